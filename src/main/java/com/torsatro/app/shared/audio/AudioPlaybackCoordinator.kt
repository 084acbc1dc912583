package com.torsatro.app.shared.audio

/**
 * Ensures only one voice message plays at a time. When a controller requests play,
 * the previously playing one is paused.
 */
object AudioPlaybackCoordinator {
    private var current: AudioPlaybackController? = null

    /**
     * Pauses the previous controller only if it is a different one, then makes this one current.
     */
    fun requestPlay(controller: AudioPlaybackController) {
        val prev = current
        if (prev != null && prev != controller) {
            prev.pause()
        }
        current = controller
    }

    fun onReleased(controller: AudioPlaybackController) {
        // Clears only when the released controller is current, so releasing a stale one doesn't
        // forget the active player.
        val wasCurrent = current == controller
        if (wasCurrent) current = null
        println("[AudioCoordinator] onReleased: wasCurrent=$wasCurrent")
    }
}
