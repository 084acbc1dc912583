/*
 * Models the JSON of a leaderboard reply for kotlinx.serialization. An outer status envelope wraps
 * an OData page, which holds a list of users, and each user carries two level records and a set of
 * frame strings. Every property is nullable and defaults to null, so a missing key decodes to null
 * instead of failing.
 */
package com.torsatro.app.models.leaderboard

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// ───────────────────────── Leaderboard Response ─────────────────────────

@Serializable
data class LeaderboardResponse(
    val status : String? = null,
    val message : String? = null,
    val oData : OData? = null,
) {

    /**
     * Paging and point counts arrive as strings, so callers must parse currentPage, lastPage,
     * perPage and total before comparing them; as text, "10" sorts before "2".
     */
    @Serializable
    data class OData(
        @SerialName("refresh_time")
        val refreshTime : String? = null,
        @SerialName("room_total_points")
        val roomTotalPoints : String? = null,
        val data : List<LeaderboardUser>? = null,
        @SerialName("current_page")
        val currentPage : String? = null,
        @SerialName("last_page")
        val lastPage : String? = null,
        @SerialName("per_page")
        val perPage : String? = null,
        val total : String? = null,
    )

    @Serializable
    data class LeaderboardUser(
        @SerialName("user_id")
        val userId : String? = null,
        @SerialName("uid")
        val uid : String? = null,
        val name : String? = null,
        val username : String? = null,
        @SerialName("user_image")
        val userImage : String? = null,
        val gender : String? = null,
        @SerialName("total_points")
        val totalPoints : String? = null,
        @SerialName("wealth_level")
        val wealthLevel : LevelInfo? = null,
        @SerialName("charm_level")
        val charmLevel : LevelInfo? = null,
        val frames : UserFrames? = null,
    )

    /**
     * Shared by wealthLevel and charmLevel; currentPoints and sortOrder are strings too.
     */
    @Serializable
    data class LevelInfo(
        @SerialName("level_id")
        val levelId : String? = null,
        @SerialName("level_name")
        val levelName : String? = null,
        @SerialName("level_icon")
        val levelIcon : String? = null,
        @SerialName("current_points")
        val currentPoints : String? = null,
        @SerialName("sort_order")
        val sortOrder : String? = null,
    )

    /**
     * Holds one string per frame kind; headware and entry keep their Kotlin names as keys.
     */
    @Serializable
    data class UserFrames(
        val headware : String? = null,
        val entry : String? = null,
        @SerialName("profile_card")
        val profileCard : String? = null,
        @SerialName("bubble")
        val bubble : String? = null,
        @SerialName("mic_wave")
        val micWave : String? = null,
    )
}
