/*
 * Describes the decoded room-search reply as nested kotlinx.serialization classes, where each room
 * carries an optional owner. Every field has a default, so a missing key takes that default. Both
 * ids and the member count are read through FlexibleStringSerializer.
 */
package com.torsatro.app.models.room

import com.torsatro.app.models.live.FlexibleStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When the reply has no oData, it decodes to null, so callers must null-check it before reading
 * rooms.
 */
@Serializable
data class SearchPkRoomsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * A missing rooms key yields an empty list rather than null.
     */
    @Serializable
    data class OData(
        val rooms: List<Room> = emptyList()
    )

    /** Owner block inside each searched room. */
    @Serializable
    data class Owner(
        @Serializable(with = FlexibleStringSerializer::class)
        val id: String = "",
        val name: String = "",
        val username: String = "",
        @SerialName("user_image") val userImage: String = "",
        @SerialName("referral_code") val referralCode: String = "",
        @SerialName("dial_code") val dialCode: String = "",
        val phone: String = ""
    )

    /**
     * activeMemberCount stays a String that defaults to "0", so callers must parse it themselves
     * to get a number.
     */
    @Serializable
    data class Room(
        @Serializable(with = FlexibleStringSerializer::class)
        val id: String = "",
        val name: String = "",
        val avatar: String? = null,
        @SerialName("active_member_count")
        @Serializable(with = FlexibleStringSerializer::class)
        val activeMemberCount: String = "0",
        val owner: Owner? = null
    )
}
