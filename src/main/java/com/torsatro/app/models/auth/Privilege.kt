/*
 * Serializable record of one privilege; every field is a nullable string defaulting to null.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three fields take snake_case JSON keys through SerialName.
 */
@Serializable
data class Privilege(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    @SerialName("active_image_url") val activeImageUrl: String? = null,
    @SerialName("inactive_image_url") val inactiveImageUrl: String? = null,
    @SerialName("sort_order") val sortOrder: String? = null
)
