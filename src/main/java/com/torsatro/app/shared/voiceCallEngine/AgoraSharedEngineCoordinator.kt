package com.torsatro.app.shared.voiceCallEngine

/**
 * App-wide flag telling the voice engine that it has to be reclaimed before its next use.
 */
object AgoraSharedEngineCoordinator {
    /**
     * Volatile so a mark made on one thread is seen by a consumer on another.
     */
    @Volatile
    private var needsVoiceReclaim = false

    fun markNeedsVoiceReclaim() {
        needsVoiceReclaim = true
    }

    /** Returns true once per pending reclaim and clears the flag. */
    fun consumeNeedsVoiceReclaim(): Boolean {
        if (!needsVoiceReclaim) return false
        needsVoiceReclaim = false
        return true
    }
}
