/*
 * Maps one admin chat record to the UI message model. The lowercased message type decides which of
 * text, image URL or audio URL gets filled, and the sent flag chooses the sender label. Both
 * timestamps go through the same relative-time formatter, using the localized phrases the caller
 * passes in.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import com.torsatro.app.common.extensionFunctions.formatChatMessageTime
import com.torsatro.app.shared.chat.audioDurationMs
import com.torsatro.app.shared.chat.onlineChatAdmin.OnlineChatAdminChatModel

// Converts an admin chat model into a chat message, resolving the sender label, media flags,
// durations, timestamps and reply details.
internal fun OnlineChatAdminChatModel.toChatMessage(
    onlineChatAdminListViewModel: OnlineChatAdminListViewModel,
    you: String,
    just_now: String,
    minute_ago: String,
    minutes_ago: String,
    hour_ago: String,
    hours_ago: String,
    day_ago: String,
    days_ago: String,
): ChatMessage {
    // Lowercasing makes the type checks case-insensitive, so "IMAGE" and "Image" both count as
    // image; any other type falls through to the text branch.
    val messageType = this.messageType.lowercase()
    val isImage = messageType == "image"
    val isAudio = messageType == "audio"

    return ChatMessage(
        sender = if (this.isSent) {
            you
        } else {
            // removeSuffix drops one trailing colon and leaves other labels unchanged, e.g.
            // "Support:" becomes "Support".
            onlineChatAdminListViewModel.otherUserChatLabel.removeSuffix(":")
        },
        text = if (!isImage && !isAudio) {
            this.message
        } else {
            // For image and audio messages, whatever the message field holds is discarded.
            null
        },
        imageUrl = if (isImage) filePath else null,
        audioUrl = if (isAudio) filePath else null,
        audioDurationMs = if (isAudio) audioDurationMs(totalDuration) else 0L,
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
        isDeleted = isDeleted ?: false,
        isReply = isReply,
        replyToMessage = replyToMessage,
        replyToSenderName = replyToSenderName,
        replyToMessageType = replyToMessageType,
        replyToFilePath = replyToFilePath,
        replyToTimestamp = replyToTimestamp.formatChatMessageTime(
            just_now,
            minute_ago,
            minutes_ago,
            hour_ago,
            hours_ago,
            day_ago,
            days_ago
        ),
        replyToDuration = replyToDuration,
        isEdited = isEdited ?: false
    )
}
