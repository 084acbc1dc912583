/*
 * Turns a tappable Box into a launcher for a platform audio picker and delivers the chosen file's
 * bytes, name and size to the caller. Each tap first reports the picker as visible, then launches
 * the manager from rememberAudioPickerManager. The picker result goes to handleAudioPickerResult,
 * which reads the file off the main thread, calls onAudioSelected and then reports the picker
 * hidden. Both callbacks are read through State holders so that long-lived lambdas use the latest
 * ones passed in.
 */
package com.torsatro.app.common.extensionFunctions

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import com.torsatro.app.shared.SharedAudio
import com.torsatro.app.shared.rememberAudioPickerManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A Composable function that provides audio picker functionality.
 *
 * @param modifier Modifier to be applied to the box
 * @param onAudioPickerVisibilityChanged Callback invoked when the audio picker visibility changes
 * @param onAudioSelected Callback invoked when an audio file is selected, provides audio data, file name, and file size
 */
@Composable
fun LocalAudioPicker(
    modifier: Modifier = Modifier,
    onAudioPickerVisibilityChanged: (Boolean) -> Unit = {},
    onAudioSelected: (ByteArray, String, Long) -> Unit
) {
    // The remembered onResult lambda and the pointerInput(Unit) block are not rebuilt on
    // recomposition, so they read callbacks through these holders to reach the newest lambdas.
    val audioSelectedCallback = rememberUpdatedState(onAudioSelected)
    val visibilityChangedCallback = rememberUpdatedState(onAudioPickerVisibilityChanged)

    // The keys are State objects that stay the same across recompositions, so the manager keeps
    // receiving one lambda instance.
    val onResult = remember(visibilityChangedCallback, audioSelectedCallback) {
        { sharedAudio: SharedAudio? ->
            handleAudioPickerResult(
                audioSelectedCallback = audioSelectedCallback,
                visibilityChangedCallback = visibilityChangedCallback,
                sharedAudio = sharedAudio
            )
        }
    }

    val pickerManager = rememberAudioPickerManager(onResult)

    Box(
        modifier = modifier.pointerInput(Unit) {
            detectTapGestures {
                notifyAudioPickerVisibilityChanged(visibilityChangedCallback, isVisible = true)
                pickerManager.launch()
            }
        }
    )
}

private fun notifyAudioPickerVisibilityChanged(
    visibilityChangedCallback: State<(Boolean) -> Unit>,
    isVisible: Boolean
) {
    visibilityChangedCallback.value.invoke(isVisible)
}

private fun handleAudioPickerResult(
    audioSelectedCallback: State<(ByteArray, String, Long) -> Unit>,
    visibilityChangedCallback: State<(Boolean) -> Unit>,
    sharedAudio: SharedAudio?
) {
    // A null result means nothing was picked, so only the hidden state is reported.
    if (sharedAudio == null) {
        notifyAudioPickerVisibilityChanged(visibilityChangedCallback, isVisible = false)
        return
    }

    // The scope is created per result and is not tied to the composition, so leaving the screen
    // does not cancel the read.
    CoroutineScope(Dispatchers.Main).launch {
        try {
            val fileName = withContext(Dispatchers.Default) {
                sharedAudio.getFileName()
            }
            val fileSize = withContext(Dispatchers.Default) {
                sharedAudio.getFileSize()
            }
            val bytes = withContext(Dispatchers.Default) {
                sharedAudio.toByteArray()
            }

            // If the bytes are null, onAudioSelected is skipped but the picker is still reported
            // hidden. A missing name becomes "audio_file" and a missing size becomes 0.
            bytes?.let {
                audioSelectedCallback.value.invoke(
                    it,
                    fileName ?: "audio_file",
                    fileSize ?: 0L
                )
            }

            notifyAudioPickerVisibilityChanged(visibilityChangedCallback, isVisible = false)
        } catch (e: Throwable) {
            // A failed read still reports the picker hidden; only cancellation is rethrown.
            notifyAudioPickerVisibilityChanged(visibilityChangedCallback, isVisible = false)
            if (e is CancellationException) throw e
        }
    }
}
