/*
 * One battle seat: its user, its score as text, and its team.
 */
package com.torsatro.app.shared.chat

data class LiveBattleSeatFirebase(
    val userId: String = "",
    val score: String = "0",
    val team: String = ""
)
