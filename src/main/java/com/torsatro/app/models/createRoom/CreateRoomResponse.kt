/*
 * Kotlinx.serialization model of a JSON reply with status, message and an errors map, wrapping a
 * nested OData object that holds one Room.
 */
package com.torsatro.app.models.createRoom

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the JSON decodes to null instead of
 * failing.
 */
@Serializable
data class CreateRoomResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
    val errors: Map<String, String>? = null
) {
    @Serializable
    data class OData(
        val room: Room? = null
    )

    /**
     * SerialName maps snake_case JSON keys onto these properties, and counts and flags such as
     * maxParticipants and isFull stay strings that callers must parse.
     */
    @Serializable
    data class Room(
        val name: String? = null,
        val description: String? = null,
        @SerialName(value = "user_id") val userId: String? = null,
        @SerialName(value = "max_participants") val maxParticipants: String? = null,
        @SerialName(value = "updated_at") val updatedAt: String? = null,
        @SerialName(value = "created_at")  val createdAt: String? = null,
        val id: String? = null,
        @SerialName(value = "avatar_url") val avatarUrl: String? = null,
        @SerialName(value = "password_required") val passwordRequired: String? = null,
        @SerialName(value = "remaining_seats") val remainingSeats: String? = null,
        @SerialName(value = "is_full") val isFull: String? = null
    )
}
