/*
 * Deserializable OTP reply; every field defaults to null, so JSON missing any of these keys still
 * parses.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.Serializable

@Serializable
data class OtpResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OtpOData? = null,
    val errors: Map<String, String>? = null
)
