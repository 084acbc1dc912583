/*
 * Extension functions that connect the group chat screen to its view model and data model. Two
 * private helpers pass typed text and finished voice recordings to the view model's send calls.
 * toChatMessage turns a GroupChatChatModel into the GroupChatMessage the UI shows, choosing its
 * content by message type and formatting times with localized labels from the caller.
 * isDisplayableChatMessage decides which message types are shown at all.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.torsatro.app.common.chat.sanitizeChatComment
import com.torsatro.app.common.extensionFunctions.formatChatMessageTime
import com.torsatro.app.shared.audio.AudioRecorderController
import com.torsatro.app.shared.chat.audioDurationMs
import com.torsatro.app.shared.chat.group.GroupChatChatModel

// Sends the typed text if it is not blank after sanitizing, then clears the input field.
private fun GroupChattingListViewModel.sendCurrentMessage(
    message: String,
    textFieldValue: MutableState<TextFieldValue>
) {
    // Sanitizing runs before the blank check, so a message that is blank after sanitizing is
    // dropped and the input field keeps its text.
    val outgoing = sharedPreferenceManager.sanitizeChatComment(message)
    if (outgoing.isBlank()) return
    // sendAMessage takes no argument, so the sanitized text must be stored in the view model
    // before it is called.
    currentMessageTyped = outgoing
    sendAMessage()
    textFieldValue.value = TextFieldValue()
}

// Stops the recorder and sends the voice note with a duration of at least one second.
private fun GroupChattingListViewModel.sendRecordedAudio(
    audioRecorder: AudioRecorderController,
    recordingElapsedSeconds: MutableState<Int>
) {
    // The duration is read before recording stops, and zero becomes 1, so a recording under a
    // second is sent as one second.
    val duration = recordingElapsedSeconds.value.coerceAtLeast(1)
    audioRecorder.stopRecording { bytes, fileName ->
        sendAudioMessage(bytes, fileName, duration)
    }
}

fun GroupChatChatModel.toChatMessage(
    groupChattingListViewModel: GroupChattingListViewModel, you: String, just_now: String,
    minute_ago: String, minutes_ago: String,
    hour_ago: String,
    hours_ago: String,
    day_ago: String,
    days_ago: String
): GroupChatMessage {
    // Lowercasing lets "IMAGE" and "image" match alike; other types, such as "gift", fall through
    // to the text branch.
    val messageType = messageType.lowercase()
        val  isImageMessage = messageType == "image"
        val isAudioMessage = messageType == "audio"
        return GroupChatMessage(
            sender = if (isSent) {
                you
            } else {this.senderName },
            senderImage = this.senderImage,
            text = if (isImageMessage || isAudioMessage) {
                null
            } else {
                this.message
            },

            imageUrl = if (isImageMessage) { this.filePath } else null,
            audioUrl = if (isAudioMessage) { this.filePath } else null,
            audioDurationMs = if (isAudioMessage) {
                // Only audio messages get a duration; every other type gets 0.
                audioDurationMs(this.totalDuration)
            } else {
                0
            },
            isMe = isSent,
            time = timestamp.formatChatMessageTime(
                just_now,
                minute_ago,
                minutes_ago,
                hour_ago,
                hours_ago,
                day_ago,
                days_ago
            ),
            isDeleted = isDeleted == true,

            isReply = isReply,
            replyToMessage = replyToMessage,
            replyToSenderName = replyToSenderName,
            replyToMessageType = replyToMessageType,
            replyToFilePath = replyToFilePath,
            replyToTimestamp = this.replyToTimestamp.formatChatMessageTime(
                just_now, minute_ago, minutes_ago, hour_ago, hours_ago, day_ago,
                days_ago
            ),
            replyToDuration = replyToDuration,
            isEdited = isEdited == true
        )

}

/**
 * An empty type counts as displayable; any type not listed here is filtered out.
 */
fun GroupChatChatModel.isDisplayableChatMessage(): Boolean =
    when (messageType.lowercase()) {
        "", "text", "image", "audio", "gift" -> true
        else -> false
    }
