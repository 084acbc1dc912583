/*
 * Serializable response wrapping snapped points, where both the list and each entry may be null.
 */
package com.torsatro.app.models.tracking

import kotlinx.serialization.Serializable

@Serializable
data class RoadsApiResponse(

    val snappedPoints: List<SnappedPointsItem?>? = null

)
