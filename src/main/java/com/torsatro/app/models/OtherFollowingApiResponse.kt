package com.torsatro.app.models

import com.torsatro.app.models.auth.LevelInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Followers or followings of another user; every field defaults to null, so a response missing
 * any key still decodes.
 */
@Serializable
data class OtherFollowingApiResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val users: List<User>? = null
    )

    /**
     * is_following is "1" while the current user follows this user; toId is the id a follow
     * toggle targets.
     */
    @Serializable
    data class User(
        val id: String? = null,
        @SerialName("to_id") val toId: String? = null,
        val name: String? = null,
        val gender: String? = null,
        @SerialName("user_image") val userImage: String? = null,
        @SerialName("referral_code") val referralCode: String? = null,
        @SerialName("is_following") val isFollowing: String? = null,
        @SerialName("wealth_level") val wealthLevel: LevelInfo? = null,
        @SerialName("charm_level") val charmLevel: LevelInfo? = null
    )
}
