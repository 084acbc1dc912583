/*
 * Envelope of a profile reply: status, message, oData payload and per-key error texts, all
 * nullable.
 */
package com.torsatro.app.models.profile

import kotlinx.serialization.Serializable

@Serializable
data class ProfileUserModel(
    val status: String? = null,
    val message: String? = null,
    val oData: ProfileOData? = null,
    val errors: Map<String, String>? = null
)
