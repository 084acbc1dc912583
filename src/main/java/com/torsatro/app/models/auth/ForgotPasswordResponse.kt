/*
 * Holds the decoded JSON reply to a forgot-password request; every field defaults to null, so
 * absent keys still decode.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ForgotPasswordResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
    val errors: Map<String, String>? = null
) {
    /**
     * Nested payload carried in oData, read from the user_id key.
     */
    @Serializable
    data class OData(
        @SerialName("user_id") val userId: String? = null
    )
}
