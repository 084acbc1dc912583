/*
 * Maps URLs to durations in milliseconds for the whole process; each read and write holds one
 * lock.
 */
package com.torsatro.app.shared.audio

/** Cache of voice-note URL → duration (ms). */
object AudioDurationCache {
    private val cache = mutableMapOf<String, Long>()
    private val lock = Any()

    fun get(url: String): Long? = synchronized(lock) { cache[url] }
    fun set(url: String, durationMs: Long) {
        synchronized(lock) { cache[url] = durationMs }
    }
}
