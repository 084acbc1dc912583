/*
 * Decodes one row of a following list, where a missing user object decodes as null.
 */
package com.torsatro.app.models.FollowingList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One row of a following list: the followed user.
 */
@Serializable
data class FollowingItem(
    val user: User? = null
) {
    /**
     * Two JSON snake_case keys map to camelCase properties.
     */
    @Serializable
    data class User(
        val id: String? = null,
        val name: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null,
        @SerialName("referral_code") val referralCode: String? = null
    )
}
