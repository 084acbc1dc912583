/*
 * Serializable reply with an optional status and message; a field missing from the input decodes
 * as null.
 */
package com.torsatro.app.models.family

import kotlinx.serialization.Serializable

@Serializable
data class FamilyRequestHandleResponse(
    val status: String? = null,
    val message: String? = null
)
