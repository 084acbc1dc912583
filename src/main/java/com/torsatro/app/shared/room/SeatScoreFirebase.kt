/*
 * Holds one seat's score, team and user as strings.
 */
package com.torsatro.app.shared.room

data class SeatScoreFirebase(
    val seatNumber: String,
    val score: String = "0",
    val team: String = "",
    val userId: String = ""
)
