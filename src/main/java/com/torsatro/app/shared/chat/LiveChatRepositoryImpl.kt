/*
 * Reads and writes a live stream's chat and gift messages under one Firebase Realtime Database
 * node per stream. listenMessages keeps a value listener on that node and rebuilds the whole list
 * on every change, parsing each child through parseMessage and sorting by timestamp. The send,
 * edit and delete methods write to the same node, addressing single messages by the push key that
 * parseMessage stores in nodeKey. Reporting first reads the message once, refuses a second report
 * from the same user, then writes the flag and the report record in a single multi-path update.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.NetworkLogs
import java.util.UUID
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * Stream-scoped live chat/gift messaging on `LiveChat/{streamId}/messages`.
 */
class LiveChatRepositoryImpl(
    private val database: FirebaseDatabase,
    private val sharedPreferenceManager: SharedPreferenceManager,
) : LiveChatRepository {

    /**
     * Every read and write goes through this path, so changing it moves the messages of all
     * streams; each public method rejects a blank streamId before calling it.
     */
    private fun messagesRef(streamId: String) =
        database.getReference("LiveChat/$streamId/messages")

    private fun isSent(senderId: String?): Boolean =
        senderId == sharedPreferenceManager.getCurrentUser()?.id

    /**
     * Accepts flags stored either as Boolean or as a number: 1 or 2 give true and 0 gives false,
     * but 0.5 truncates to 0 and gives false; strings such as "true" and missing values give
     * false.
     */
    private fun asBoolean(value: Any?): Boolean = when (value) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        else -> false
    }

    /**
     * Flags and reply fields come from the raw map with type checks, so a wrong stored type falls
     * back to a default. The remaining fields use getValue, which may throw on a type mismatch;
     * listenMessages catches that and drops only that message.
     */
    private fun parseMessage(child: DataSnapshot): LiveChatMessage {
        // Safely parse fields that may be stored as different types (boolean vs numeric vs string)
        val rawData = child.value as? Map<String, Any?>
        val isDeletedRaw = asBoolean(rawData?.get("isDeleted"))
        val isReplyRaw = asBoolean(rawData?.get("isReply"))
        val replyToMessageIdRaw = (rawData?.get("replyToMessageId") as? String) ?: ""
        val replyToMessageRaw = (rawData?.get("replyToMessage") as? String) ?: ""
        val replyToSenderIdRaw = (rawData?.get("replyToSenderId") as? String) ?: ""
        val replyToSenderNameRaw = (rawData?.get("replyToSenderName") as? String) ?: ""
        val replyToSenderImageRaw = (rawData?.get("replyToSenderImage") as? String) ?: ""
        val replyToMessageTypeRaw = (rawData?.get("replyToMessageType") as? String) ?: ""
        val replyToFilePathRaw = (rawData?.get("replyToFilePath") as? String) ?: ""
        // Any numeric type is narrowed to Long; a timestamp stored as text gives 0.
        val replyToTimestampRaw = when (val value = rawData?.get("replyToTimestamp")) {
            is Number -> value.toLong()
            else -> 0L
        }
        val isEditedRaw = asBoolean(rawData?.get("isEdited"))
        val editedAtRaw = when (val value = rawData?.get("editedAt")) {
            is Number -> value.toLong()
            else -> 0L
        }

        return LiveChatMessage().apply {
            message = child.child("message").getValue(String::class.java).handleNull()
            // messageType falls back to "text" and giftValue to "0" when the field is absent.
            messageType = child.child("messageType").getValue(String::class.java) ?: "text"
            senderId = child.child("senderId").getValue(String::class.java).handleNull()
            senderName = child.child("senderName").getValue(String::class.java).handleNull()
            senderImage = child.child("senderImage").getValue(String::class.java).handleNull()
            // timestamp stays nullable; the listener sorts a null timestamp as 0, which puts such
            // messages first.
            timestamp = child.child("timestamp").getValue(Long::class.java)
            // The push key that edit, delete and report use to address this message; a null key
            // would become the text "null".
            nodeKey = "${child.key}"
            // This depends on senderId having been assigned on the line above inside the same
            // apply block; moving it earlier would compare the default value.
            isSent = isSent(senderId)
            filePath = child.child("filePath").getValue(String::class.java).handleNull()
            thumbNail = child.child("thumbNail").getValue(String::class.java).handleNull()
            giftType = child.child("giftType").getValue(String::class.java).handleNull()
            giftValue = child.child("giftValue").getValue(String::class.java) ?: "0"
            receiverId = child.child("receiverId").getValue(String::class.java).handleNull()
            receiverName = child.child("receiverName").getValue(String::class.java).handleNull()
            receiverImage = child.child("receiverImage").getValue(String::class.java).handleNull()
            // Use safely parsed fields instead of direct getValue calls
            isDeleted = isDeletedRaw
            isReply = isReplyRaw
            replyToMessageId = replyToMessageIdRaw
            replyToMessage = replyToMessageRaw
            replyToSenderId = replyToSenderIdRaw
            replyToSenderName = replyToSenderNameRaw
            replyToSenderImage = replyToSenderImageRaw
            replyToMessageType = replyToMessageTypeRaw
            replyToFilePath = replyToFilePathRaw
            replyToTimestamp = replyToTimestampRaw
            isEdited = isEditedRaw
            editedAt = editedAtRaw
        }
    }

    /**
     * Each emission is the complete, freshly parsed list rather than a change set, so collectors
     * can replace their state wholesale.
     */
    override fun listenMessages(streamId: String): Flow<List<LiveChatMessage>> = callbackFlow {
        // A blank id produces one empty list and leaves the flow open without attaching a
        // listener, so collectors see an empty chat instead of completion.
        if (streamId.isBlank()) {
            trySend(emptyList())
            awaitClose { }
            return@callbackFlow
        }
        val ref = messagesRef(streamId)
        NetworkLogs("LiveChat", "listenMessages streamId=$streamId path=${ref.path}")
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                val list = mutableListOf<LiveChatMessage>()
                for (child in snapshot.children) {
                    // A child that fails to parse is skipped so one bad record does not hide the
                    // rest.
                    try {
                        list.add(parseMessage(child))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Ascending by timestamp, null counted as 0; sortBy is stable, so messages with
                // equal timestamps keep the snapshot's key order.
                if (list.size > 1) list.sortBy { it.timestamp ?: 0L }
                trySend(list)
            }

            // The flow is not closed here: collectors see the list cleared and then receive no
            // further updates.
            override fun onCancelled(error: DatabaseError) {
                NetworkLogs("LiveChat", "listen cancelled: ${error.message}")
                trySend(emptyList())
            }
        }
        ref.addValueEventListener(listener)
        // The listener stays attached until the collector cancels.
        awaitClose { ref.removeEventListener(listener) }
    }

    override suspend fun sendTextMessage(
        streamId: String,
        message: String,
        isReply: Boolean,
        replyMessage: LiveChatMessage?
    ) {
        // Blank text, a blank stream id or a missing user id all return without writing anything.
        if (streamId.isBlank() || message.isBlank()) return
        val uid = sharedPreferenceManager.currentUserIDOnly ?: return
        val senderName = sharedPreferenceManager.getCurrentUser()?.name.handleNull()
        val senderImage =
            sharedPreferenceManager.getCurrentUser()?.userImageUrl.handleNull()
        val values: HashMap<String, Any> = hashMapOf(
            "message" to message,
            "messageType" to "text",
            "senderId" to uid,
            "senderName" to senderName,
            "timestamp" to ServerValue.TIMESTAMP,
            "senderImage" to senderImage,
        )

        if (isReply && replyMessage != null) {
            values["isReply"] = true
            values["replyToMessageId"] = replyMessage.nodeKey
            // Non-text replies store a short label instead of the original body, e.g. "🎁 Gift" for
            // a gift message.
            val replyText = when (replyMessage.messageType) {
                "image" -> "📷 Photo"
                "audio" -> "🎤 Voice message"
                "gift" -> "🎁 Gift"
                else -> replyMessage.message
            }
            values["replyToMessage"] = replyText
            values["replyToSenderId"] = replyMessage.senderId
            values["replyToMessageType"] = replyMessage.messageType
            values["replyToFilePath"] = replyMessage.filePath ?: ""
            // Uses the device clock only when the replied-to message has no timestamp.
            values["replyToTimestamp"] = replyMessage.timestamp ?: System.currentTimeMillis()
            // The label is written into the stored record itself, so "You" is saved as the sender
            // name whenever the current user replies to their own message.
            val replySenderName = if (replyMessage.senderId == uid) {
                "You"
            } else {
                replyMessage.senderName.takeIf { it.isNotBlank() } ?: "User"
            }
            values["replyToSenderName"] = replySenderName
            values["replyToSenderImage"] = replyMessage.senderImage
        }

        NetworkLogs(
            "LiveChat",
            "sendText streamId=$streamId sender=$senderName isReply=$isReply"
        )
        // push() creates a new unique child key; await suspends until the write completes and
        // rethrows a failure to the caller.
        messagesRef(streamId).push().setValue(values).await()
    }

    /**
     * Removes the node entirely rather than setting isDeleted. Errors are logged and swallowed, so
     * the caller cannot tell whether the delete succeeded.
     */
    override suspend fun deleteMessage(streamId: String, nodeKey: String) {
        if (streamId.isBlank() || nodeKey.isBlank()) return
        try {
            val messageRef = messagesRef(streamId).child(nodeKey)
            // Permanently delete the message node
            messageRef.removeValue().await()
            NetworkLogs("LiveChat", "Message $nodeKey permanently deleted from stream $streamId")
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkLogs("LiveChat", "Error deleting message: ${e.message}")
        }
    }

    /**
     * updateChildren changes only the three listed fields, leaving sender, timestamp and reply
     * data intact; errors are logged and swallowed as in deleteMessage.
     */
    override suspend fun editMessage(streamId: String, nodeKey: String, newMessage: String) {
        if (streamId.isBlank() || nodeKey.isBlank() || newMessage.isBlank()) return
        try {
            val messageRef = messagesRef(streamId).child(nodeKey)
            val updateMap = mapOf(
                "message" to newMessage,
                "isEdited" to true,
                "editedAt" to ServerValue.TIMESTAMP
            )
            messageRef.updateChildren(updateMap).await()
            NetworkLogs("LiveChat", "Message $nodeKey edited in stream $streamId")
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkLogs("LiveChat", "Error editing message: ${e.message}")
        }
    }

    /**
     * Sends one UiState describing the outcome, then keeps the flow open until the collector
     * cancels.
     */
    override suspend fun reportMessage(
        streamId: String,
        nodeKey: String,
        reportReason: String
    ): Flow<UiState<Boolean>> = callbackFlow {
        try {
            if (streamId.isBlank() || nodeKey.isBlank()) {
                trySend(UiState.Failure("Invalid stream id or message key"))
                awaitClose { }
                return@callbackFlow
            }

            val currentUserId = sharedPreferenceManager.currentUserIDOnly
            if (currentUserId.isNullOrBlank()) {
                trySend(UiState.Failure("User not logged in"))
                awaitClose { }
                return@callbackFlow
            }

            val messageRef = messagesRef(streamId).child(nodeKey)
            // One-time read of the message, including any earlier reports under reported_messages.
            val snapshot = messageRef.get().await()
            if (!snapshot.exists()) {
                trySend(UiState.Failure("Message not found"))
                awaitClose { }
                return@callbackFlow
            }

            // A report counts as a duplicate when any existing report's user_id_reporting equals
            // the current user id.
            val alreadyReportedByMe = snapshot.child("reported_messages").children.any {
                it.child("user_id_reporting").getValue(String::class.java) == currentUserId
            }
            if (alreadyReportedByMe) {
                trySend(UiState.Failure("Message already reported"))
                awaitClose { }
                return@callbackFlow
            }

            // The reported user's id and name are copied from the message; a missing field becomes
            // an empty string.
            val raw = snapshot.value as? Map<*, *> ?: emptyMap<Any, Any>()
            val messageType = raw["messageType"] as? String ?: ""
            val message = raw["message"] as? String ?: ""
            val filePath = raw["filePath"] as? String ?: ""
            val senderId = raw["senderId"] as? String ?: ""
            val senderName = raw["senderName"] as? String ?: ""
            val reportingUserName = sharedPreferenceManager.getCurrentUser()?.name.takeIf { !it.isNullOrBlank() } ?: "User"
            // Report timestamps use the device clock, unlike message timestamps, which use server
            // time.
            val timestamp = System.currentTimeMillis()

            val updates = mutableMapOf<String, Any>()
            // Paths are absolute from the root, so the flag and the report record are written in
            // one multi-path update that succeeds or fails as a whole.
            val base = "LiveChat/$streamId/messages/$nodeKey"
            // Stored as the string "1"; parseMessage does not read this field.
            updates["$base/is_reported"] = "1"
            // push().key only generates a key locally without writing; the UUID is used only if
            // that key is null.
            val reportKey = database.getReference("$base/reported_messages").push().key
                ?: UUID.randomUUID().toString()
            updates["$base/reported_messages/$reportKey/report_reason"] = reportReason
            updates["$base/reported_messages/$reportKey/user_id_reported"] = senderId
            updates["$base/reported_messages/$reportKey/user_name_reported"] = senderName
            updates["$base/reported_messages/$reportKey/user_id_reporting"] = currentUserId
            updates["$base/reported_messages/$reportKey/user_name_reporting"] = reportingUserName
            updates["$base/reported_messages/$reportKey/timestamp"] = timestamp

            database.reference.updateChildren(updates).await()
            NetworkLogs("LiveChatReport", "Reported message $nodeKey in stream $streamId by $currentUserId")
            trySend(UiState.Success(true))
        } catch (e: Exception) {
            e.printStackTrace()
            trySend(UiState.Failure(e.message ?: "Failed to report message"))
        }
        awaitClose { }
    }

    override suspend fun sendGiftMessage(
        streamId: String,
        message: String,
        filePath: String,
        thumbNail: String?,
        giftType: String,
        giftValue: String,
        receiverId: String,
        receiverName: String,
        receiverImage: String
    ) {
        // A gift needs a stream id and a file path; a blank message is stored as "1".
        if (streamId.isBlank() || filePath.isBlank()) return
        val uid = sharedPreferenceManager.currentUserIDOnly ?: return
        val senderName = sharedPreferenceManager.getCurrentUser()?.name.handleNull()
        val senderImage =
            sharedPreferenceManager.getCurrentUser()?.userImageUrl.handleNull()
        val values: HashMap<String, Any?> = hashMapOf<String, Any?>(
            "message" to message.ifBlank { "1" },
            "messageType" to "gift",
            "senderId" to uid,
            "senderName" to senderName,
            "timestamp" to ServerValue.TIMESTAMP,
            "filePath" to filePath,
            "giftType" to giftType,
            "giftValue" to giftValue,
            "senderImage" to senderImage,
        ).apply {
            // The receiver fields are written together only when receiverId is non-blank;
            // otherwise they are absent and parseMessage falls back to its defaults.
            if (!receiverId.isBlank()) {
                put("receiverId", receiverId)
                put("receiverName", receiverName)
                put("receiverImage", receiverImage)
            }
            // The thumbnail field is omitted when blank, so parseMessage returns its default for
            // it.
            if (!thumbNail.isNullOrBlank()) {
                put("thumbNail", thumbNail)
            }
        }

        NetworkLogs(
            "LiveChat",
            "sendGift streamId=$streamId sender=$senderName to=$receiverId gift=$giftValue"
        )
        // Not awaited, unlike sendTextMessage: the call returns once the write is queued, and a
        // write failure does not reach the caller.
        messagesRef(streamId).push().setValue(values)
    }
}
