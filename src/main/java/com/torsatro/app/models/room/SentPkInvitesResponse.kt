/*
 * Describes the JSON reply that lists PK invites sent from a room, for decoding with
 * kotlinx.serialization. The outer wrapper carries status and message plus an optional OData page.
 * That page holds the Invite entries and paging counters, and each Invite may nest the invited
 * room's Owner.
 */
package com.torsatro.app.models.room

import com.torsatro.app.models.live.FlexibleStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so an empty object decodes to all nulls and
 * callers must check oData before reading invites.
 */
@Serializable
data class SentPkInvitesResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * Paging counters are kept as strings. When a key is missing, the defaults "1", "1", "0" and
     * an empty invites list describe a single empty page, so callers must parse the counters
     * before comparing or doing arithmetic.
     */
    @Serializable
    data class OData(
        val invites: List<Invite> = emptyList(),
        @SerialName("current_page") @Serializable(with = FlexibleStringSerializer::class) val currentPage: String = "1",
        @SerialName("total_pages") @Serializable(with = FlexibleStringSerializer::class) val totalPages: String = "1",
        @SerialName("total_items") @Serializable(with = FlexibleStringSerializer::class) val totalItems: String = "0"
    )

    /**
     * Keys missing from an invite become empty strings, except avatar and owner, which become
     * null. expiresAt stays as unparsed text.
     */
    @Serializable
    data class Invite(
        @Serializable(with = FlexibleStringSerializer::class) val id: String = "",
        @SerialName("pk_battle_id") @Serializable(with = FlexibleStringSerializer::class) val pkBattleId: String = "",
        @SerialName("invited_room_id") @Serializable(with = FlexibleStringSerializer::class) val invitedRoomId: String = "",
        @SerialName("invited_room_name") val invitedRoomName: String = "",
        @SerialName("invited_room_avatar") val invitedRoomAvatar: String? = null,
        @SerialName("invited_room_owner") val invitedRoomOwner: Owner? = null,
        @SerialName("round_minutes") @Serializable(with = FlexibleStringSerializer::class) val roundMinutes: String = "",
        @SerialName("expires_at") val expiresAt: String = ""
    )

    /**
     * Every owner field defaults to an empty string, so missing details decode as blanks rather
     * than nulls.
     */
    @Serializable
    data class Owner(
        @Serializable(with = FlexibleStringSerializer::class) val id: String = "",
        val name: String = "",
        val username: String = "",
        @SerialName("user_image") val userImage: String = "",
        @SerialName("referral_code") val referralCode: String = "",
        @SerialName("dial_code") val dialCode: String = "",
        val phone: String = ""
    )
}
