package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes.
 */
@Serializable
data class CoHostRequestApiItem(
    val id: String? = null
)
