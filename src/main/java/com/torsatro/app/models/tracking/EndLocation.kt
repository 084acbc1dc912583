/*
 * Serializable point with optional lng and lat doubles; either becomes null when absent.
 */
package com.torsatro.app.models.tracking

import kotlinx.serialization.Serializable

@Serializable
data class EndLocation(
    val lng: Double? = null,
    val lat: Double? = null
)
