package com.torsatro.app.shared.live

/**
 * Fired on every foreground/background transition, and once with the current state on
 * registration.
 */
interface AppForegroundListener {
    fun onAppForegroundChanged(isForeground: Boolean)
}
