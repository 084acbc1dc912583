/*
 * Counts started activities and notifies registered listeners when that count moves between zero
 * and non-zero. Each onActivityStarted call should be paired with an onActivityStopped call. A
 * listener that throws is skipped without stopping delivery to the others.
 */
package com.torsatro.app.shared.live

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

object AppForegroundMonitor {
    private val listeners = CopyOnWriteArrayList<AppForegroundListener>()
    private val startedActivities = AtomicInteger(0)

    // 1 while the app is in the foreground, 0 otherwise
    private val isForeground = AtomicInteger(1)

    fun addListener(listener: AppForegroundListener) {
        listeners.addIfAbsent(listener)
        // Replays the current state immediately, even when the listener was already registered.
        listener.onAppForegroundChanged(isForeground.get() == 1)
    }

    fun removeListener(listener: AppForegroundListener) {
        listeners.remove(listener)
    }

    fun onActivityStarted() {
        if (startedActivities.getAndIncrement() == 0) {
            isForeground.set(1)
            dispatch(true)
        }
    }

    fun onActivityStopped() {
        // Clamped at zero, so a stop at count 0 stays at 0 and dispatches false again.
        if (startedActivities.updateAndGet { (it - 1).coerceAtLeast(0) } == 0) {
            isForeground.set(0)
            dispatch(false)
        }
    }

    private fun dispatch(isForeground: Boolean) {
        listeners.forEach {
            runCatching { it.onAppForegroundChanged(isForeground) }
        }
    }
}
