/*
 * Holds an optional longitude and latitude pair for kotlinx.serialization.
 */
package com.torsatro.app.models.tracking

import kotlinx.serialization.Serializable

/**
 * Both default to null, so input missing either still decodes.
 */
@Serializable
data class StartLocation(
    val lng: Double? = null,
    val lat: Double? = null
)
