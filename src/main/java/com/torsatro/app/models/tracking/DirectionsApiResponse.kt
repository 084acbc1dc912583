/*
 * Serializable response holding routes, geocoded waypoints and a status, where every field and
 * list element may be null.
 */
package com.torsatro.app.models.tracking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DirectionsApiResponse(
    val routes: List<RoutesItem?>? = null,
    @SerialName("geocoded_waypoints")
    val geocodedWaypoints: List<GeocodedWaypointsItem?>? = null,
    val status: String? = null
)
