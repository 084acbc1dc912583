package com.torsatro.app.models.roomList

import kotlinx.serialization.Serializable

/**
 * One room of a followed-rooms list.
 */
@Serializable
data class RoomItem(
    val id: String? = null
)
