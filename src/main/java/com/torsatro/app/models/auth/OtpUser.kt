package com.torsatro.app.models.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user of a login or OTP answer. It is stored as the current user and read back as a
 * SingleUserModel, so its keys are the same as that model's.
 */
@Serializable
data class OtpUser(
    val id: String? = null,
    @SerialName("access_token") val accessToken: String? = null,
    val email: String? = null,
    val phone: String? = null,
    @SerialName("dial_code") val dialCode: String? = null,
    @SerialName("firebase_user_key") val firebaseUserKey: String? = null
)
