/*
 * Returns the score of the first row in roomA, then roomB, whose userId or nested user id matches
 * the trimmed id, or "0" when the id is blank, nothing matches or the score is blank.
 */
package com.torsatro.app.models.room

fun GetPkBattleResponse.Scoreboard.scoreForUser(userId: String?): String {
    val id = userId?.trim().orEmpty()
    if (id.isBlank()) return "0"
    val row = (roomA + roomB).firstOrNull { it.userId == id || it.user?.id == id }
    return row?.score?.takeIf { it.isNotBlank() } ?: "0"
}
