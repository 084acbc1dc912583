/*
 * Each update refreshes the reported ids and prunes expired ones, so the returned set bridges gaps
 * between reports; blank ids never enter.
 */
package com.torsatro.app.shared.voiceCallEngine

import kotlin.time.Clock

/**
 * Keeps ids reported as active for [holdMs] after they were last reported.
 */
class SpeakingHoldTracker(
    private val holdMs: Long = 2_000L,
    private val nowMs: () -> Long = { Clock.System.now().toEpochMilliseconds() }
) {
    private val expiresAt = LinkedHashMap<String, Long>()

    fun update(rawActiveIds: Set<String>): Set<String> {
        val now = nowMs()
        rawActiveIds.forEach { id ->
            if (id.isNotBlank()) expiresAt[id] = now + holdMs
        }
        // Expiry is inclusive: with 2000 ms, an id last seen at t=0 is dropped from t=2000.
        expiresAt.entries.removeAll { (_, exp) -> exp <= now }
        return expiresAt.keys.toSet()
    }

    fun clear() {
        expiresAt.clear()
    }
}
