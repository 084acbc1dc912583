/*
 * Carries one live broadcaster's profile data, decoded and encoded by kotlinx.serialization with
 * every value held as a string.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveBroadcaster(
    val id: String? = null,
    val name: String? = null,
    val username: String? = null,
    val age: String? = null,
    @SerialName("user_image")
    val userImage: String? = null,
    @SerialName("country_name")
    val countryName: String? = null,
    @SerialName("country_flag")
    val countryFlag: String? = null,
    @SerialName("level_name")
    val levelName: String? = null,
    @SerialName("level_icon")
    val levelIcon: String? = null,
    val gender: String? = null,
)
