/*
 * Watches pointer events in the Initial pass, before child handlers see them, and calls the
 * current callback only when the "any pointer pressed" state flips, so moves while held produce no
 * calls.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

private suspend fun AwaitPointerEventScope.trackGestureActive(
    onGestureActive: State<((Boolean) -> Unit)?>,
) {
    var wasPressed = false
    try {
        while (true) {
            val event = awaitPointerEvent(pass = PointerEventPass.Initial)
            val pressed = event.changes.any { it.pressed }
            // For example, a down followed by three moves gives one true call, and the final up
            // gives one false.
            if (pressed != wasPressed) {
                wasPressed = pressed
                // Reading the State at call time picks up the latest callback without restarting
                // the loop.
                onGestureActive.value?.invoke(pressed)
            }
        }
    } finally {
        // Report the end of a gesture that was still active when the scope stopped
        if (wasPressed) onGestureActive.value?.invoke(false)
    }
}
