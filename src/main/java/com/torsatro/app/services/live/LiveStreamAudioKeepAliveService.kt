/*
 * Each start command builds a low-importance channel and an ongoing notification, then promotes
 * the service to the foreground; the service allows no binding and does no other work of its own.
 */
package com.torsatro.app.services.live

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat

/**
 * Foreground service that keeps the live stream's audio running while the app is in the
 * background. shared/live/LiveStreamBackgroundAudio_android.kt starts and stops it.
 */
class LiveStreamAudioKeepAliveService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val channelId = "LiveStreamAudioChannel"
        // Creating a channel that already exists does not reset its importance, so repeating this
        // on every start is enough.
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(
            NotificationChannel(channelId, "Live stream audio", NotificationManager.IMPORTANCE_LOW)
        )
        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(com.torsatro.app.R.string.app_name))
            .setContentText("Live stream in progress")
            .setSmallIcon(com.torsatro.app.R.drawable.firebase_logo_2)
            .setOngoing(true)
            .build()
        // The overload that names a service type exists from Android Q; earlier versions take no
        // type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification)
        } else {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        }
        // If the system kills the service it is not recreated; only a new start brings it back.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private companion object {
        const val NOTIFICATION_ID = 3
    }
}
