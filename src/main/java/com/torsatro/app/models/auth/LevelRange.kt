/*
 * Serializable record that maps snake_case keys onto the nullable properties of one level range.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let missing keys decode without error.
 */
@Serializable
data class LevelRange(
    @SerialName("range_id") val rangeId: String? = null,
    @SerialName("range_label") val rangeLabel: String? = null,
    val icon: String? = null,
    @SerialName("entry_effect") val entryEffect: String? = null,
)
