/*
 * Models the JSON reply to a service request submission; defaults let missing keys decode to empty
 * strings or null instead of failing.
 */
package com.torsatro.app.models.step4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitServiceRequestResponse(
    val status: String = "",
    val message: String = "",
    val data: SubmitServiceRequestData? = null
) {
    /**
     * Nested payload, null when the reply has no data key; SerialName maps its snake_case keys.
     */
    @Serializable
    data class SubmitServiceRequestData(
        @SerialName("request_id") val requestId: String = "",
        @SerialName("request_number") val requestNumber: String = "",
        val status: String = "",
        val message: String? = null,
        @SerialName("created_at") val createdAt: String? = null
    )
}
