/*
 * Declares suspending writes for one seat's mic-mute flag and lock flag in a room.
 */
package com.torsatro.app.shared.room

interface RoomVoiceFirebaseRepository {
    suspend fun updateSeatMicMuteStatus(roomId: String, seatNumber: String, isMuted: Boolean)
    suspend fun updateSeatLockStatus(roomId: String, seatNumber: String, isLocked: Boolean)
}
