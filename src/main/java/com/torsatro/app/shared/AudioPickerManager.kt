/*
 * Wraps a launch callback so callers trigger it without holding the lambda.
 */
package com.torsatro.app.shared

class AudioPickerManager(
    private val onLaunch: () -> Unit,
) {
    fun launch() = onLaunch()
}
