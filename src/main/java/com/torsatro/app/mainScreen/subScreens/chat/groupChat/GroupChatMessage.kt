/*
 * Holds one group chat message: sender, text, drawable, image or audio content, edit and delete
 * flags, and the replied-to message's details.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import org.jetbrains.compose.resources.DrawableResource

/**
 * Only isMe is required; isReply is not tied to the replyTo fields, so callers must set them
 * together.
 */
data class GroupChatMessage(
    val sender: String? = null,
    val senderImage: String? = null,
    val text: String? = null,
    val image: DrawableResource? = null,
    val imageUrl: String? = null,
    val audioUrl: String? = null,
    val audioDurationMs: Long = 0L,
    val isMe: Boolean,
    val time: String = "",
    val isDeleted: Boolean = false,
    val isReply: Boolean = false,
    val replyToMessage: String? = null,
    val replyToSenderName: String? = null,
    val replyToMessageType: String? = null,
    val replyToFilePath: String? = null,
    val replyToTimestamp: String? = null,
    val replyToDuration: Long = 0L,
    val isEdited: Boolean = false
)
