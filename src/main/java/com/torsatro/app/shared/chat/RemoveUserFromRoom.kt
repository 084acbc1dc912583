package com.torsatro.app.shared.chat

import com.google.firebase.database.ServerValue
import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.tasks.await
import java.util.UUID

/**
 * Removes [userId] from [roomId] and:
 *   1. Clears Chat/UserRooms/{userId}/{roomId}
 *   2. Decrements memberCount by 1 with ServerValue.increment
 *   3. If a current user is known, adds a system message "X left the room"
 *      under Chat/Rooms/{roomId}/messages
 *
 * All writes are sent in one updateChildren() call. Emits UiState.Success(true)
 * on success or UiState.Failure with the error message otherwise.
 */
internal suspend fun ProducerScope<UiState<Boolean>>.removeUserFromRoom(
    userId: String,
    roomId: String,
    impl: RoomChatImpl
) {
    try {
        val updates = mutableMapOf<String, Any?>()

        // 1. Remove from user's room list
        updates["Chat/UserRooms/$userId/$roomId"] = null

        // 2. Decrement member count atomically
        updates["Chat/Rooms/$roomId/memberCount"] = ServerValue.increment(-1L)

        // 3. System "left" message
        val currentUserId = impl.sharedPreferenceManager.getCurrentUserIDOnly()
        // Without a stored user ID, only the membership entry and count change and no announcement
        // is written.
        if (currentUserId != null) {
            val user = impl.getCurrentUserProfile()
            val left = RoomChatModel().also {
                it.messageId    = UUID.randomUUID().toString()
                it.message      = "${user.fullName} left the room"
                it.messageType  = "announcements"
                it.senderId     = currentUserId
                it.senderName   = user.fullName
                it.userImage    = user.userImage
                it.senderGender = user.gender
                // Uses the device clock, so order across devices depends on each device's time.
                it.timestamp    = System.currentTimeMillis()
            }
            updates["Chat/Rooms/$roomId/messages/${left.messageId}"] = left
        }

        // One multi-path update applies all entries together or none, so the count and message
        // never change alone.
        impl.firebaseDatabase.reference
            .updateChildren(updates)
            .await()

        trySend(UiState.Success(true))
    } catch (e: Exception) {
        trySend(UiState.Failure(e.message ?: "Failed to remove user from room"))
    }
    // Keeps the channel open after the single emission, on success or failure, until the collector
    // cancels.
    awaitClose { }
}
