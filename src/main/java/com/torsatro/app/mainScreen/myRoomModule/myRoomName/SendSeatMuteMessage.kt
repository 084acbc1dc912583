/*
 * Builds a seat-mute chat message from the current user's name and the seat details, then sends it
 * to the room as an announcement.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.shared.chat.MessageTypes
import kotlinx.coroutines.flow.first

suspend fun MyRoomVm.sendSeatMuteMessage(
    isMuted: Boolean,
    seatNumber: String,
    seatUserName: String,
    roomId: String
) {
    try {
        // A null or blank stored name falls back to "Admin".
        val adminName = sharedPreferenceManager.getCurrentUser()?.name
            ?.takeIf { it.isNotBlank() }
            ?: "Admin" // Fallback if name is missing

        val message = buildSeatMuteChatMessage(
            isMuted,
            adminName,
            seatNumber,
            seatUserName
        )

        // first() suspends until the flow emits once, so the send finishes before this function
        // returns.
        roomChatRepository
            .sendRoomMessage(roomId, message, MessageTypes.announcements)
            .first()

    } catch (e: Exception) {
        e.printStackTrace()
    }
}
