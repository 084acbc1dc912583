/*
 * Describes, with kotlinx.serialization, a JSON reply that lists a room's blocked participants
 * along with pagination data. Every property is nullable and defaults to null, so a key missing
 * from the JSON decodes to null instead of failing. The reply nests OData, which holds the
 * participant list and a Pagination. Each BlockedParticipant uses BanUser for three roles: user,
 * blockedBy and unblockedBy.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key for oData is "oData" itself, because it has no SerialName.
 */
@Serializable
data class BanRecordsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * A null blockedParticipants means the key was absent. An empty list means the key was present
     * with no entries.
     */
    @Serializable
    data class OData(
        @SerialName("blocked_participants")
        val blockedParticipants: List<BlockedParticipant>? = null,
        val pagination: Pagination? = null
    )

    /**
     * Flags, ids, seat numbers and timestamps all stay raw strings. Callers must parse them and
     * handle null.
     */
    @Serializable
    data class BlockedParticipant(
        val id: String? = null,
        @SerialName("room_id")
        val roomId: String? = null,
        @SerialName("user_id")
        val userId: String? = null,
        @SerialName("is_owner")
        val isOwner: String? = null,
        @SerialName("is_admin")
        val isAdmin: String? = null,
        @SerialName("is_muted")
        val isMuted: String? = null,
        @SerialName("is_deafened")
        val isDeafened: String? = null,
        @SerialName("is_banned")
        val isBanned: String? = null,
        @SerialName("joined_at")
        val joinedAt: String? = null,
        @SerialName("created_at")
        val createdAt: String? = null,
        @SerialName("updated_at")
        val updatedAt: String? = null,
        @SerialName("is_chat_banned")
        val isChatBanned: String? = null,
        @SerialName("seat_number")
        val seatNumber: String? = null,
        @SerialName("deleted_at")
        val deletedAt: String? = null,
        @SerialName("kicked_until")
        val kickedUntil: String? = null,
        @SerialName("is_room_blocked")
        val isRoomBlocked: String? = null,
        @SerialName("blocked_by")
        val blockedBy: BanUser? = null,
        @SerialName("blocked_at")
        val blockedAt: String? = null,
        @SerialName("unblocked_by")
        val unblockedBy: BanUser? = null,
        @SerialName("unblocked_at")
        val unblockedAt: String? = null,
        val user: BanUser? = null
    )

    /**
     * The counts are strings, so convert them before doing arithmetic. For example,
     * "3".toIntOrNull() gives 3, while null or non-numeric text gives null.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        @SerialName("per_page")
        val perPage: String? = null,
        @SerialName("current_page")
        val currentPage: String? = null,
        @SerialName("last_page")
        val lastPage: String? = null
    )

    /**
     * This one shape serves the participant, the blocker and the unblocker. Any of its fields may
     * be null.
     */
    @Serializable
    data class BanUser(
        val id: String? = null,
        val name: String? = null,
        val username: String? = null,
        val uid: String? = null,
        @SerialName("user_image")
        val userImage: String? = null,
        @SerialName("user_image_url")
        val userImageUrl: String? = null,
        @SerialName("referral_code")
        val referralCode: String? = null
    )
}
