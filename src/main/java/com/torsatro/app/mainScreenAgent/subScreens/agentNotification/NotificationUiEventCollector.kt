package com.torsatro.app.mainScreenAgent.subScreens.agentNotification

/**
 * Acts on one event of AgentNotificationViewModel: a route goes to the screen's navigation, a
 * message to the screen's message dialog.
 */
fun notificationUiEventCollector(
    event: NotificationUiEvent,
    newRoute: (String) -> Unit,
    showMessage: (String?) -> Unit
) {
    when (event) {
        is NotificationUiEvent.Navigate -> newRoute(event.route)
        is NotificationUiEvent.ShowMessage -> showMessage(event.message)
    }
}
