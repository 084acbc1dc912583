package com.torsatro.app.models.FollowersList

import com.torsatro.app.models.auth.LevelInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of a followers list; is_following is "1" while the current user follows back.
 */
@Serializable
data class FollowersItem(
    val follower: Follower? = null,
    val is_following: String? = null
) {
    /**
     * Every field defaults to null; followed is "1" while the current user follows this user.
     */
    @Serializable
    data class Follower(
        val id: String? = null,
        val name: String? = null,
        val username: String? = null,
        val gender: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null,
        @SerialName("referral_code") val referralCode: String? = null,
        @SerialName("wealth_level") val wealthLevel: LevelInfo? = null,
        @SerialName("charm_level") val charmLevel: LevelInfo? = null,
        val followed: String? = null
    )
}
