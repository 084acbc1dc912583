/*
 * Compose helper that keeps one playback controller across recompositions; a change of URL, stored
 * duration or volume builds a new one.
 */
package com.torsatro.app.shared.audio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberAudioPlaybackController(
    audioUrl: String,
    storedDurationMs: Long,
    playbackVolume: Float
): AudioPlaybackController {
    val context = LocalContext.current
    return remember(audioUrl, storedDurationMs, playbackVolume) {
        AndroidAudioPlaybackController(context, audioUrl, storedDurationMs, playbackVolume)
    }
}
