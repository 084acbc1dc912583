package com.torsatro.app.models.tracking

import kotlinx.serialization.Serializable

/**
 * One road-snapped point; a missing location decodes as null.
 */
@Serializable
data class SnappedPointsItem(
    val location: Location? = null
)
