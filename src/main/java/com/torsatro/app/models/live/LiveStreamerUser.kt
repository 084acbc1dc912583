/*
 * Holds a live streamer's profile decoded by kotlinx.serialization; every property has a default,
 * so absent JSON keys still decode.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id uses FlexibleStringSerializer instead of the plain String serializer.
 */
@Serializable
data class LiveStreamerUser(
    @Serializable(with = FlexibleStringSerializer::class)
    val id: String = "",
    val name: String? = null,
    val username: String? = null,
    @SerialName("user_image") val userImage: String? = null,
    @SerialName("user_image_url") val userImageUrl: String? = null,
    @SerialName("referral_code") val referralCode: String? = null
)
