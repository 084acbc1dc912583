package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request body carrying the room id; `room_id` is serialized as a JSON string.
 */
@Serializable
data class GetRoomBattleRequest(
    @SerialName("room_id")
    val roomId: String
)
