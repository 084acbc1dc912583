// Stand-in for com.fenriro.sdk.player.Player (face-effects SDK, not served): keeps its input, outputs,
// play state and loaded effect. No effect engine runs here, so it renders no frames.
package com.fenriro.sdk.player

import com.fenriro.sdk.input.IInput
import com.fenriro.sdk.output.IOutput

class Player {
    private var input: IInput? = null
    private var outputs: List<IOutput> = emptyList()
    private var playing = false
    private var closed = false
    private var effect: Effect? = null

    fun use(input: IInput, outputs: Array<out IOutput>) {
        check(!closed) { "Player is closed" }
        this.input = input
        this.outputs = outputs.toList()
    }

    fun play() {
        check(!closed) { "Player is closed" }
        playing = true
    }

    fun pause() {
        playing = false
    }

    fun stop() {
        playing = false
    }

    fun close() {
        playing = false
        closed = true
        input = null
        outputs = emptyList()
    }

    /** Loads the effect folder at [path]; an empty path unloads the current effect. */
    fun loadAsync(path: String): Effect? {
        effect = if (path.isEmpty()) null else Effect(path)
        return effect
    }
}

class Effect internal constructor(val path: String)
