/*
 * Creates a new NotificationController on every call, with no arguments.
 */
package com.torsatro.app.shared.notifications

fun createNotificationController(): NotificationController {
    return NotificationController()
}
