/*
 * Turns a Realtime Database snapshot of room messages into a list of RoomChatModel, sorts it
 * oldest first, fills in sender profile fields and sends the list into a producer scope as
 * UiState.Success. Each child is mapped with getValue, then reply, deletion and edit fields read
 * from its raw map overwrite those fields on the model. Current-user details come from
 * sharedPreferenceManager, and every other distinct sender gets one read of
 * Chat/UserProfileNode/<id>. The function suspends during those reads, so the list is sent only
 * after every sender has been tried.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.tasks.await

internal suspend fun RoomChatImpl.collectRoomMessages(
    snapshot: DataSnapshot,
    scope: ProducerScope<UiState<List<RoomChatModel>>>,
) {
    // Filled in snapshot order, then sorted and changed in place by the profile step, so the
    // models sent are these same objects.
    val messages = mutableListOf<RoomChatModel>()

    // We will collect senderIds and fetch their profiles asynchronously to merge into messages.

    snapshot.children.forEach { child ->
        try {
            // Read optional fields from the raw map, falling back to defaults
            val rawMap = child.value as? Map<String, Any?>
            val isDeleted = rawMap?.get("isDeleted") ?: false
            val isReply = rawMap?.get("reply") ?: false
            val replyToMessageId = rawMap?.get("replyToMessageId") as? String ?: ""
            val replyToMessage = rawMap?.get("replyToMessage") as? String ?: ""
            val replyToSenderId = rawMap?.get("replyToSenderId") as? String ?: ""
            val replyToSenderName = rawMap?.get("replyToSenderName") as? String ?: ""
            val replyToMessageType = rawMap?.get("replyToMessageType") as? String ?: ""
            val replyUserImage = rawMap?.get("replyUserImage") as? String ?: ""
            val replyToFilePath = rawMap?.get("replyToFilePath") as? String ?: ""
            // Database numbers may arrive as Long or Double, so reading as Number and calling
            // toLong accepts either; a missing or non-numeric value becomes 0.
            val replyToTimestamp = (rawMap?.get("replyToTimestamp") as? Number)?.toLong() ?: 0L
            val isEdited = rawMap?.get("isEdited") as? Boolean ?: false
            val editedAt = (rawMap?.get("editedAt") as? Number)?.toLong() ?: 0L

            // A child that is null or fails to map is left out; an exception inside this block is
            // caught below, so only that child is skipped.
            val model = child.getValue(RoomChatModel::class.java)
            model?.let {
                it.nodeKey = child.key.toString()
                it.messageId = child.key.toString()
                // Marks the message as the current user's own when the sender ID matches the
                // stored user ID.
                it.isSent = it.senderId == sharedPreferenceManager.currentUserIDOnly

                it.isDeleted = isDeleted as Boolean
                it.reply = isReply as Boolean
                it.replyToMessageId = replyToMessageId
                it.replyToMessage = replyToMessage
                it.replyToSenderId = replyToSenderId
                it.replyToSenderName = replyToSenderName
                it.replyToMessageType = replyToMessageType
                it.replyUserImage = replyUserImage
                it.replyToFilePath = replyToFilePath
                it.replyToTimestamp = replyToTimestamp
                it.isEdited = isEdited
                it.editedAt = editedAt

                messages += it
            }
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    // Sort messages by timestamp (oldest first)
    if (messages.size > 1) {
        // sortWith is stable, so messages with equal timestamps keep their snapshot order.
        messages.sortWith(compareBy<RoomChatModel> { it.timestamp })
    }

    // Now fetch sender profiles for distinct senderIds and update messages accordingly
    val distinctSenderIds = messages.map { it.senderId }.distinct()

    // One pass per sender, not per message: five messages from two other senders cause two
    // sequential reads.
    distinctSenderIds.forEach { senderId ->
        try {
            if (senderId == sharedPreferenceManager.currentUserIDOnly) {
                // Current user
                val currentUser = sharedPreferenceManager.getCurrentUser()
                messages.filter { it.senderId == senderId }.forEach {
                    it.senderName = currentUser?.name ?: "You"
                    it.userImage = currentUser?.userImageUrl ?: ""
                    it.senderGender = currentUser?.gender ?: ""
                    it.wealthId = currentUser?.wealthLevel?.levelId?.handleNull() ?: ""
                    it.wealthName = currentUser?.wealthLevel?.levelName?.handleNull() ?: ""
                    it.wealthIcon = currentUser?.wealthLevel?.range?.icon.handleNull() ?: ""
                    it.charmId = currentUser?.charmLevel?.levelId?.handleNull() ?: ""
                    it.charmName = currentUser?.charmLevel?.levelName?.handleNull() ?: ""
                    it.charmIcon = currentUser?.charmLevel?.range?.icon.handleNull() ?: ""
                }
            } else {
                // Other users: fetch their profile once
                val path = "Chat/UserProfileNode/$senderId"
                // await suspends until the read finishes and throws if it fails; the catch then
                // skips only this sender, whose messages keep their mapped values.
                val snapshotSingle = firebaseDatabase.getReference(path).get().await()
                val profile = snapshotSingle.getValue(SingleUserProfile::class.java)

                // With no profile at that path, this sender's messages are left unchanged.
                if (profile != null) {
                    messages.filter { it.senderId == senderId }.forEach {
                        it.senderName = profile.fullName
                        it.userImage = profile.userImage
                        it.senderGender = profile.gender
                        it.wealthId = profile.wealthId?.handleNull() ?: ""
                        it.wealthName = profile.wealthName?.handleNull() ?: ""
                        it.wealthIcon = profile.wealthIcon?.handleNull() ?: ""
                        it.charmId = profile.charmId?.handleNull() ?: ""
                        it.charmName = profile.charmName?.handleNull() ?: ""
                        it.charmIcon = profile.charmIcon?.handleNull() ?: ""
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            NetworkLogs("CheckParam", "} catch ${e.message}")
        }
    }

    // trySend does not suspend and its result is ignored; an empty list is still sent as Success.
    scope.trySend(UiState.Success(messages))
}
