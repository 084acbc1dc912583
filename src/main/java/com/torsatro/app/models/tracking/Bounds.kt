/*
 * Serializable pair of southwest and northeast corners, where either corner may be null.
 */
package com.torsatro.app.models.tracking

import kotlinx.serialization.Serializable

@Serializable
data class Bounds(
    val southwest: Southwest? = null,
    val northeast: Northeast? = null
)
