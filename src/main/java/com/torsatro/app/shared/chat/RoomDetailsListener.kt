/*
 * Turns each change of a room node into a UI state. The node's value, mapped to RoomModel and
 * tagged with its key, is sent as a success. A missing value, a mapping error or a cancelled read
 * is sent as a failure to the producer.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.channels.ProducerScope

/**
 * ValueEventListener that fetches room details and reports them to the given scope.
 */
class RoomDetailsListener(
    private val scope: ProducerScope<UiState<RoomModel>>
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        try {
            val room = snapshot.getValue(RoomModel::class.java)

            if (room != null) {
                // Set nodeKey from snapshot key
                val nodeKey = snapshot.key.toString()
                // The key comes from the snapshot and not from the mapped fields, so it is set on
                // the model here.
                room.nodeKey = nodeKey

                scope.trySend(UiState.Success(room))
            } else {
                scope.trySend(UiState.Failure("Room not found"))
            }
        } catch (e: Exception) {
            scope.trySend(UiState.Failure(e.message ?: "Error loading room"))
        }
    }

    override fun onCancelled(error: DatabaseError) {
        scope.trySend(UiState.Failure(error.message))
    }
}
