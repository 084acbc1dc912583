/*
 * Plays a preview of a music url inside Compose and reports whether it is playing through a
 * callback; it also has a helper that strips a trailing ".mp3". A null or blank url reports false
 * once and shows nothing. Otherwise one controller is kept per trimmed url and started once. Its
 * playing state is forwarded, and on disposal the controller is released and false is reported.
 */
package com.torsatro.app.common.bottomSheets.musicList

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.unit.IntSize
import com.torsatro.app.shared.audio.rememberAudioPlaybackController

private fun readSizeData(sizeData: MutableState<IntSize>): IntSize {
    return sizeData.value
}

private fun writeSizeData(sizeData: MutableState<IntSize>, size: IntSize) {
    sizeData.value = size
}

@Composable
internal fun MusicPreviewPlayer(
    musicUrl: String?,
    onPlayingChanged: (Boolean) -> Unit = {}
) {
    // Trimming makes " a.mp3" and "a.mp3" share one key, so both use the same controller.
    val safeUrl = musicUrl?.trim()?.takeIf { it.isNotEmpty() } ?: run {
        LaunchedEffect(Unit) { onPlayingChanged(false) }
        null
    }
    if (safeUrl.isNullOrEmpty()) {
        return
    }

    // A new url gets its own controller and effects
    key(safeUrl) {
        val controller = rememberAudioPlaybackController(safeUrl, storedDurationMs = 0L, playbackVolume = 1f)
        // If no controller is returned, no effects start and the callback is never called for this
        // url.
        if (controller != null) {
            // onDispose runs when the url key changes or the player leaves composition.
            DisposableEffect(Unit) {
                onDispose {
                    controller.release()
                    onPlayingChanged(false)
                }
            }

            LaunchedEffect(Unit) {
                controller.play()
            }

            LaunchedEffect(controller) {
                controller.isPlaying.collect { playing ->
                    onPlayingChanged(playing)
                }
            }
        }
    }
}

fun removeMp3Extension(filename: String): String {
    return if (filename.endsWith(".mp3", ignoreCase = true)) {
        // The check ignores case, so "Song.MP3" becomes "Song".
        filename.dropLast(4)
    } else {
        filename
    }
}
