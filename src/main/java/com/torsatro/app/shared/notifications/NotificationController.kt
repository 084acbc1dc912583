/*
 * Cancels every notification this app has posted by asking the system NotificationManager.
 */
package com.torsatro.app.shared.notifications

import android.app.NotificationManager
import android.content.Context
import org.koin.java.KoinJavaComponent

/**
 * Clears OS-level notification tray entries for this app.
 */
class NotificationController {
    fun clearAllNotifications() {
        // The delegate is lazy, so Koin is queried only when context is first read on the next
        // line, and it must be started by then.
        val context: Context by KoinJavaComponent.inject(Context::class.java)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
    }
}
