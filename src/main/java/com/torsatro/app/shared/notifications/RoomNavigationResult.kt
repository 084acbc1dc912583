/*
 * Outcome of a room navigation: a route to open, or an error message that may be null.
 */
package com.torsatro.app.shared.notifications

sealed class RoomNavigationResult {
    data class Navigate(val route: String) : RoomNavigationResult()
    data class Error(val message: String?) : RoomNavigationResult()
}
