package com.torsatro.app.shared.voiceCallEngine

import android.content.Context

/**
 * Singleton registry that creates the VoiceCallEngine once and shares it
 * between callers, using a reference count to decide when to destroy it.
 */
object VoiceCallEngineRegistry {

    private var engine: VoiceCallEngine? = null
    private var refCount = 0
    private val lock = Any()

    /**
     * Gets or creates the shared engine instance.
     * Increments the reference count.
     */
    fun acquire(context: Context, appId: String): VoiceCallEngine {
        synchronized(lock) {
            if (engine == null) {
                // Only the first acquire creates the engine, so the appId of later calls is
                // ignored while an engine exists. The application context is stored instead of the
                // caller's.
                engine = VoiceCallEngine(context.applicationContext, appId)
            }
            refCount++
            return engine!!
        }
    }

    /**
     * Releases a reference to the engine.
     * When all references are released, the engine is destroyed.
     */
    fun release() {
        synchronized(lock) {
            // Clamped so an unmatched release cannot push the count negative; the next acquire
            // then starts again from one.
            refCount = (refCount - 1).coerceAtLeast(0)
            if (refCount == 0) {
                engine?.leaveChannelOnly()
                engine?.destroyEngine()
                engine = null
            }
        }
    }
}
