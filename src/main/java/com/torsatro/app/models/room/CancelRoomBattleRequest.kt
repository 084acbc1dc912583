/*
 * Serializable request body carrying only the room_id of the battle to cancel.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CancelRoomBattleRequest(
    @SerialName("room_id") val roomId: String
)
