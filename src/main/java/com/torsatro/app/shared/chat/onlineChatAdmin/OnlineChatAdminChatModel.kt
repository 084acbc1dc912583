/*
 * Holds one chat message, with its sender, receiver, content and optional reply and edit details,
 * as a mutable record that kotlinx.serialization can encode and decode.
 */
package com.torsatro.app.shared.chat.onlineChatAdmin

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input that lacks any key still decodes.
 */
@Serializable
class OnlineChatAdminChatModel {
    var filePath: String = ""
    var totalDuration: Long? = null
    var message: String = ""
    var messageType: String = ""
    var receiverId: String = ""
    var senderId: String = ""
    var timestamp: Long? = null
    var nodeKey: String = ""
    var isSent: Boolean = false
    var user_id: String = "0"
    /**
     * Being nullable, this flag can stay unset, which is apart from false.
     */
    var isDeleted: Boolean? = null
    var isReply: Boolean = false
    var replyToMessageId: String = ""
    var replyToMessage: String = ""
    var replyToSenderId: String = ""
    var replyToMessageType: String = ""
    var replyToFilePath: String = ""
    var replyToTimestamp: Long = 0L
    var replyToSenderName: String = ""
    var isEdited: Boolean? = null
    var editedAt: Long = 0L
    var replyToDuration: Long = 0L
}
