/*
 * Serializable holder for five optional frame values, each defaulting to null, so absent JSON keys
 * are allowed; profileCard and micWave map to snake_case keys.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Frames(
    val headware: String? = null,
    val entry: String? = null,
    @SerialName("profile_card") val profileCard: String? = null,
    val bubble: String? = null,
    @SerialName("mic_wave") val micWave: String? = null
)
