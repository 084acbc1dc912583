package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One pending co-host request of a live stream, as listed by the co-host requests call.
 */
@Serializable
data class CoHostRequestApiItem(
    val id: String? = null,
    @SerialName("user_id")
    val userId: String? = null,
    val status: String? = null,
    @SerialName("requested_at")
    val requestedAt: String? = null,
    val profile: StreamCoHostProfile? = null
)
