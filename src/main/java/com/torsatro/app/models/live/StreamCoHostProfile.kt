/*
 * Carries a co-host's profile decoded from JSON, mapping the snake_case keys referral_code and
 * user_image onto camelCase properties.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a payload that omits any key still decodes.
 */
@Serializable
data class StreamCoHostProfile(
    val id: String? = null,
    val name: String? = null,
    val username: String? = null,
    @SerialName("referral_code")
    val referralCode: String? = null,
    val gender: String? = null,
    @SerialName("user_image")
    val userImage: String? = null
)
