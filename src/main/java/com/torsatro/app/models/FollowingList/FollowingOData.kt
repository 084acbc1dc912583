/*
 * Holds a decoded following-list response: the user, a following count kept as a string, the items
 * and pagination; each field defaults to null when its JSON key is absent.
 */
package com.torsatro.app.models.FollowingList

import com.torsatro.app.models.auth.SingleUserModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FollowingOData(
    val user : SingleUserModel? = null,
    @SerialName("following_count")
    val followingCount : String? = null,
    val following : List<FollowingItem>? = null,
    val pagination : PaginationModel? = null,
)
