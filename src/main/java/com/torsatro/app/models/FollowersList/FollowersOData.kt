/*
 * Models a decoded followers response: a user, follower entries, a count and pagination.
 */
package com.torsatro.app.models.FollowersList

import com.torsatro.app.models.auth.SingleUserModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so absent JSON keys decode without error.
 */
@Serializable
data class FollowersOData(
    @SerialName("user")
    val user: SingleUserModel? = null,

    @SerialName("followers_count")
    val followersCount: String? = null,

    @SerialName("followers")
    val followers: List<FollowersItem>? = null,

    @SerialName("pagination")
    val pagination: PaginationModel? = null
)
