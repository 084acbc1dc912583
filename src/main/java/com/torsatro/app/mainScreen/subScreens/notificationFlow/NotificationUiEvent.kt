/*
 * Carries one-off events from the notification flow: navigating to a route or showing an optional
 * message.
 */
package com.torsatro.app.mainScreen.subScreens.notificationFlow

sealed class NotificationUiEvent {
    data class Navigate(val route: String) : NotificationUiEvent()
    data class ShowMessage(val message: String?) : NotificationUiEvent()
}
