/*
 * Records a user's report against one room chat message in Firebase Realtime Database and sends
 * the outcome as a single UiState into a ProducerScope. It rejects blank ids, a missing logged-in
 * user, a missing message, or a repeat report by the same user, sending a Failure for each.
 * Otherwise it writes the reported flag and a new report entry in one multi-path update. Every
 * path then suspends in awaitClose, so the producer stays open until the collector cancels.
 */
package com.torsatro.app.shared.chat

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.tasks.await
import java.util.UUID

internal suspend fun RoomChatImpl.reportMessage(
    scope: ProducerScope<UiState<Boolean>>,
    roomId: String,
    nodeKey: String,
    reportReason: String
) {
    try {
        // Both ids form the database path, so blank values are refused before any read is made.
        if (roomId.isBlank() || nodeKey.isBlank()) {
            scope.trySend(UiState.Failure("Invalid room id or message key"))
            // awaitClose keeps the channel open so the collector still gets the Failure, and the
            // return skips the rest of the work, including the awaitClose at the end.
            scope.awaitClose();
            return
        }
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly()

        if (currentUserId.isNullOrBlank()) {
            scope.trySend(UiState.Failure("User not logged in"))
            scope.awaitClose();
            return
        }

        val messageRef = firebaseDatabase.getReference("Chat/Rooms/$roomId/messages/$nodeKey")
        // One-shot read of the message node that suspends until the Firebase task completes, and a
        // failed read lands in the catch block.
        val messageSnapshot = messageRef.get().await()

        if (!messageSnapshot.exists()) {
            scope.trySend(UiState.Failure("Message not found"))
            scope.awaitClose();
            return
        }

        // Scans every existing report under this message, so a second report by the same user is
        // refused, while reports by other users are still allowed.
        val alreadyReported =
            messageSnapshot.child("reported_messages").children.any {
                it.child("user_id_reporting").getValue(String::class.java) == currentUserId
            }
        if (alreadyReported) {
            scope.trySend(UiState.Failure("Message already reported"))
            scope.awaitClose();
            return
        }

        // Read raw values
        val raw = (messageSnapshot.value as? Map<*, *>) ?: emptyMap<String, Any?>()
        val messageType = raw["messageType"] as? String ?: ""
        val message = raw["message"] as? String ?: ""
        val filePath = raw["filePath"] as? String ?: ""
        // A field that is missing or not a String becomes an empty string, so the update map,
        // typed Any, never holds a null.
        val senderId = raw["senderId"] as? String ?: ""
        val senderName = raw["senderName"] as? String ?: ""

        // Resolve names from local user data
        val currentUser = sharedPreferenceManager.getCurrentUser()
        // Falls back to "User" when there is no cached user or its name is blank.
        val reportingUserName = currentUser?.name?.takeIf { it.isNotBlank() } ?: "User"

        val reportTimestamp = System.currentTimeMillis()
        // The random key gives each report its own child, so reports by different users never
        // overwrite one another.
        val reportId = UUID.randomUUID().toString()
        val basePath = "Chat/Rooms/$roomId/messages/$nodeKey"

        // All keys are full paths from the root, so the flag and every report field go out in one
        // updateChildren call and are applied together.
        val multiUpdate = mutableMapOf<String, Any>(
            "$basePath/is_reported" to "1",
            "$basePath/reported_messages/$reportId/report_reason" to reportReason,
            "$basePath/reported_messages/$reportId/user_id_reported" to senderId,
            "$basePath/reported_messages/$reportId/user_name_reported" to senderName,
            "$basePath/reported_messages/$reportId/user_id_reporting" to currentUserId,
            "$basePath/reported_messages/$reportId/user_name_reporting" to reportingUserName,
            "$basePath/reported_messages/$reportId/timestamp" to reportTimestamp
        )

        firebaseDatabase.reference.updateChildren(multiUpdate).await()

        NetworkLogs("RoomChatReport", "Reported message $nodeKey in room $roomId by $currentUserId")

        // Success is sent only after the write has completed.
        scope.trySend(UiState.Success(true))
    } catch (e: Exception) {
        e.printStackTrace()
        // Any exception from the read or the write becomes a Failure carrying its message, or a
        // fixed text when the message is null.
        scope.trySend(UiState.Failure(e.message ?: "Failed to report message"))
    }

    scope.awaitClose()
}
