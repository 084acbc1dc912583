/*
 * Models a login reply for kotlinx.serialization; each field defaults to null, so missing JSON
 * keys decode without error.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginAPIResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
    val errors: Map<String, String>? = null
) {
    /**
     * Maps snake_case JSON keys onto these camelCase properties.
     */
    @Serializable
    data class OData(
        @SerialName("temp_user_id") val tempUserId: String? = null,
        @SerialName("user_id") val userId: String? = null
    )
}
