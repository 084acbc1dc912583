/*
 * Holds one chat message as a mutable, kotlinx-serializable record, with its edit and delete state
 * and fields describing any message it replies to.
 */
package com.torsatro.app.shared.chat

import kotlinx.serialization.Serializable

/**
 * When decoding, any key missing from the input takes the default assigned below.
 */
@Serializable
class ChatModel() {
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
     * Being nullable, isDeleted and isEdited can be true, false or unset.
     */
    var isDeleted: Boolean? = null
    var isReply: Boolean = false
    var replyToMessageId: String = ""
    var replyToMessage: String = ""
    var replyToSenderId: String = ""
    var replyToMessageType: String = ""
    var replyToFilePath: String = ""
    var replyToTimestamp: Long = 0
    var replyToSenderName: String = ""
    var isEdited: Boolean? = null
    var editedAt: Long = 0L
    var replyToDuration: Long = 0L
}
