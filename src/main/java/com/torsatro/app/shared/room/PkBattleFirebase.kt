/*
 * Holds one room's PK battle state as strings that default to blank, so a no-argument instance
 * reads as having no battle. The id checks trim values and treat blank or "null" as absent. A
 * battle id without an opponent room means awaiting, a battle id with one means matched, and any
 * start time means started. Per-user scores are read from this room's seats first, then from the
 * opponent's.
 */
package com.torsatro.app.shared.room

data class PkBattleFirebase(
    val pkBattleId: String = "",
    val opponentRoomId: String = "",
    val opponentScore: String = "",
    val myRoomScore: String = "",
    val roundMinutes: String = "",
    val durationMinutes: String = "",
    val startedAtMs: String = "",
    val endsAtMs: String = "",
    val status: String = "",
    val winnerRoomId: String = "",
    val mvpUserId: String = "",
    val ownerUserId: String = "",
    val serverTimeMs: String = "",
    val seatScores: Map<String, SeatScoreFirebase> = emptyMap(),
    val opponentSeatScores: Map<String, SeatScoreFirebase> = emptyMap(),
) {
    fun normalizedPkBattleId(): String = pkBattleId.normalizedId()

    fun normalizedOpponentRoomId(): String = opponentRoomId.normalizedId()

    fun normalizedOwnerUserId(): String = ownerUserId.normalizedId()

    val isAwaitingOpponent: Boolean
        get() = normalizedPkBattleId().isNotBlank() && normalizedOpponentRoomId().isBlank()

    fun isMatched(): Boolean =
        normalizedPkBattleId().isNotBlank() && normalizedOpponentRoomId().isNotBlank()

    val isStarted: Boolean
        get() = startedAtMs.normalizedId().isNotBlank()

    /**
     * The id is trimmed before matching. A seat found with a blank score falls through to the
     * opponent map, and no match or a blank id returns "0".
     */
    fun scoreForUser(userId: String?): String {
        val normalizedUserId = userId?.trim().orEmpty()
        if (normalizedUserId.isBlank()) return "0"
        return seatScores.values
            .firstOrNull { it.userId == normalizedUserId }
            ?.score
            ?.takeIf(String::isNotBlank)
            ?: opponentSeatScores.values
                .firstOrNull { it.userId == normalizedUserId }
                ?.score
                ?.takeIf(String::isNotBlank)
            ?: "0"
    }

    // Blank values and the literal "null" count as no id.
    private fun String.normalizedId(): String {
        val value = trim()
        return if (value.isBlank() || value.equals("null", ignoreCase = true)) "" else value
    }
}
