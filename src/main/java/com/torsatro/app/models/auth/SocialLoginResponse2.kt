package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer of a social sign-up: the token and the user sit at the top level, not under oData.
 */
@Serializable
data class SocialLoginResponse2(
    val status: String? = null,
    val message: String? = null,
    @SerialName("access_token") val accessToken: String? = null,
    val user: SingleUserModel? = null
)
