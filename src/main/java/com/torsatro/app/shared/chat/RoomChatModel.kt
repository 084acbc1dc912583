/*
 * Holds one room chat message as a mutable, kotlinx-serializable record of sender, receiver, gift,
 * badge, reply and edit data. Text fields default to empty strings rather than null.
 */
package com.torsatro.app.shared.chat

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a decoded payload may omit any key and that field keeps its
 * default.
 */
@Serializable
class RoomChatModel {
    var nodeKey: String = ""
    var messageId: String = ""
    var message: String = ""
    var messageType: String = ""
    var senderId: String = ""
    var timestamp: Long? = null
    var senderName: String = ""
    var userImage: String = ""
    var senderGender: String = ""
    var bubble_image_url: String = ""
    var wealthId: String? = null
    var wealthName: String? = null
    var wealthIcon: String? = null
    var charmId: String? = null
    var charmName: String?= null
    var charmIcon: String?= null
    var filePath: String = ""
    var thumbNail: String = ""
    var giftType: String = ""
    /**
     * The gift value is stored as text and defaults to "0" rather than empty.
     */
    var giftValue: String = "0"
    var receiverId: String = ""
    var receiverName: String = ""
    var receiverImage: String = ""

    // Status
    var isSent: Boolean = false
    /**
     * Nullable, so null, false and true are three distinct states here.
     */
    var isDeleted: Boolean? = null

    // Reply fields (reply = false means no reply)
    var reply: Boolean = false
    var replyToMessageId: String = ""
    var replyToMessage: String = ""
    var replyToSenderId: String = ""
    var replyToSenderName: String = ""
    var replyToMessageType: String = ""
    var replyUserImage: String = ""
    var replyToFilePath: String = ""
    var replyToTimestamp: Long = 0

    // ✅ Edit flag
    var isEdited: Boolean? = null
    var editedAt: Long = 0L
}
