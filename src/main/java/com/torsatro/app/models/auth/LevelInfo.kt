package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A user's wealth or charm level; every field defaults to null and points stay strings.
 */
@Serializable
data class LevelInfo(
    @SerialName("level_id") val levelId: String? = null,
    @SerialName("level_name") val levelName: String? = null,
    @SerialName("current_points_formatted") val currentPointsFormatted: String? = null,
    val range: LevelRange? = null
)
