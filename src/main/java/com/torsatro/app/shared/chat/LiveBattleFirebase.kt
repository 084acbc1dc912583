/*
 * Models one live battle with every value held as a string, plus a map of seats, and derives
 * matched, started and ended flags that treat blank text or the literal "null" as absent.
 */
package com.torsatro.app.shared.chat

data class LiveBattleFirebase(
    val battleId: String = "",
    val status: String = "",
    val durationMinutes: String = "",
    val startedAtMs: String = "",
    val endsAtMs: String = "",
    val initiatorScore: String = "0",
    val acceptorScore: String = "0",
    val winnerTeam: String = "",
    val seats: Map<String, LiveBattleSeatFirebase> = emptyMap()
)
{
    fun normalizedBattleId(): String {
        val v = battleId.trim()
        return if (v.isBlank() || v.equals("null", ignoreCase = true)) "" else v
    }

    val isMatched: Boolean get() = normalizedBattleId().isNotBlank()

    val isStarted: Boolean get() {
        val v = startedAtMs.trim()
        return v.isNotBlank() && !v.equals("null", ignoreCase = true)
    }

    val isEnded: Boolean get() {
        val s = status.trim()
        // A trimmed status of "3" or a real winnerTeam value marks the battle ended.
        return s == "3" || (winnerTeam.isNotBlank() && !winnerTeam.equals("null", ignoreCase = true))
    }
}
