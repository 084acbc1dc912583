package com.torsatro.app.shared.audio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

/**
 * Lecteur audio silencieux (sans UI) : joue [musicUrl] en boucle tant que [shouldPlay] est vrai.
 * Composant invisible – à placer dans le layout.
 */
@Composable
fun RoomMusicPlayer(
    musicUrl: String?,
    shouldPlay: Boolean = true
) {
    val trimmed = musicUrl?.trim()?.takeIf { it.isNotEmpty() } ?: return
    val controller = rememberAudioPlaybackController(trimmed, storedDurationMs = 0L, playbackVolume = 1f)
    controller?.let { c ->
        LaunchedEffect(trimmed, shouldPlay) {
            if (shouldPlay) c.play() else c.pause()
        }
        // Boucle simple : quand la lecture s'arrête (isPlaying passe à false) et qu'on doit jouer, relancer
        LaunchedEffect(trimmed, c, shouldPlay) {
            if (!shouldPlay) return@LaunchedEffect
            var prevPlaying = false
            c.isPlaying
                .collect { isPlaying ->
                    if (prevPlaying && !isPlaying && c.durationMs.value.toLong() > 0L) {
                        delay(500)
                        // Re-check after the delay, since playback may already have resumed.
                        if (shouldPlay && !c.isPlaying.value) c.play()
                    }
                    prevPlaying = isPlaying
                }
        }
        // Keyed on the URL, so changing it releases the old controller.
        DisposableEffect(trimmed) {
            onDispose { c.release() }
        }
    }
}
