/*
 * Writes seat mute and lock flags to Realtime Database paths built by FirebaseVoiceRoomConstants.
 * Booleans are stored as the strings "1" and "0", and each call suspends until the write task
 * completes.
 */
package com.torsatro.app.shared.room

import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await

class RoomVoiceFirebaseRepositoryImpl(
    private val firebaseDatabase: FirebaseDatabase
) : RoomVoiceFirebaseRepository {
    override suspend fun updateSeatMicMuteStatus(roomId: String, seatNumber: String, isMuted: Boolean) {
        // A blank room id or seat id returns without writing anything.
        if (roomId.isBlank() || seatNumber.isBlank()) return
        // await rethrows a failed write's exception to the caller.
        firebaseDatabase
            .getReference(FirebaseVoiceRoomConstants.seatMicMutePath(roomId, seatNumber))
            .setValue(if (isMuted) "1" else "0")
            .await()
    }

    override suspend fun updateSeatLockStatus(roomId: String, seatNumber: String, isLocked: Boolean) {
        if (roomId.isBlank() || seatNumber.isBlank()) return
        firebaseDatabase
            .getReference(FirebaseVoiceRoomConstants.seatLockPath(roomId, seatNumber))
            .setValue(if (isLocked) "1" else "0")
            .await()
    }
}
