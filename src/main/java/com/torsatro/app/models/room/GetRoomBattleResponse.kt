/*
 * Models a room battle reply for kotlinx.serialization as a status and message envelope whose
 * oData can carry a battle and a scoreboard, each optional. Most scalar fields are read through
 * FlexibleStringSerializer into Strings, so callers convert numbers and times themselves. Absent
 * keys take the declared defaults: empty strings for most text, "0" for scores, and null or empty
 * lists for nested parts. This lets a sparse payload still decode.
 */
package com.torsatro.app.models.room

import com.torsatro.app.models.live.FlexibleStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * oData defaults to null, so callers must check it before reaching battle or scoreboard.
 */
@Serializable
data class GetRoomBattleResponse(
    @Serializable(with = FlexibleStringSerializer::class)
    val status: String = "",
    val message: String? = null,
    val oData: OData? = null,
) {
    /**
     * battle and scoreboard are decoded independently, so either can be null while the other is
     * present.
     */
    @Serializable
    data class OData(
        val battle: Battle? = null,
        val scoreboard: Scoreboard? = null,
    )

    @Serializable
    data class Battle(
        @SerialName("battle_id")
        @Serializable(with = FlexibleStringSerializer::class)
        val battleId: String = "",
        @SerialName("room_id")
        @Serializable(with = FlexibleStringSerializer::class)
        val roomId: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        val status: String = "",
        @SerialName("round_minutes")
        @Serializable(with = FlexibleStringSerializer::class)
        val roundMinutes: String = "",
        @SerialName("duration_minutes")
        @Serializable(with = FlexibleStringSerializer::class)
        val durationMinutes: String = "",
        @SerialName("rest_rule")
        @Serializable(with = FlexibleStringSerializer::class)
        val restRule: String = "",
        @SerialName("owner_team")
        @Serializable(with = FlexibleStringSerializer::class)
        val ownerTeam: String = "",
        @SerialName("started_at")
        @Serializable(with = FlexibleStringSerializer::class)
        val startedAt: String = "",
        @SerialName("ends_at")
        @Serializable(with = FlexibleStringSerializer::class)
        val endsAt: String = "",
        @SerialName("ended_at")
        @Serializable(with = FlexibleStringSerializer::class)
        val endedAt: String = "",
        @SerialName("server_time")
        @Serializable(with = FlexibleStringSerializer::class)
        val serverTime: String = "",
        @SerialName("seconds_remaining")
        @Serializable(with = FlexibleStringSerializer::class)
        val secondsRemaining: String = "",
        @SerialName("red_score")
        @Serializable(with = FlexibleStringSerializer::class)
        val redScore: String = "0",
        @SerialName("blue_score")
        @Serializable(with = FlexibleStringSerializer::class)
        val blueScore: String = "0",
        @SerialName("winner_team")
        @Serializable(with = FlexibleStringSerializer::class)
        val winnerTeam: String = "",
        @SerialName("mvp_user_id")
        @Serializable(with = FlexibleStringSerializer::class)
        val mvpUserId: String = "",
        @SerialName("seat_map")
        val seatMap: Map<String, String>? = null,
        @SerialName("host_seat_number")
        @Serializable(with = FlexibleStringSerializer::class)
        val hostSeatNumber: String = "",
    )

    /**
     * Team lists default to empty when absent, so they can be iterated without null checks; mvp
     * has no default entry and is null when absent.
     */
    @Serializable
    data class Scoreboard(
        val red: List<ScoreboardEntry> = emptyList(),
        val blue: List<ScoreboardEntry> = emptyList(),
        val mvp: ScoreboardUser? = null,
    )

    /**
     * userId is decoded separately from the nested user, so it is still available when user is
     * null.
     */
    @Serializable
    data class ScoreboardEntry(
        @SerialName("user_id")
        @Serializable(with = FlexibleStringSerializer::class)
        val userId: String = "",
        @Serializable(with = FlexibleStringSerializer::class)
        val score: String = "0",
        val user: ScoreboardUser? = null,
    )

    /**
     * imageUrl has no backing field and is not serialized. For example, userImageUrl " " with
     * userImage "a.png" yields "a.png".
     */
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
    ) {
        // Falls back to userImage when userImageUrl is blank
        val imageUrl: String
            get() = userImageUrl.ifBlank { userImage }
    }
}
