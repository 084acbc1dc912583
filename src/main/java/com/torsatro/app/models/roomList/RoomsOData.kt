/*
 * Payload of the rooms-list reply: rooms and pagination, each null when its JSON key is absent.
 */
package com.torsatro.app.models.roomList

import com.torsatro.app.models.FollowersList.PaginationModel
import kotlinx.serialization.Serializable

@Serializable
data class RoomsOData(
    val rooms: List<RoomItem>? = null,
    val pagination: PaginationModel? = null,
)
