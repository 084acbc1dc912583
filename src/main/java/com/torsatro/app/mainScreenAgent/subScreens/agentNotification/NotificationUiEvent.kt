/*
 * One-shot screen events the view model emits on a shared flow: navigate to a route or show a
 * message.
 */
package com.torsatro.app.mainScreenAgent.subScreens.agentNotification

/**
 * UI Events for Notification Screen
 */
sealed class NotificationUiEvent {
    data class Navigate(val route: String) : NotificationUiEvent()
    /**
     * The message is nullable and is passed through from a room navigation error.
     */
    data class ShowMessage(val message: String?) : NotificationUiEvent()
}
