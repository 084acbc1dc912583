/*
 * Carries the temp_user_id and user_id values decoded by kotlinx.serialization.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either id decodes to null when its key is missing.
 */
@Serializable
data class oData(
    @SerialName("temp_user_id") val tempUserId: String? = null,
    @SerialName("user_id") val userId: String? = null
)
