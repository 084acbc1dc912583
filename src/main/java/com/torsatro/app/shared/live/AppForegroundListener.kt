/*
 * Single-method callback told whether the app is now in the foreground.
 */
package com.torsatro.app.shared.live

fun interface AppForegroundListener {
    fun onAppForegroundChanged(isForeground: Boolean)
}
