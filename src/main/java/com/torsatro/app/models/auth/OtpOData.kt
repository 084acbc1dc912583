/*
 * Deserializable OTP payload; the JSON key user_id maps to userId, and both fields may be null.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OtpOData(
    @SerialName("user_id") val userId: String? = null,
    val user: OtpUser? = null
)
