/*
 * Builds the chat message list from one snapshot and sends it as a single UiState.Success. Each
 * child is mapped to ChatModel, then its reply, edit and deletion fields are read again from the
 * raw map and copied onto the model. Missing keys, or keys holding another type, get empty
 * strings, 0 or false. The list is ordered oldest first before sending.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.channels.ProducerScope

internal fun ProducerScope<UiState<List<ChatModel>>>.collectFirstMessages(
    snapshot: DataSnapshot,
    impl: ChatImpl
) {
    val allMessages = mutableListOf<ChatModel>()
    for (snapSingle in snapshot.children) {
        try {
            // Check if message has been deleted, is reply, and other enhanced fields by examining raw data
            val isDeletedRaw = (snapSingle.value as? Map<String, Any>)?.get("isDeleted") ?: false
            val isReplyRaw = (snapSingle.value as? Map<String, Any>)?.get("isReply") ?: false
            val replyToMessageIdRaw = (snapSingle.value as? Map<String, Any>)?.get("replyToMessageId") as? String ?: ""
            val replyToMessageRaw = (snapSingle.value as? Map<String, Any>)?.get("replyToMessage") as? String ?: ""
            val replyToSenderIdRaw = (snapSingle.value as? Map<String, Any>)?.get("replyToSenderId") as? String ?: ""
            val replyToMessageTypeRaw = (snapSingle.value as? Map<String, Any>)?.get("replyToMessageType") as? String ?: ""
            val replyToFilePathRaw = (snapSingle.value as? Map<String, Any>)?.get("replyToFilePath") as? String ?: ""
            // Numeric fields are read as Number so that any numeric type coming from the database
            // is accepted and then converted with toLong below.
            val replyToTimestampRaw = (snapSingle.value as? Map<String, Any>)?.get("replyToTimestamp") as? Number ?: 0L
            val replyToSenderNameRaw = (snapSingle.value as? Map<String, Any>)?.get("replyToSenderName") as? String ?: ""
            val isEditedRaw = (snapSingle.value as? Map<String, Any>)?.get("isEdited") as? Boolean ?: false
            val editedAtRaw = (snapSingle.value as? Map<String, Any>)?.get("editedAt") as? Number ?: 0L
            val replyToDurationRaw = (snapSingle.value as? Map<String, Any>)?.get("replyToDuration") as? Number ?: 0L

            val message = snapSingle.getValue(ChatModel::class.java)
            message?.let {
                it.nodeKey = snapSingle.key.toString()
                it.isSent = impl.isSent(it.senderId)
                // isDeleted and isReply are cast without a prior type check, so a stored
                // non-Boolean value throws here and the catch drops that whole message.
                it.isDeleted = isDeletedRaw as Boolean
                it.isReply = isReplyRaw as Boolean
                it.replyToMessageId = replyToMessageIdRaw
                it.replyToMessage = replyToMessageRaw
                it.replyToSenderId = replyToSenderIdRaw
                it.replyToMessageType = replyToMessageTypeRaw
                it.replyToFilePath = replyToFilePathRaw
                it.replyToTimestamp = replyToTimestampRaw.toLong()
                it.replyToSenderName = replyToSenderNameRaw
                it.replyToDuration = replyToDurationRaw.toLong()
                it.isEdited = isEditedRaw
                it.editedAt = editedAtRaw.toLong()
                allMessages.add(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // A missing timestamp sorts as 0 and so comes first. With zero or one message no sort is
    // needed, and an empty snapshot still sends an empty Success list.
    if (allMessages.size > 1) allMessages.sortBy { it.timestamp ?: 0L }
    this.trySend(UiState.Success(allMessages))
}
