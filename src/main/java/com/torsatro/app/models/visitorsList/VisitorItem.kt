package com.torsatro.app.models.visitorsList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes.
 */
@Serializable
data class VisitorItem(
    val id: String? = null
)
