/*
 * Reference-counts requests for background live-stream audio, starting the keep-alive service on
 * the first request and stopping it when the last request is released. Each true call should be
 * balanced by a false call. Calls made without an app context return before the count changes.
 */
package com.torsatro.app.shared.live

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.ContextCompat
import com.torsatro.app.services.live.LiveStreamAudioKeepAliveService
import com.torsatro.app.utility.AppContextProvider
import java.util.concurrent.atomic.AtomicInteger

private val liveAudioKeepAliveRefs = AtomicInteger(0)

fun setLiveStreamBackgroundAudioActive(active: Boolean) {
    val context = runCatching { AppContextProvider.getAppContext() }.getOrNull() ?: return
    if (active) {
        // Only the 0 to 1 transition starts the service; later requests just add a reference.
        if (liveAudioKeepAliveRefs.getAndIncrement() == 0) {
            startKeepAlive(context)
        }
        return
    }

    // Clamped so extra releases cannot go below zero; for example, 2 becomes 1 and keeps the
    // service, while 1 becomes 0 and stops it.
    if (liveAudioKeepAliveRefs.updateAndGet { (it - 1).coerceAtLeast(0) } == 0) {
        stopKeepAlive(context)
    }
}

private fun startKeepAlive(context: Context) {
    try {
        // Skips starting when the system already lists the service as running.
        if (isKeepAliveRunning(context)) return
        val intent = Intent(context.applicationContext, LiveStreamAudioKeepAliveService::class.java)
        ContextCompat.startForegroundService(context.applicationContext, intent)
        Log.i("LiveStreamAudio", "foreground keep-alive started")
    } catch (e: Exception) {
        e.printStackTrace()
        // Release the reference taken for this failed start
        liveAudioKeepAliveRefs.updateAndGet { (it - 1).coerceAtLeast(0) }
    }
}

private fun stopKeepAlive(context: Context) {
    try {
        if (!isKeepAliveRunning(context)) return
        context.stopService(Intent(context, LiveStreamAudioKeepAliveService::class.java))
        Log.i("LiveStreamAudio", "foreground keep-alive stopped")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@Suppress("DEPRECATION")
private fun isKeepAliveRunning(context: Context): Boolean {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Matches by class name among all running services that the deprecated API returns.
    return activityManager.getRunningServices(Int.MAX_VALUE).any {
        LiveStreamAudioKeepAliveService::class.java.name == it.service.className
    }
}
