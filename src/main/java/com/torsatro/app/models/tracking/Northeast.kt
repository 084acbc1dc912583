/*
 * Holds a lat and lng pair; each defaults to null when absent from serialized input.
 */
package com.torsatro.app.models.tracking

import kotlinx.serialization.Serializable

@Serializable
data class Northeast(
    val lng: Double? = null,
    val lat: Double? = null
)
