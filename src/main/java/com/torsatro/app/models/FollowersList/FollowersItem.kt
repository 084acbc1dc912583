package com.torsatro.app.models.FollowersList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.torsatro.app.models.auth.SingleUserModel

/**
 * Every field defaults to null, so a response missing any key still decodes.
 */
@Serializable
data class FollowersItem(
    val follower: SingleUserModel? = null
)
