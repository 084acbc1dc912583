package com.torsatro.app.shared.audio

import kotlinx.coroutines.flow.StateFlow

/**
 * Records microphone audio and returns bytes + filename.
 */
interface AudioRecorderController {
    val isRecording: StateFlow<Boolean>

    /**
     * On Android, a call while already recording does nothing, and a failed start leaves
     * isRecording false.
     */
    fun startRecording()

    /**
     * Stops recording and calls [onResult] with (bytes, fileName).
     */
    fun stopRecording(onResult: (ByteArray, String) -> Unit)
}
