/*
 * Converts a user's rooms snapshot into UserRoomModel objects off the callback thread and sends
 * them newest first as a Success state. A database cancellation becomes a Failure state instead.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

class UserRoomsListener(
    private val producer: ProducerScope<UiState<List<UserRoomModel>>>
) : ValueEventListener {
    private val parseDispatcher = Dispatchers.IO.limitedParallelism(1)

    override fun onDataChange(snapshot: DataSnapshot) {
        CoroutineScope(parseDispatcher).launch {
            val rooms = mutableListOf<UserRoomModel>()

            for (roomChild in snapshot.children) {
                try {
                    // A room that fails to deserialize is logged and skipped while the rest still
                    // go out; an empty snapshot sends an empty list.
                    val room = roomChild.getValue(UserRoomModel::class.java)
                    if (room != null) {
                        room.nodeKey = roomChild.key.toString()
                        rooms.add(room)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A null timestamp sorts as 0, so rooms stamped 500, null and 300 arrive as 500, 300,
            // null.
            producer.trySend(UiState.Success(rooms.sortedByDescending { it.timestamp ?: 0L }))
        }
    }

    override fun onCancelled(error: DatabaseError) {
        producer.trySend(UiState.Failure(error.message))
    }
}
