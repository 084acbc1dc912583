package com.torsatro.app.common.bottomSheets.scoreboardSheet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Simple row model for a scoreboard leaderboard; the room's scoreboard sends its ranking in these rows. */
@Serializable
data class ScoreboardRankItem(
    val rank: Int,
    val name: String,
    val score: String,
    @SerialName("avatar_url")
    val avatarUrl: String = "",
)
