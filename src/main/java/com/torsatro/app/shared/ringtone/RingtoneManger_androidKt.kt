package com.torsatro.app.shared.ringtone

/**
 * Android implementation of the expect declaration; calling it has no effect here.
 */
internal fun startRinging() {
    // No-op on Android.
}

/**
 * Also does nothing on Android, so stop is safe to call without a prior start.
 */
internal fun stopRinging() {
    // No-op on Android.
}
