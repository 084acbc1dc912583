package com.torsatro.app.mainScreen.subScreens.chat.chatting

import org.jetbrains.compose.resources.DrawableResource

/**
 * Only isMe must be given. Every other field defaults to null, 0, an empty string or false, so a
 * message can hold any mix of text, image and audio, or none of them.
 */
data class ChatMessage(
    val sender: String? = null,
    val text: String? = null,
    val image: DrawableResource? = null,
    val imageUrl: String? = null,
    val audioUrl: String? = null,
    val audioDurationMs: Long = 0L,
    val isMe: Boolean,
    val time: String = "",
    val isDeleted: Boolean = false,
    // --- Reply properties ---
    val isReply: Boolean = false, // Does this message reply to another one ?
    val replyToMessage: String? = null, // Text of the original message
    val replyToSenderName: String? = null, // Sender of the replied message
    val replyToMessageType: String? = null, // Type of the replied message
    val replyToFilePath: String? = null, // File path of the replied message
    val replyToTimestamp: String? = null, // Timestamp of the original message
    val replyToDuration: Long = 0L, // Duration of the original message
    // --- End of reply properties ---
    val isEdited: Boolean = false // Is this message edited ?
)
