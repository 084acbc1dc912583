package com.torsatro.app.shared

/**
 * Holds no state. launch only runs the callback the platform side supplies.
 */
actual class AudioPickerManager(
    private val onLaunch: () -> Unit,
) {
    actual fun launch() = onLaunch()
}
