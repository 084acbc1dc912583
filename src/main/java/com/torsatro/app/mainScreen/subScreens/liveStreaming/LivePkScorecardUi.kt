/*
 * Holds the scores, winner text and MVP and rank lists of a PK round, and works out from them
 * whether the round was a draw and whether the initiator won.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

data class LivePkScorecardUi(
    val leftScore: String,
    val rightScore: String,
    val winnerTeam: String,
    val initiatorMvp: LivePkScorecardPlayer?,
    val acceptorMvp: LivePkScorecardPlayer?,
    val initiatorRanks: List<LivePkScorecardPlayer>,
    val acceptorRanks: List<LivePkScorecardPlayer>,
) {
    /**
     * "draw" always means a draw and a named side never does. Any other value, including blank or
     * "null", compares the raw score strings, so "3" against "3" is a draw.
     */
    val isDraw: Boolean get() {
        val w = winnerTeam.trim().lowercase()
        return when {
            w == "draw" -> true
            w == "initiator" || w == "acceptor" -> false
            w.isNotBlank() && w != "null" -> leftScore == rightScore
            else -> leftScore == rightScore
        }
    }
    /**
     * With no team named, the higher score wins.
     */
    val initiatorWon: Boolean get() = !isDraw && when (winnerTeam.trim().lowercase()) {
        "initiator" -> true
        "acceptor" -> false
        else -> (leftScore.toIntOrNull() ?: 0) > (rightScore.toIntOrNull() ?: 0)
    }
}
