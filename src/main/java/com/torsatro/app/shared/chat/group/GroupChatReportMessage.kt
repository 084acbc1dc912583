/*
 * Files one report against a group chat message and sends the outcome once, as a UiState, to the
 * producer scope of a callback flow. It checks the ids and the signed-in user, reads the message
 * node, and refuses a second report from the same user. It then writes the report entry and the
 * is_reported flag in one multi-path update. Every path ends in awaitClose, which keeps the flow
 * open until the collector cancels.
 */
package com.torsatro.app.shared.chat.group

import android.util.Log
import com.torsatro.app.common.dialogue.UiState
import java.util.UUID
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.tasks.await

// Body of the callback flow that files a report entry for a group chat message.
internal suspend fun GroupChatRepositoryImpl.sendMessageReport(
    scope: ProducerScope<UiState<Boolean>>,
    conversationId: String,
    nodeKey: String,
    reportReason: String
) {

    try {
        // Blank ids are rejected before any database read. Each early exit calls awaitClose before
        // it returns, so the flow stays open just as it does on the success path.
        if (conversationId.isBlank() || nodeKey.isBlank()) {
            scope.trySend(UiState.Failure("Invalid conversation id or message key"))
            scope.awaitClose(); return
        }

        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly()

        if (currentUserId.isNullOrBlank()) {
            scope.trySend(UiState.Failure("User not logged in"))
            scope.awaitClose(); return
        }

        val messageRef =
            getCurrentChatNode(conversationId).child(nodeKey)

        val snapshot = messageRef.get().await()

        if (!snapshot.exists()) {
            scope.trySend(UiState.Failure("Message not found"))
            scope.awaitClose(); return
        }

        // Scans every existing report under the message for a matching user_id_reporting, so one
        // user can report a message only once, while reports from other users still pass.
        val alreadyReported = snapshot
            .child("reported_messages")
            .children
            .any {
                it.child("user_id_reporting")
                    .getValue(String::class.java) == currentUserId
            }

        if (alreadyReported) {
            scope.trySend(UiState.Failure("Message already reported"))
            scope.awaitClose(); return
        }

        // If the node's value is not a map, an empty map is used, so every field below becomes an
        // empty string instead of failing the cast.
        val raw = snapshot.value as? Map<*, *> ?: emptyMap<Any?, Any?>()

        val type = (raw["messageType"] as? String).orEmpty()
        val text = (raw["message"] as? String).orEmpty()
        val file = (raw["filePath"] as? String).orEmpty()
        val senderId = (raw["senderId"] as? String).orEmpty()
        val senderName = (raw["senderName"] as? String).orEmpty()
        // Falls back to "User" when there is no current user or the name is blank.
        val reportingUser = sharedPreferenceManager.getCurrentUser()?.name?.takeIf { it.isNotBlank() } ?: "User"
        val timestamp = System.currentTimeMillis()

        val basePath = "GroupChat/messages/$conversationId/$nodeKey"
        // push().key makes a unique child key on the client; the random UUID is used only if that
        // key is null.
        val reportKey = firebaseDatabase.getReference("$basePath/reported_messages")
            .push().key ?: UUID.randomUUID().toString()

        // All paths are relative to the database root, so one updateChildren call writes the flag
        // and all six report fields together.
        val updates = mutableMapOf<String, Any>(
            "$basePath/is_reported" to "1",
            "$basePath/reported_messages/$reportKey/report_reason" to reportReason,
            "$basePath/reported_messages/$reportKey/user_id_reported" to senderId,
            "$basePath/reported_messages/$reportKey/user_name_reported" to senderName,
            "$basePath/reported_messages/$reportKey/user_id_reporting" to currentUserId,
            "$basePath/reported_messages/$reportKey/user_name_reporting" to reportingUser,
            "$basePath/reported_messages/$reportKey/timestamp" to timestamp
        )

        firebaseDatabase.getReference().updateChildren(updates).await()

        Log.e(
            "GroupChatReport", "Reported message $nodeKey in $conversationId by $currentUserId"
        )

        scope.trySend(UiState.Success(true))
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception from the read or the write becomes a Failure carrying its message, or a
        // fixed text when the message is null.
        scope.trySend(UiState.Failure(e.message ?: "Failed to report message"))
    }

    scope.awaitClose()
}
