package com.torsatro.app.common.bottomSheets.scoreboardSheet

/** Simple row model for a scoreboard leaderboard. */
data class ScoreboardRankItem(
    val rank: Int,
    val name: String,
    val score: String,
    val avatarUrl: String = "",
)
