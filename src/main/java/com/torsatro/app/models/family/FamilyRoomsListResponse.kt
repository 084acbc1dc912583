/*
 * Models a family rooms list reply for kotlinx.serialization: a status and message, with the rooms
 * nested under oData and each room carrying its owner.
 */
package com.torsatro.app.models.family

import com.torsatro.app.models.live.FlexibleStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FamilyRoomsListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val rooms: List<FamilyRoomItem>? = null
    )

    /**
     * id and participantCount are non-null, take their defaults when the key is absent, and are
     * decoded through FlexibleStringSerializer.
     */
    @Serializable
    data class FamilyRoomItem(
        @Serializable(with = FlexibleStringSerializer::class)
        val id: String = "",
        val name: String? = null,
        @SerialName("avatar_url") val avatarUrl: String? = null,
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("participant_count") val participantCount: String = "0",
        val owner: Owner? = null
    )

    /**
     * Owner id follows the same default and serializer rule as a room id.
     */
    @Serializable
    data class Owner(
        @Serializable(with = FlexibleStringSerializer::class)
        val id: String = "",
        val name: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null
    )
}
