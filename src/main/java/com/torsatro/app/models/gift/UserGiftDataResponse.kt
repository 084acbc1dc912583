/*
 * Decodes a gift summary response with kotlinx.serialization: a status and message wrap an
 * optional OData payload holding the user, their frame images, the amounts and the gift lists.
 * Every property is nullable and defaults to null, so a key missing from the JSON decodes to null.
 */
package com.torsatro.app.models.gift

import com.torsatro.app.models.profile.UserProfileViewResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserGiftDataResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {

    @Serializable
    data class Frames(
        val headware: String? = null,
        val entry: String? = null,
        @SerialName("profile_card")
        val profileCard: String? = null,
        val bubble: String? = null,
        @SerialName("mic_wave")
        val micWave: String? = null
    )

    /**
     * Amounts stay strings with no numeric parsing. Received and sent gifts share the SentGift
     * type from UserProfileViewResponse.
     */
    @Serializable
    data class OData(
        val user: User? = null,
        @SerialName("received_amount")
        val receivedAmount: String? = null,
        @SerialName("sent_amount")
        val sentAmount: String? = null,
        @SerialName("total_amount")
        val totalAmount: String? = null,
        @SerialName("received_gifts")
        val receivedGifts: List<UserProfileViewResponse.SentGift>? = null,
        @SerialName("sent_gifts")
        val sentGifts: List<UserProfileViewResponse.SentGift>? = null
    )

    @Serializable
    data class User(
        val id: String? = null,
        val name: String? = null,
        @SerialName("user_image")
        val userImage: String? = null,
        val frames: Frames? = null
    )
}
