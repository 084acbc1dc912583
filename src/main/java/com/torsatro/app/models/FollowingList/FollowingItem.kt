package com.torsatro.app.models.FollowingList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes.
 */
@Serializable
data class FollowingItem(
    val id: String? = null
)
