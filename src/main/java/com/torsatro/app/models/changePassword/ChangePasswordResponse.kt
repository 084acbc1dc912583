package com.torsatro.app.models.changePassword

import kotlinx.serialization.Serializable

/**
 * Simple response wrapper used for password change APIs.
 */
@Serializable
data class ChangePasswordResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: Map<String, String>? = null,
    val errors: Map<String, String>? = null
)
