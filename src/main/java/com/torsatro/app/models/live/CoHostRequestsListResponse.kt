package com.torsatro.app.models.live

import kotlinx.serialization.Serializable

/**
 * The pending co-host requests of a live stream.
 */
@Serializable
data class CoHostRequestsListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val requests: List<CoHostRequestApiItem>? = null
    )
}
