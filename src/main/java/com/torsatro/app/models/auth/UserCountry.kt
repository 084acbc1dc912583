/*
 * Holds a country decoded by kotlinx.serialization from snake_case JSON keys.
 */
package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null; arabic_name and ar_name fill separate properties.
 */
@Serializable
data class UserCountry(
    val id: String? = null,
    val name: String? = null,
    @SerialName("arabic_name") val arabicName: String? = null,
    @SerialName("ar_name") val arName: String? = null,
    @SerialName("flag_url") val flagUrl: String? = null
)
