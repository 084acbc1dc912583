/*
 * Maps one serialized step onto Kotlin properties via kotlinx.serialization, pairing snake_case
 * keys such as html_instructions with camelCase names.
 */
package com.torsatro.app.models.tracking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the input decode to null instead of
 * failing deserialization.
 */
@Serializable
data class StepsItem(

	@SerialName("duration") val duration: Duration? = null,
	@SerialName("start_location") val startLocation: StartLocation? = null,
	@SerialName("distance") val distance: Distance? = null,
	@SerialName("travel_mode") val travelMode: String? = null,
	@SerialName("html_instructions") val htmlInstructions: String? = null,
	@SerialName("end_location") val endLocation: EndLocation? = null,
	@SerialName("maneuver") val maneuver: String? = null,
	@SerialName("polyline") val polyline: Polyline? = null
)
