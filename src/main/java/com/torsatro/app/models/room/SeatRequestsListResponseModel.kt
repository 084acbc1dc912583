/*
 * Models a seat-request list response for kotlinx.serialization decoding: an envelope with status,
 * message, errors and an OData wrapper holding SeatRequest entries, each possibly with a nested
 * User.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a JSON key that is absent decodes to null instead of
 * failing.
 */
@Serializable
data class SeatRequestsListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
    val errors: Map<String, String>? = null
) {
    @Serializable
    data class OData(
        val requests: List<SeatRequest>? = null
    )

    /**
     * The SerialName annotations map snake_case JSON keys onto these camelCase properties.
     */
    @Serializable
    data class SeatRequest(
        @SerialName("request_id") val requestId: String? = null,
        @SerialName("seat_number") val seatNumber: String? = null,
        @SerialName("user_id") val userId: String? = null,
        val user: User? = null,
        @SerialName("requested_at") val requestedAt: String? = null
    )

    @Serializable
    data class User(
        val id: String? = null,
        val uid: String? = null,
        val name: String? = null,
        val username: String? = null,
        @SerialName("user_image") val userImage: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null
    )
}
