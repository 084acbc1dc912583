/*
 * Describes one JSON leg object, mapping its snake_case keys onto Kotlin properties so
 * kotlinx.serialization can decode it.
 */
package com.torsatro.app.models.tracking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

/**
 * Every property defaults to null, so an object that lacks any of these keys still decodes;
 * via_waypoint and traffic_speed_entry stay raw JsonArray values, and the steps list may hold null
 * entries.
 */
@Serializable
data class LegsItem(

	@SerialName("duration")
	val duration: Duration? = null,

	@SerialName("start_location")
	val startLocation: StartLocation? = null,

	@SerialName("distance")
	val distance: Distance? = null,

	@SerialName("start_address")
	val startAddress: String? = null,

	@SerialName("end_location")
	val endLocation: EndLocation? = null,

	@SerialName("end_address")
	val endAddress: String? = null,

	@SerialName("via_waypoint")
	val viaWaypoint: JsonArray? = null,

	@SerialName("steps")
	val steps: List<StepsItem?>? = null,

	@SerialName("traffic_speed_entry")
	val trafficSpeedEntry: JsonArray? = null
)
