package com.torsatro.app.models.tracking

import kotlinx.serialization.Serializable

/*
 * Holds a lat and lng pair; each defaults to null when absent from serialized input.
 */
@Serializable
data class Southwest(
    val lng: Double? = null,
    val lat: Double? = null
)
