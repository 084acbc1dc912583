/*
 * Holds a decoded co-host request reply: status, message and a nested object carrying the request
 * id.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CoHostRequestResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * Each field defaults to null, so absent JSON keys still decode.
     */
    @Serializable
    data class OData(
        @SerialName("co_host_request_id") val coHostRequestId: String? = null
    )
}
