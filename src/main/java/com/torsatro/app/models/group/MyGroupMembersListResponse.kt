package com.torsatro.app.models.group

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes; page numbers stay
 * text.
 */
@Serializable
data class MyGroupMembersListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val members: List<GroupMember>? = null,
        @SerialName("owner_user_id") val ownerUserId: String? = null,
        val pagination: Pagination? = null
    )

    @Serializable
    data class Pagination(
        @SerialName("last_page") val lastPage: String? = null
    )

    @Serializable
    data class GroupMember(
        val id: String? = null,
        @SerialName("user_id") val userId: String? = null,
        val uid: String? = null,
        val name: String? = null,
        val gender: String? = null,
        val role: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null,
        @SerialName("wealth_level") val wealthLevel: Level? = null,
        @SerialName("charm_level") val charmLevel: Level? = null
    )

    /**
     * A member's wealth or charm level; its range carries the badge icon.
     */
    @Serializable
    data class Level(
        @SerialName("level_id") val levelId: String? = null,
        @SerialName("level_name") val levelName: String? = null,
        @SerialName("range") val groupMemberLevelRange: Range? = null
    )

    @Serializable
    data class Range(
        val icon: String? = null
    )
}
