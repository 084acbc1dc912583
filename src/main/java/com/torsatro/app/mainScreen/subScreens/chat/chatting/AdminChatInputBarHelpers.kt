package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import com.torsatro.app.common.chat.sanitizeChatComment
import com.torsatro.app.shared.audio.AudioRecorderController
import kotlin.ranges.coerceAtLeast
import kotlin.text.isBlank

// State accessors for the admin chat input bar, plus helpers that send the typed message
// or stop a voice recording and send it.

private fun adminChatInputBarTextFieldValue(textFieldValue: MutableState<TextFieldValue>): TextFieldValue =
    textFieldValue.value

private fun setAdminChatInputBarTextFieldValue(textFieldValue: MutableState<TextFieldValue>, value: TextFieldValue) {
    textFieldValue.value = value
}

/**
 * This takes a read-only State, so there is no matching setter here.
 */
private fun adminChatInputBarIsRecording(isRecording: State<Boolean>): Boolean = isRecording.value

private fun adminChatInputBarRecordingElapsedSeconds(recordingElapsedSeconds: MutableState<Int>): Int =
    recordingElapsedSeconds.value

private fun setAdminChatInputBarRecordingElapsedSeconds(recordingElapsedSeconds: MutableState<Int>, value: Int) {
    recordingElapsedSeconds.value = value
}

private fun adminChatInputBarLaunchRecord(launchRecord: MutableState<Boolean>): Boolean = launchRecord.value

private fun setAdminChatInputBarLaunchRecord(launchRecord: MutableState<Boolean>, value: Boolean) {
    launchRecord.value = value
}

private fun adminChatInputBarRequestAudioPermission(requestAudioPermission: MutableState<Boolean>): Boolean =
    requestAudioPermission.value

private fun setAdminChatInputBarRequestAudioPermission(requestAudioPermission: MutableState<Boolean>, value: Boolean) {
    requestAudioPermission.value = value
}

// Sends the sanitized message if anything is left of it, then clears the input field.
private fun adminChatInputBarSendCurrentMessage(
    singleChatListViewModel: SingleChatListViewModel,
    message: String,
    textFieldValue: MutableState<TextFieldValue>
) {
    val outgoing = singleChatListViewModel.sharedPreferenceManager.sanitizeChatComment(message)
    // Sanitizing can leave nothing even when the typed text was not empty. In that case nothing is
    // sent and the field keeps its text.
    if (!outgoing.isBlank()) {
        // sendAMessage takes no argument, so the sanitized text must be stored here first.
        singleChatListViewModel.currentMessageTyped = outgoing
        singleChatListViewModel.sendAMessage()
        // The field is cleared only after a send, never on a blank result.
        setAdminChatInputBarTextFieldValue(textFieldValue, TextFieldValue())
    }
}

// Stops the recorder and sends the clip with a duration of at least one second.
private fun adminChatInputBarStopRecordingAndSend(
    audioRecorder: AudioRecorderController,
    recordingElapsedSeconds: MutableState<Int>,
    singleChatListViewModel: SingleChatListViewModel
) {
    // Duration is read before stopping, so the clip gets the elapsed count at that moment, not a
    // later one. A stop at 0 seconds still sends 1; a stop at 5 sends 5.
    val duration = adminChatInputBarRecordingElapsedSeconds(recordingElapsedSeconds).coerceAtLeast(1)
    audioRecorder.stopRecording { bytes, fileName ->
        singleChatListViewModel.sendAudioMessage(bytes, fileName, duration)
    }
}
