/*
 * Serializable holder for polyline points as a single string, defaulting to null when absent.
 */
package com.torsatro.app.models.tracking

import kotlinx.serialization.Serializable

@Serializable
data class Polyline(

    val points: String? = null

)
