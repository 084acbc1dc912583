/*
 * Serializable picked-location record; coordinates are strings, and the optional text fields
 * default to empty strings, not null.
 */
package com.torsatro.app.shared.map

import kotlinx.serialization.Serializable

@Serializable
data class LocationPicked(
    val lat: String,
    val lng: String,
    val address: String? = "",
    val locationCode: String? = "",
    val cityName: String? = "",
)
