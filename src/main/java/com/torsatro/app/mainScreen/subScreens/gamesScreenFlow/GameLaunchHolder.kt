/*
 * Process-wide singleton holding a pending game URL and a one-shot unavailability flag.
 */
package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

object GameLaunchHolder {
    var pendingUrl: String? = null
    private var gameUnavailablePending = false

    fun markGameUnavailable() { gameUnavailablePending = true }
    fun consumeGameUnavailable(): Boolean {
        // Reads and then clears the flag, so it returns true only once per mark.
        val flag = gameUnavailablePending
        gameUnavailablePending = false
        return flag
    }
}
