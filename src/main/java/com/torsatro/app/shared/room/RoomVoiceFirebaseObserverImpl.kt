/*
 * Turns a realtime database value listener on one room path into a cold flow. Each data change is
 * converted and sent, a cancelled listener fails the flow, and ending collection removes the
 * listener.
 */
package com.torsatro.app.shared.room

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class RoomVoiceFirebaseObserverImpl(
    private val firebaseDatabase: FirebaseDatabase,
) : RoomVoiceFirebaseObserver {

    override fun observe(roomId: String): Flow<RoomFirebaseState> = callbackFlow {
        // A blank room id has no node to observe, so the flow completes without emitting.
        if (roomId.isBlank()) {
            close()
            return@callbackFlow
        }

        val ref = firebaseDatabase.getReference(FirebaseVoiceRoomConstants.roomPath(roomId))
        val listener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // trySend never suspends, so the snapshot is dropped if the channel buffer is
                // full.
                trySend(snapshot.toRoomFirebaseState())
            }

            override fun onCancelled(error: DatabaseError) {
                close(error.toException())
            }
        }

        ref.addValueEventListener(listener)
        // Keeps the flow open until collection ends, then detaches the listener.
        awaitClose {
            ref.removeEventListener(listener)
        }
    }
}
