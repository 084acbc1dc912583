/*
 * Serializable response shape whose fields all default to null when absent from the input.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.Serializable

@Serializable
data class ActiveStreamsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: ActiveStreamsOData? = null,
    val errors: Map<String, String>? = null
)
