/*
 * Creates one shared NotificationManager on first use. reset stops it, so the next getInstance
 * call builds a new one that starts listening again.
 */
package com.torsatro.app.common.gift

object NotificationManagerHolder {
    private var instance: NotificationManager? = null

    fun getInstance(): NotificationManager {
        if (instance == null) {
            instance = NotificationManager()
        }
        return instance!!
    }

    fun reset() {
        instance?.stopListening()
        instance = null
    }
}
