/*
 * Holds a team battle's scores and timing, with helpers that clean the battle id and find a
 * player's score by seat, then by user.
 */
package com.torsatro.app.shared.room

data class TeamBattleFirebase(
    val battleId: String = "",
    val redScore: String = "0",
    val blueScore: String = "0",
    val startedAtMs: Long = 0L,
    val endsAtMs: Long = 0L,
    val hostSeatNumber: String = "",
    val ownerTeam: String = "",
    val durationMinutes: String = "",
    val seatScores: Map<String, SeatScoreFirebase> = emptyMap()
) {
    fun isStarted(): Boolean {
        return startedAtMs > 0L
    }

    fun normalizedBattleId(): String {
        val value = battleId.trim()
        // Blank input or the text null in any case, such as " Null ", becomes an empty string.
        return if (value.isBlank() || value.equals("null", ignoreCase = true)) "" else value
    }

    /**
     * A blank stored score counts as missing, so the lookup falls through to the user match and
     * finally to "0".
     */
    fun scoreForSeat(roomSeatNumber: String?, userId: String?): String {
        val seatValue = roomSeatNumber?.trim()
            ?.takeIf { it.isNotBlank() }
            ?.let { seatScores[it]?.score?.takeIf { score -> score.isNotBlank() } }
        if (seatValue != null) return seatValue

        val uid = userId?.trim().orEmpty()
        if (uid.isNotBlank()) {
            val userValue = seatScores.values
                .firstOrNull { it.userId == uid }
                ?.score
                ?.takeIf { it.isNotBlank() }
            if (userValue != null) return userValue
        }

        return "0"
    }
}
