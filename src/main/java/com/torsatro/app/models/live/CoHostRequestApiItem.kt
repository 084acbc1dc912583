package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One pending co-host request of a live stream, as the requests list returns it.
 */
@Serializable
data class CoHostRequestApiItem(
    @SerialName("request_id") val requestId: String? = null,
    @SerialName("user_id") val userId: String? = null
)
