/*
 * Serializable API reply where every field defaults to null, so absent JSON keys decode without
 * failing.
 */
package com.torsatro.app.models.visitorsList

import kotlinx.serialization.Serializable

@Serializable
data class VisitorApiResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: VisitorOData? = null,
    val errors: Map<String, String>? = null
)
