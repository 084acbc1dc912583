/*
 * Turns each Firebase snapshot of group chat messages into a timestamp-sorted list of chat models
 * and sends it to a flow producer. Each change starts a coroutine that takes a lock and collects
 * the sender ids. It then fetches all their profiles in one repository call and builds one model
 * per child, overlaying raw map fields and sender name and image. The list is sent as Success, and
 * cancellation sends Failure instead.
 */
package com.torsatro.app.shared.chat.group

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FirstMessagesListener(
    val repository: GroupChatRepositoryImpl,
    val producerScope: ProducerScope<UiState<List<GroupChatChatModel>>>
): ValueEventListener {
    /**
     * Lets at most one parse run at a time, but it is released while the profile read suspends, so
     * the mutex is still needed.
     */
    private val parseDispatcher = Dispatchers.IO.limitedParallelism(1)
    /** Held through a snapshot's profile reads, which suspend, so a newer list is never sent before an older one. */
    private val sendInOrder = Mutex()
    override fun onDataChange(snapshot: DataSnapshot) {
        // Moves parsing off the database callback thread; each change launches its own coroutine.
        CoroutineScope(parseDispatcher).launch { sendInOrder.withLock {
            val preparedGroupChats = mutableListOf<GroupChatChatModel>()
            // Collect sender ids first so all profiles are fetched in one call
            val senderIds = mutableSetOf<String>()
            snapshot.children.forEach { snapSingle ->
                try {
                    val rawData = snapSingle.value as? Map<*, *>
                    // A missing or non-string senderId becomes blank and is left out of the
                    // profile lookup.
                    val senderId = rawData?.get("senderId") as? String ?: ""
                    if (senderId.isNotBlank()) {
                        senderIds.add(senderId)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // The result is looked up by sender id below.
            val userProfiles = repository.getAllUserProfiles(senderIds.toList())

            snapshot.children.forEach { snapSingle ->
                try {
                    val rawData = snapSingle.value as? Map<*, *>
                    val isDeletedRaw = rawData?.get("isDeleted") ?: false
                    val isReplyRaw = rawData?.get("isReply") ?: false
                    val senderId = rawData?.get("senderId") as? String ?: ""
                    val replyToMessageIdRaw = rawData?.get("replyToMessageId") as? String ?: ""
                    val replyToMessageRaw = rawData?.get("replyToMessage") as? String ?: ""
                    val replyToSenderIdRaw = rawData?.get("replyToSenderId") as? String ?: ""
                    val replyToMessageTypeRaw = rawData?.get("replyToMessageType") as? String ?: ""
                    val replyToFilePathRaw = rawData?.get("replyToFilePath") as? String ?: ""
                    // Reading through Number turns stored Long or Double values into Long; a
                    // missing value gives 0.
                    val replyToTimestampRaw = (rawData?.get("replyToTimestamp") as? Number)?.toLong() ?: 0L
                    val replyToSenderNameRaw = rawData?.get("replyToSenderName") as? String ?: ""
                    val isEditedRaw = rawData?.get("isEdited") as? Boolean ?: false
                    val editedAtRaw = (rawData?.get("editedAt") as? Number)?.toLong() ?: 0L
                    val replyToDurationRaw = (rawData?.get("replyToDuration") as? Number)?.toLong() ?: 0L
                    // Fields set below overwrite what this mapping produced, so those fields come
                    // from the raw map with its defaults.
                    val model = snapSingle.getValue(GroupChatChatModel::class.java)
                    val userProfile =  userProfiles[senderId]
                    model?.let {
                        it.nodeKey = snapSingle.key.toString()
                        it.isSent = repository.isSent(it.senderId)
                        it.isDeleted = isDeletedRaw as Boolean
                        it.isReply = isReplyRaw as Boolean
                        // A sender "u1" with no profile gets senderName "u1" and an empty
                        // senderImage.
                        it.senderName = userProfile?.fullName?:senderId
                        it.senderImage = userProfile?.userImage?:""
                        it.replyToMessageId = replyToMessageIdRaw
                        it.replyToMessage = replyToMessageRaw
                        it.replyToSenderId = replyToSenderIdRaw
                        it.replyToMessageType = replyToMessageTypeRaw
                        it.replyToFilePath = replyToFilePathRaw
                        it.replyToTimestamp = replyToTimestampRaw
                        it.replyToSenderName = replyToSenderNameRaw
                        it.replyToDuration = replyToDurationRaw
                        it.isEdited = isEditedRaw
                        it.editedAt = editedAtRaw
                        preparedGroupChats.add(it)
                    }

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // Null timestamps sort as 0, and the stable sort keeps snapshot order for equal
            // timestamps.
            if (preparedGroupChats.size > 1) {
                preparedGroupChats.sortBy { it.timestamp ?: 0L }
            }
            // Does not suspend; if the channel is full or closed, this list is dropped.
            producerScope.trySend(UiState.Success(preparedGroupChats))
        } }
    }

    override fun onCancelled(error: DatabaseError) {
        producerScope.trySend(UiState.Failure(error.message))
    }

}
