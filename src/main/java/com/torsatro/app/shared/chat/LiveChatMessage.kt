/*
 * A mutable chat message where every field has a default, covering text, gifts, edits, deletion
 * and replies. The reply fields keep a copy of the quoted message's id, text, sender, type, file
 * and time.
 */
package com.torsatro.app.shared.chat

class LiveChatMessage {
    var senderId: String = ""
    var senderName: String = ""
    var senderImage: String = ""
    var receiverId: String = ""
    var receiverName: String = ""
    var receiverImage: String = ""
    var message: String = ""
    var messageType: String = "text"
    var nodeKey: String = ""
    var filePath: String = ""
    var thumbNail: String = ""
    var giftType: String = ""
    var giftValue: String = "0"

    var isSent: Boolean = false
    var isEdited: Boolean = false
    var isDeleted: Boolean = false
    var isReply: Boolean = false

    /**
     * Stays null until a time is set, unlike editedAt and replyToTimestamp, which start at 0.
     */
    var timestamp: Long? = null
    var editedAt: Long = 0

    var replyToMessageId: String = ""
    var replyToMessage: String = ""
    var replyToSenderId: String = ""
    var replyToSenderName: String = ""
    var replyToSenderImage: String = ""
    var replyToMessageType: String = ""
    var replyToFilePath: String = ""
    var replyToTimestamp: Long = 0
}
