package com.torsatro.app.models.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload that leaves out any key still decodes.
 */
@Serializable
data class EventParticipantsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val participants: List<Participant>? = null
    )

    @Serializable
    data class Participant(
        val user: User? = null
    )

    @Serializable
    data class User(
        val name: String? = null,
        val gender: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null,
        @SerialName("referral_code") val referralCode: String? = null
    )
}
