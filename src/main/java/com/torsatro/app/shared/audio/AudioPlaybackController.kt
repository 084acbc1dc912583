/*
 * Contract for a single audio player: flows for play state, duration and position in milliseconds,
 * plus controls; seekTo takes a fraction of the duration.
 */
package com.torsatro.app.shared.audio

import kotlinx.coroutines.flow.StateFlow

interface AudioPlaybackController {
    val isPlaying: StateFlow<Boolean>
    val durationMs: StateFlow<Long>
    val positionMs: StateFlow<Long>
    fun play()
    fun pause()
    fun togglePlayPause()
    fun seekTo(progressFraction: Float)
    fun release()
}
