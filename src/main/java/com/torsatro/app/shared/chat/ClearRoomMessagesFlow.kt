/*
 * Deletes a room's messages and its last-message fields in one database update. It then sends one
 * success or failure state to the caller's producer and stays suspended until that channel closes.
 */
package com.torsatro.app.shared.chat

import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.tasks.await

/**
 * Clears all messages of a room in Firebase and reports the result to the given scope.
 */
class ClearRoomMessagesFlow(
    private val roomId: String,
    private val roomChat: RoomChatImpl
) {
    suspend operator fun invoke(scope: ProducerScope<UiState<Boolean>>) {
        try {
            // A blank id sends a failure and returns early, so the database is never written.
            if (roomId.isBlank()) {
                scope.trySend(UiState.Failure("Invalid room id"))
                scope.awaitClose { }
                return
            }

            val roomRoot = FirebaseChatConstants.roomChatRoot(roomId)
            // A path mapped to null is removed, so the messages node and the three lastMsg fields
            // are cleared in the same call.
            val updates = hashMapOf<String, Any?>(
                "$roomRoot/messages" to null,
                "$roomRoot/lastMsg" to null,
                "$roomRoot/lastMsgType" to null,
                "$roomRoot/lastMsgTime" to null
            )

            roomChat.firebaseDatabase.reference.updateChildren(updates).await()
            scope.trySend(UiState.Success(true))
        } catch (e: Exception) {
            scope.trySend(UiState.Failure(e.message ?: "Failed to clear room messages"))
        }

        scope.awaitClose { }
    }
}
