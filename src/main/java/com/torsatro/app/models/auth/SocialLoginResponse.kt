/*
 * Same reply shape as the registration reply, but the payload decodes as LoginOData.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys fall back to null.
 */
@Serializable
data class SocialLoginResponse(
    val status: String? = null,
    val message: String? = null,

    @SerialName("oData")
    val oData: LoginOData? = null,

    val errors: Map<String, String>? = null
)
