package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * data of login response
 */
@Serializable
data class LoginOData(
    @SerialName("user")
    val user: OtpUser? = null,
    @SerialName("temp_user")
    val tempUser: TempUser? = null,
)
