/*
 * Models the JSON reply for a live battle's details, decoded with kotlinx.serialization: an outer
 * status and message envelope wraps an optional Battle, which nests users, a shared channel and
 * team members. Most scalar fields are strings read through FlexibleStringSerializer, with
 * defaults of an empty string or "0", so missing keys still decode. Battle's helpers turn those
 * strings into a countdown value and started or ended flags. BattleUser picks a display name and
 * an image with fallbacks. The classes hold no state beyond their own fields.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The envelope's status defaults to an empty string, and oData stays null when the key is absent,
 * so callers must handle a reply with no battle.
 */
@Serializable
data class LiveBattleDetailsResponse(
    @Serializable(with = FlexibleStringSerializer::class)
    val status: String = "",
    val message: String? = null,
    val oData: Battle? = null,
) {
    /**
     * Timestamps, scores and ids stay as raw strings here, and only the helpers below interpret
     * them.
     */
    @Serializable
    data class Battle(
        @Serializable(with = FlexibleStringSerializer::class)
        val id: String = "",
        @SerialName("initiator_id") @Serializable(with = FlexibleStringSerializer::class)
        val initiatorId: String = "",
        @SerialName("seconds_remaining") @Serializable(with = FlexibleStringSerializer::class)
        val secondsRemaining: String = "",
        @SerialName("acceptor_id") @Serializable(with = FlexibleStringSerializer::class)
        val acceptorId: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        val status: String = "",
        @SerialName("round_minutes") @Serializable(with = FlexibleStringSerializer::class)
        val roundMinutes: String = "",
        @SerialName("duration_minutes") @Serializable(with = FlexibleStringSerializer::class)
        val durationMinutes: String = "",
        @SerialName("started_at") @Serializable(with = FlexibleStringSerializer::class)
        val startedAt: String = "",
        @SerialName("ends_at") @Serializable(with = FlexibleStringSerializer::class)
        val endsAt: String = "",
        @SerialName("ended_at") @Serializable(with = FlexibleStringSerializer::class)
        val endedAt: String = "",
        @SerialName("expires_at") @Serializable(with = FlexibleStringSerializer::class)
        val expiresAt: String = "",
        @SerialName("initiator_score") @Serializable(with = FlexibleStringSerializer::class)
        val initiatorScore: String = "0",
        @SerialName("acceptor_score") @Serializable(with = FlexibleStringSerializer::class)
        val acceptorScore: String = "0",
        @SerialName("winner_team") @Serializable(with = FlexibleStringSerializer::class)
        val winnerTeam: String = "",
        @SerialName("initiator_mvp_id") @Serializable(with = FlexibleStringSerializer::class)
        val initiatorMvpId: String = "",
        @SerialName("acceptor_mvp_id") @Serializable(with = FlexibleStringSerializer::class)
        val acceptorMvpId: String = "",
        @SerialName("shared_channel")
        val sharedChannel: SharedChannel? = null,
        val initiator: BattleUser? = null,
        val acceptor: BattleUser? = null,
        @SerialName("initiator_mvp")
        val initiatorMvp: BattleUser? = null,
        @SerialName("acceptor_mvp")
        val acceptorMvp: BattleUser? = null,
        @SerialName("team_members")
        val teamMembers: List<TeamMember> = emptyList(),
    ) {
        // Trims the text, parses it as an Int and clamps negatives to 0. Blank, non-numeric or
        // out-of-range text also yields 0, so " -5 " gives 0 and "42" gives 42.
        fun remainingSeconds(): Int = secondsRemaining.trim().toIntOrNull()?.coerceAtLeast(0) ?: 0

        // Prefers the server's remaining seconds and falls back to the full round length only when
        // that value is 0 or unparseable. For example, secondsRemaining "" with roundMinutes "3"
        // gives 180.
        fun displaySeconds(): Int {
            val backendSeconds = remainingSeconds()
            if (backendSeconds > 0) return backendSeconds
            val roundMinutesValue = roundMinutes.trim().toIntOrNull() ?: 0
            // A negative or unparseable round length ends as 0.
            return (roundMinutesValue * 60).coerceAtLeast(0)
        }

        // A blank value or the literal text "null", in any letter case, counts as not started, so
        // "NULL" also reads as false.
        val isStarted: Boolean
            get() = startedAt.isNotBlank() && !startedAt.equals("null", ignoreCase = true)
        // Either condition alone marks the battle ended: a trimmed status of exactly "3", or an
        // endedAt that passes the same blank and "null" test as isStarted.
        val isEnded: Boolean
            get() = status.trim() == "3" || (endedAt.isNotBlank() && !endedAt.equals("null", ignoreCase = true))
    }

    @Serializable
    data class BattleUser(
        @Serializable(with = FlexibleStringSerializer::class)
        val id: String = "",
        val name: String? = null,
        val username: String? = null,
        @SerialName("user_image")
        val userImage: String? = null,
        @SerialName("user_image_url")
        val userImageUrl: String? = null,
    ) {
        /**
         * Uses userImageUrl first and falls back to userImage. It returns an empty string, never
         * null, when both are missing or blank.
         */
        val imageUrl: String
            get() = userImageUrl.orEmpty().ifBlank { userImage.orEmpty() }

        /**
         * Falls back from name to username and then to the literal "Streamer", so a
         * whitespace-only name also falls through.
         */
        val displayName: String
            get() = name.orEmpty().ifBlank { username.orEmpty() }.ifBlank { "Streamer" }
    }

    /**
     * Holds the Agora connection details. Unlike the Battle fields, every field here is nullable
     * and defaults to null.
     */
    @Serializable
    data class SharedChannel(
        @SerialName("agora_token") val agoraToken: String? = null,
        @SerialName("agora_channel") val agoraChannel: String? = null,
        @SerialName("agora_uid") @Serializable(with = FlexibleStringSerializer::class)
        val agoraUid: String? = null,
        @SerialName("agora_app_id") val agoraAppId: String? = null,
        @SerialName("agora_expires_at") @Serializable(with = FlexibleStringSerializer::class)
        val agoraExpiresAt: String? = null,
        @SerialName("agora_expires_in") @Serializable(with = FlexibleStringSerializer::class)
        val agoraExpiresIn: String? = null,
        @SerialName("agora_rtm_token") val agoraRtmToken: String? = null,
        @SerialName("agora_rtm_expires_at") @Serializable(with = FlexibleStringSerializer::class)
        val agoraRtmExpiresAt: String? = null,
        @SerialName("agora_rtm_expires_in") @Serializable(with = FlexibleStringSerializer::class)
        val agoraRtmExpiresIn: String? = null,
    )

    /**
     * Holds one member row of a team. score defaults to "0", while team stays null when absent.
     */
    @Serializable
    data class TeamMember(
        @Serializable(with = FlexibleStringSerializer::class)
        val id: String = "",
        @SerialName("battle_id") @Serializable(with = FlexibleStringSerializer::class)
        val battleId: String = "",
        @SerialName("user_id") @Serializable(with = FlexibleStringSerializer::class)
        val userId: String = "",
        val team: String? = null,
        @Serializable(with = FlexibleStringSerializer::class)
        val score: String = "0",
        val user: BattleUser? = null,
    )
}
