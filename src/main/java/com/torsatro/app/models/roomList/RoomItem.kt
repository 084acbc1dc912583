package com.torsatro.app.models.roomList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One room of a rooms list: its name, picture and how many members are in it now.
 */
@Serializable
data class RoomItem(
    val id: String? = null,
    val name: String? = null,
    @SerialName("avatar_url")
    val avatarUrl: String? = null,
    @SerialName("active_member_count")
    val activeMemberCount: String? = null,
    @SerialName("user_id") val userId: String? = null,
)
