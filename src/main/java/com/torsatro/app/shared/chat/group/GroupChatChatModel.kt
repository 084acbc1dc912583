/*
 * Holds one group chat message and its reply and edit details as a mutable serializable record;
 * every property has a default, so kotlinx decoding accepts input that omits any of them.
 */
package com.torsatro.app.shared.chat.group

import kotlinx.serialization.Serializable

@Serializable
class GroupChatChatModel {
    var filePath: String = ""
    var totalDuration: Long? = null
    var message: String = ""
    var messageType: String = ""
    var receiverId: String = ""
    var senderId: String = ""
    var senderName: String = ""
    var senderImage: String = ""
    var timestamp: Long? = null
    var nodeKey: String = ""
    var isSent: Boolean = false
    var user_id: String = "0"
    /**
     * Nullable, so an absent flag stays null rather than reading as false.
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
