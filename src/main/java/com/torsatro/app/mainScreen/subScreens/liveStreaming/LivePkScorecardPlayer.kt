/*
 * One player's scorecard row; score is text, rank defaults to 0.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

data class LivePkScorecardPlayer(
    val userId: String,
    val name: String,
    val imageUrl: String,
    val score: String,
    val rank: Int = 0,
    val isMvp: Boolean = false,
)
