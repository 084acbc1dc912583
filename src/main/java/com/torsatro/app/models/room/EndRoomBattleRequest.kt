/*
 * Serializable request body carrying only the room_id of the battle to end.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EndRoomBattleRequest(
    @SerialName("room_id") val roomId: String
)
