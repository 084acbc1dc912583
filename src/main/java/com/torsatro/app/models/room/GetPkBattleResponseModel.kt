/*
 * Models a PK battle response for kotlinx.serialization: an envelope with status and message wraps
 * OData, which holds a Battle and a Scoreboard. Most scalar fields are decoded through
 * FlexibleStringSerializer and have defaults of "" or "0", so a key missing from the JSON takes
 * that default. Battle turns its string fields into a countdown value and an ended flag, and
 * ScoreboardUser chooses between two image fields. Each method reads only its own instance, so the
 * calls need no particular order.
 */
package com.torsatro.app.models.room

import com.torsatro.app.models.live.FlexibleStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetPkBattleResponse(
    @Serializable(with = FlexibleStringSerializer::class)
    val status: String = "",
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val battle: Battle? = null,
        val scoreboard: Scoreboard? = null
    )

    @Serializable
    data class Battle(
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("battle_id")
        val battleId: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("room_a_id")
        val roomAId: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("room_b_id")
        val roomBId: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        val status: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("round_minutes")
        val roundMinutes: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("duration_minutes")
        val durationMinutes: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("started_at")
        val startedAt: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("ends_at")
        val endsAt: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("ended_at")
        val endedAt: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("server_time")
        val serverTime: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("seconds_remaining")
        val secondsRemaining: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("room_a_score")
        val roomAScore: String = "0",
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("room_b_score")
        val roomBScore: String = "0",
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("winner_room_id")
        val winnerRoomId: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("mvp_user_id")
        val mvpUserId: String = ""
    ) {
        // Trims secondsRemaining before parsing it; blank, non-numeric and negative values all
        // become 0. For example, " 45 " gives 45 and "-5" gives 0.
        fun remainingSeconds(): Int =
            (secondsRemaining.trim().toIntOrNull() ?: 0).coerceAtLeast(0)

        // Counts down from the server value while it is positive, and otherwise shows a full
        // round.
        fun displaySeconds(): Int {
            val remaining = remainingSeconds()
            if (remaining > 0) return remaining
            // This local shadows the durationMinutes property and holds roundMinutes. With
            // secondsRemaining "0" and roundMinutes "3", the method returns 180, and an
            // unparseable roundMinutes gives 0.
            val durationMinutes = (roundMinutes.trim().toIntOrNull() ?: 0)
            return (durationMinutes * 60).coerceAtLeast(0)
        }

        // Either condition alone marks the battle ended: status "3" after trimming, or any
        // non-blank endedAt, whatever the status is.
        fun isEnded(): Boolean {
            val normalized = status.trim()
            return normalized == "3" || endedAt.isNotBlank()
        }
    }

    /**
     * Each room's entry list defaults to empty, and each MVP field is null when its key is absent.
     */
    @Serializable
    data class Scoreboard(
        @SerialName("room_a")
        val roomA: List<ScoreboardEntry> = emptyList(),
        @SerialName("room_b")
        val roomB: List<ScoreboardEntry> = emptyList(),
        val mvp: ScoreboardUser? = null,
        @SerialName("room_a_mvp")
        val roomAMvp: ScoreboardUser? = null,
        @SerialName("room_b_mvp")
        val roomBMvp: ScoreboardUser? = null
    )

    /**
     * The score stays a string here, and callers must parse it themselves.
     */
    @Serializable
    data class ScoreboardEntry(
        @Serializable(with = FlexibleStringSerializer::class)
        @SerialName("user_id")
        val userId: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        val score: String = "0",
        val user: ScoreboardUser? = null
    )

    @Serializable
    data class ScoreboardUser(
        @Serializable(with = FlexibleStringSerializer::class)
        val id: String = "",
        val uid: String = "",
        val name: String = "",
        val username: String = "",
        @SerialName("user_image")
        val userImage: String = "",
        @SerialName("user_image_url")
        val userImageUrl: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        val score: String = "0"
    ) {
        /**
         * Prefers userImageUrl; when that is blank it falls back to userImage, which can also be
         * blank.
         */
        fun getImageUrl(): String = userImageUrl.ifBlank { userImage }
    }
}
