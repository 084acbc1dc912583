package com.torsatro.app

/**
 * Shared code reads the platform through this; each target supplies its own implementation.
 */
interface Platform {
    val name: String
    fun isIOS(): Boolean
}

/** The platform the app runs on, for callers that read it as a value. */
val platform: Platform get() = getPlatform()
