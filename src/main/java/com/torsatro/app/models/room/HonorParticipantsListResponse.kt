/*
 * Decodes a room's participant answer: status and message, then oData with the active participants
 * and the honor seats. Each participant wraps a User that carries a picture URL, frames and worn
 * medals. Every value except frames and medals is kept as text.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys still decode; honor seats may hold null entries.
 */
@Serializable
data class HonorParticipantsListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * activeParticipants is declared as List<Participant>, so a JSON null inside it fails
     * decoding. honorSeats is declared as List<Participant?>, so an empty seat decodes as a null
     * entry.
     */
    @Serializable
    data class OData(
        @SerialName("active_participants")
        val activeParticipants: List<Participant>? = null,
        @SerialName("honor_seats")
        val honorSeats: List<Participant?>? = null
    )

    /**
     * user is null when the key is absent, so callers reach the picture or name through user?.
     */
    @Serializable
    data class Participant(
        val id: String? = null,
        @SerialName("user_id") val userId: String? = null,
        val status: String? = null,
        val user: User? = null
    )

    /**
     * Ids, gender and referral code stay strings. frames and medals are null when the server
     * leaves them out.
     */
    @Serializable
    data class User(
        val id: String? = null,
        val uid: String? = null,
        val name: String? = null,
        val gender: String? = null,
        @SerialName("referral_code") val referralCode: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null,
        val frames: Frames? = null,
        val medals: List<Medal>? = null
    )

    /**
     * Only the picture URL of each medal is decoded.
     */
    @Serializable
    data class Medal(
        @SerialName("image_url") val imageUrl: String? = null
    )

    /**
     * Page numbers stay strings; has_more is "1" while more pages follow.
     */
    @Serializable
    data class Pagination(
        @SerialName("current_page") val currentPage: String? = null,
        @SerialName("last_page") val lastPage: String? = null,
        @SerialName("has_more") val hasMore: String? = null
    )
}
