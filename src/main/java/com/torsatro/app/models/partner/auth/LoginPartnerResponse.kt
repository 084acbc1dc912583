/*
 * Models a partner login reply decoded by kotlinx.serialization, where every field defaults to
 * null when absent.
 */
package com.torsatro.app.models.partner.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginPartnerResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
    val errors: Map<String, String>? = null
) {
    /**
     * The JSON key "user_id" fills userId.
     */
    @Serializable
    data class OData(
        @SerialName("user_id")
        val userId: String? = null
    )
}
