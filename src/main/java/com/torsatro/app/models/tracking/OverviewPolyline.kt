/*
 * Wraps one nullable points string, which is stored as received and not decoded here.
 */
package com.torsatro.app.models.tracking

import kotlinx.serialization.Serializable

@Serializable
data class OverviewPolyline(
    val points: String? = null
)
