/*
 * Models a decoded JSON reply with status, message, payload and errors.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let any key be absent from the JSON.
 */
@Serializable
data class RegisterApiResponse(
    val status: String? = null,
    val message: String? = null,

    @SerialName("oData")
    val oData: oData? = null,

    val errors: Map<String,String>? = null
)
