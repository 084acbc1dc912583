/*
 * Describes a level record decoded from JSON.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field, even sort_order, is a nullable String defaulting to null.
 */
@Serializable
data class Level(
    val id: String? = null,
    val name: String? = null,
    val icon: String? = null,
    @SerialName("sort_order") val sortOrder: String? = null
)
