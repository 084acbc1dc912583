package com.torsatro.app.models.live

import kotlinx.serialization.Serializable

/**
 * One region a live list can be filtered by; every field defaults to null.
 */
@Serializable
data class LiveRegion(
    val id: String? = null,
    val name: String? = null
)
