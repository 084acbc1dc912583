package com.torsatro.app.models.tracking

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One route of a directions answer; every field defaults to null, so missing keys still decode.
 */
@Serializable
data class RoutesItem(
    val legs: List<LegsItem?>? = null,
    val bounds: Bounds? = null,
    @SerialName("overview_polyline")
    val overviewPolyline: OverviewPolyline? = null
)
