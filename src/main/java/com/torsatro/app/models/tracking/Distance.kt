/*
 * Serializable distance with optional text and integer value; missing fields deserialize as null.
 */
package com.torsatro.app.models.tracking

import kotlinx.serialization.Serializable

@Serializable
data class Distance(
    val text: String? = null,
    val value: Int? = null
)
