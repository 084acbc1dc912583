/*
 * Serializable request to start a room battle, whose camelCase properties are written under
 * snake_case JSON keys through SerialName.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateRoomBattleRequest(
    @SerialName("room_id") val roomId: String,
    @SerialName("round_minutes") val roundMinutes: Int,
    @SerialName("owner_team") val ownerTeam: String
)
