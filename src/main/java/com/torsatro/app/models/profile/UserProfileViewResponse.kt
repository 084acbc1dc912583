package com.torsatro.app.models.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A null receiver and a null or blank id both count as unset.
 */
fun UserProfileViewResponse.CloseFriend?.isSet(): Boolean = !this?.id.isNullOrBlank()

/**
 * Every field defaults to null, so a response missing any key still decodes.
 */
@Serializable
data class UserProfileViewResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: UserProfileData? = null
) {
    @Serializable
    class UserProfileData

    @Serializable
    class User

    @Serializable
    class CloseFriend

    @Serializable
    class Frames

    @Serializable
    class SentGift
}
