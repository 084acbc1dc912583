package com.torsatro.app.models.roomList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One room of a followed-rooms list.
 */
@Serializable
data class RoomItem(
    val id: String? = null,
    @SerialName("user_id") val userId: String? = null,
)
