/*
 * Holds a latitude and longitude pair; both stay null when serialized input omits them.
 */
package com.torsatro.app.models.tracking

import kotlinx.serialization.Serializable

@Serializable
data class Location(
    val latitude: Double? = null,
    val longitude: Double? = null
)
