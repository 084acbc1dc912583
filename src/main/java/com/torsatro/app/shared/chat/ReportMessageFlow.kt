/*
 * Reports one chat message on behalf of the signed-in user and emits the outcome into a producer
 * channel. It checks the ids and login, reads the message node, rejects a second report from the
 * same user, and looks up the sender's name. It then writes the report with one multi-path update.
 * Each path sends a single UiState and then waits in awaitClose until the collector stops. Any
 * exception after the start goes to the outer catch and is sent as a Failure.
 */
package com.torsatro.app.shared.chat

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.network.NetworkLogs
import java.util.UUID
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.tasks.await

internal suspend fun ProducerScope<UiState<Boolean>>.reportMessageFlow(
    conversationId: String,
    nodeKey: String,
    chat: ChatImpl,
    reportReason: String,
) {
    try {
        if (conversationId.isBlank() || nodeKey.isBlank()) {
            trySend(UiState.Failure("Invalid conversation id or message key"))
            // Each early exit calls awaitClose itself, because the return skips the awaitClose at
            // the end of the function.
            awaitClose { }
            return
        }

        val currentUserId = chat.sharedPreferenceManager.getCurrentUserIDOnly()
        if (currentUserId.isNullOrBlank()) {
            trySend(UiState.Failure("User not logged in"))
            awaitClose { }
            return
        }

        val messageRef = chat.firebaseDatabase.getReference("Chat/messages/$conversationId/$nodeKey")
        val messageSnapshot = messageRef.get().await()
        if (!messageSnapshot.exists()) {
            trySend(UiState.Failure("Message not found"))
            awaitClose { }
            return
        }

        // A user counts as having already reported when any child under reported_messages has this
        // user's id in user_id_reporting.
        val alreadyReportedByMe = messageSnapshot.child("reported_messages").children.any {
            it.child("user_id_reporting").getValue(String::class.java) == currentUserId
        }
        if (alreadyReportedByMe) {
            trySend(UiState.Failure("Message already reported"))
            awaitClose { }
            return
        }

        @Suppress("UNCHECKED_CAST")
        val messageData = messageSnapshot.value as? Map<String, Any> ?: emptyMap()
        val messageType = messageData["messageType"] as? String ?: ""
        val messageTxt = messageData["message"] as? String ?: ""
        val filePath = messageData["filePath"] as? String ?: ""
        val originalSenderId = messageData["senderId"] as? String ?: ""

        var originalSenderName = ""
        // If the sender profile lookup fails, the error is ignored and the report is still written
        // with an empty sender name. The name is taken from fullName first, then from name.
        try {
            val senderProfileSnapshot =
                chat.firebaseDatabase.getReference("Chat/UserProfileNode/$originalSenderId").get().await()
            originalSenderName =
                senderProfileSnapshot.child("fullName").getValue(String::class.java)
                    ?: senderProfileSnapshot.child("name").getValue(String::class.java)
                    ?: ""
        } catch (_: Exception) {
        }

        val currentUserInfo = chat.sharedPreferenceManager.getCurrentUser()
        var reportingUserName = currentUserInfo?.name?.takeIf { it.isNotBlank() } ?: "User"

        val reportedAt = System.currentTimeMillis()
        val reportId = UUID.randomUUID().toString()

        // All keys are written from the database root in one updateChildren call, so the
        // is_reported flag and the report entry are sent together. Each report goes under a random
        // UUID key, so reports from different users stay separate.
        val updates = mutableMapOf<String, Any>()
        val basePath = "Chat/messages/$conversationId/$nodeKey"

        updates["$basePath/is_reported"] = "1"
        updates["$basePath/reported_messages/$reportId/report_reason"] = reportReason
        updates["$basePath/reported_messages/$reportId/user_id_reported"] = originalSenderId
        updates["$basePath/reported_messages/$reportId/user_name_reported"] = originalSenderName
        updates["$basePath/reported_messages/$reportId/user_id_reporting"] = currentUserId
        updates["$basePath/reported_messages/$reportId/user_name_reporting"] = reportingUserName
        // This timestamp comes from the device clock, in milliseconds.
        updates["$basePath/reported_messages/$reportId/timestamp"] = reportedAt

        chat.firebaseDatabase.getReference().updateChildren(updates).await()

        NetworkLogs(
            "ChatReport",
            "Reported message $nodeKey in conversation $conversationId by $currentUserId"
        )

        trySend(UiState.Success(true))
    } catch (e: Exception) {
        e.printStackTrace()
        trySend(UiState.Failure(e.message ?: "Failed to report message"))
    }

    awaitClose { }
}
