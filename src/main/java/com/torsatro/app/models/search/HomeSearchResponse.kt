/*
 * Models a search reply decoded with kotlinx.serialization: a status and message wrapping an oData
 * payload of matched rooms, matched users and pagination data. Every property is nullable with a
 * null default, so an absent JSON key decodes as null instead of failing.
 */
package com.torsatro.app.models.search

import com.torsatro.app.models.auth.LevelInfo
import com.torsatro.app.models.profile.UserProfileViewResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Without a SerialName, the payload property is read from the JSON key oData exactly as spelled.
 */
@Serializable
data class HomeSearchResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val rooms: List<Room>? = null,
        val users: List<User>? = null,
        val pagination: Pagination? = null
    )

    /**
     * Counts and flags such as participant_count and is_joined are held as strings, so callers
     * must parse them themselves, for example "3" to 3.
     */
    @Serializable
    data class Room(
        val id: String? = null,
        val uid: String? = null,
        val name: String? = null,
        @SerialName("avatar_url") val avatarUrl: String? = null,
        @SerialName("participant_count") val participantCount: String? = null,
        @SerialName("is_joined") val isJoined: String? = null,
        @SerialName("is_password_required") val isPasswordRequired: String? = null,
        @SerialName("is_owner") val isOwner: String? = null
    )

    /**
     * frames and both level fields reuse types from the profile and auth models, so changing those
     * types changes how this entry decodes.
     */
    @Serializable
    data class User(
        val id: String? = null,
        val uid: String? = null,
        val name: String? = null,
        val username: String? = null,
        val gender: String? = null,
        @SerialName("user_image") val userImage: String? = null,
        val frames: UserProfileViewResponse.Frames? = null,
        @SerialName("is_following") val isFollowing: String? = null,
        @SerialName("referral_code") val referralCode: String? = null,
        @SerialName("wealth_level") val wealthLevel: LevelInfo? = null,
        @SerialName("charm_level") val charmLevel: LevelInfo? = null
    )

    /**
     * Page numbers and has_more are strings too, so comparing currentPage with lastPage needs
     * numeric parsing, since "10" sorts before "9" as text.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        @SerialName("per_page") val perPage: String? = null,
        @SerialName("current_page") val currentPage: String? = null,
        @SerialName("last_page") val lastPage: String? = null,
        @SerialName("has_more") val hasMore: String? = null
    )
}
