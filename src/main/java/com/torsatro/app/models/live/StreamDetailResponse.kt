/*
 * Serializable stream-detail response; every field is nullable and defaults to null when absent.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.Serializable

@Serializable
data class StreamDetailResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * The stream sits one level down, so callers must null-check both oData and stream.
     */
    @Serializable
    data class OData(
        val stream: StreamDetail? = null
    )
}
