/*
 * Models one geocoded waypoint entry read from JSON with kotlinx.serialization.
 */
package com.torsatro.app.models.tracking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so JSON missing any of these keys still decodes.
 */
@Serializable
data class GeocodedWaypointsItem(
    val types: List<String?>? = null,
    @SerialName("geocoder_status")
    val geocoderStatus: String? = null,
    @SerialName("place_id")
    val placeId: String? = null
)
