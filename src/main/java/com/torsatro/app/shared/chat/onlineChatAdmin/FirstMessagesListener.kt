/*
 * Turns each snapshot of a chat's message node into a list of OnlineChatAdminChatModel, sorted by
 * timestamp, and sends it as UiState.Success into a producer channel. Each child is mapped to the
 * model, and its key, sent flag and reply and edit fields are then set from the raw map. A child
 * that fails to parse is skipped. A cancelled query is sent as UiState.Failure.
 */
package com.torsatro.app.shared.chat.onlineChatAdmin

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

class FirstMessagesListener(
    /** Receives the parsed message list or the failure */
    private val scope: ProducerScope<UiState<List<OnlineChatAdminChatModel>>>,
    private val repository: OnlineChatAdminChatRepositoryImpl
) : ValueEventListener {
    /**
     * A single-threaded view of IO, made per listener, so this listener's snapshot parses never
     * overlap each other.
     */
    private val parseDispatcher = Dispatchers.IO.limitedParallelism(1)

    override fun onDataChange(snapshot: DataSnapshot) {

        // Parse the snapshot on the IO dispatcher, one at a time, so the lists are sent in snapshot order
        CoroutineScope(parseDispatcher).launch {

            // Built fresh for each snapshot, so every send carries the whole current list, not
            // just the changes.
            val allMessages = mutableListOf<OnlineChatAdminChatModel>()

            for (snapSingle in snapshot.children) {

                try {
                    // A missing key, or a value that is not a map, falls back to false, an empty
                    // string or 0L below.
                    val rawData      = snapSingle.value as? Map<String, Any?>
                    // Kept untyped here, so a stored value that is not a Boolean makes the later
                    // as Boolean cast throw, and the catch then drops that child.
                    val isDeleted    = rawData?.get("isDeleted")    ?: false
                    val isReply      = rawData?.get("isReply")      ?: false
                    val replyTo      = rawData?.get("replyToMessageId") as? String ?: ""
                    val replyToTxt   = rawData?.get("replyToMessage")   as? String ?: ""
                    val replySenderId = rawData?.get("replyToSenderId") as? String ?: ""
                    val replyMsgType = rawData?.get("replyToMessageType") as? String ?: ""
                    val replyFilePath = rawData?.get("replyToFilePath") as? String ?: ""
                    // Number covers both Long and Double values from the database, so
                    // 1700000000000.0 becomes 1700000000000L.
                    val replyTs      = (rawData?.get("replyToTimestamp") as? Number)?.toLong() ?: 0L
                    val replySenderName = rawData?.get("replyToSenderName") as? String ?: ""
                    val isEdited = rawData?.get("isEdited") as? Boolean      ?: false
                    val editedAt = (rawData?.get("editedAt") as? Number)?.toLong() ?: 0L
                    val replyDuration = (rawData?.get("replyToDuration") as? Number)?.toLong() ?: 0L
                    // Gives null for a child with no data and throws when its fields cannot be
                    // mapped; in both cases the child is left out.
                    var message             : OnlineChatAdminChatModel? = snapSingle.getValue(OnlineChatAdminChatModel::class.java)

                    // Fill in the node key, sent flag and the raw reply/edit fields.
                    message = message?.apply {
                        nodeKey = snapSingle.key.toString()
                        // The sent flag comes from the repository's check of the sender, not from
                        // the stored data.
                        isSent  = repository.isSent(senderId)
                        this.isDeleted = isDeleted as Boolean
                        this.isReply = isReply as Boolean
                        replyToMessageId = replyTo
                        replyToMessage   = replyToTxt
                        replyToSenderId = replySenderId
                        replyToMessageType = replyMsgType
                        replyToFilePath = replyFilePath
                        replyToTimestamp = replyTs
                        replyToSenderName = replySenderName
                        replyToDuration = replyDuration
                        this.isEdited = isEdited
                        this.editedAt = editedAt
                    }
                    if (message != null) allMessages.add(message)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The sort is stable, so messages with equal timestamps keep the database child order.
            allMessages.sortBy { it.timestamp }
            // trySend does not suspend; if the channel is closed or full, this list is dropped
            // without an error.
            scope.trySend(UiState.Success(allMessages))
        }
    }

    /**
     * Only the error's message text is passed on to the consumer.
     */
    override fun onCancelled(error: DatabaseError) {
        scope.trySend(UiState.Failure(error.message))
    }
}
