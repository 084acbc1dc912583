/*
 * Serializable request body sending room id, duration in minutes and rest rule as snake_case
 * string fields.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ScoreboardSettingsRequest(
    @SerialName("room_id")
    val roomId: String,
    @SerialName("duration_minutes")
    val durationMinutes: String,
    @SerialName("rest_rule")
    val restRule: String
)
