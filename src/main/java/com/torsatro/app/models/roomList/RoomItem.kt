package com.torsatro.app.models.roomList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes.
 */
@Serializable
data class RoomItem(
    val id: String? = null
)
