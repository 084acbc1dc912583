/*
 * Serializable request body carrying one room identifier, sent as the JSON key room_id.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StartRoomBattleRequest(
    @SerialName("room_id")
    val roomId: String,
)
