package com.torsatro.app.models.group

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes; page numbers stay
 * text.
 */
@Serializable
data class GroupRequestsListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val requests: List<JoinRequest>? = null,
        val pagination: Pagination? = null
    )

    @Serializable
    data class Pagination(
        @SerialName("last_page") val lastPage: String? = null
    )

    @Serializable
    data class JoinRequest(
        @SerialName("request_id") val requestId: String? = null,
        val user: User? = null
    )

    @Serializable
    data class User(
        val uid: String? = null,
        val name: String? = null,
        val gender: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null,
        @SerialName("wealth_level") val wealthLevel: Level? = null,
        @SerialName("charm_level") val charmLevel: Level? = null
    )

    /**
     * A requester's wealth or charm level; its range carries the badge icon.
     */
    @Serializable
    data class Level(
        @SerialName("level_id") val levelId: String? = null,
        @SerialName("level_name") val levelName: String? = null,
        @SerialName("range") val joinRequestLevelRange: Range? = null
    )

    @Serializable
    data class Range(
        val icon: String? = null
    )
}
