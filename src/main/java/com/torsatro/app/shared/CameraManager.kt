package com.torsatro.app.shared

/**
 * Camera launching is likewise left to the injected callback.
 */
actual class CameraManager(
    private val onLaunch: () -> Unit,
) {
    actual fun launch() = onLaunch()
}
