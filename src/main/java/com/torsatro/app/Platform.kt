package com.torsatro.app

/**
 * Shared code reads the platform through this; each target supplies its own implementation.
 */
interface Platform {
    val name: String
    fun isIOS(): Boolean
}
