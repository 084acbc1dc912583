/*
 * Runs the latest click action for a tap on a chat message, but skips taps that drift past touch
 * slop or that start in the avatar zone. Each gesture waits for a first down event, remembers that
 * pointer's id and position, and then follows only that pointer until it lifts or goes missing.
 * The action is read through a State when the pointer lifts, so a newer lambda is used without
 * restarting the gesture loop.
 */
package com.torsatro.app.common.smallWidget

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.changedToDownIgnoreConsumed
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.unit.LayoutDirection

internal suspend fun PointerInputScope.chatMessageActionGestures(
    excludeAvatarZone: Boolean,
    layoutDirection: LayoutDirection,
    avatarZoneWidthPx: Float,
    latestClickAction: State<() -> Unit>
) {
    // Listening on the Initial pass without consuming anything lets child elements still receive
    // the same events.
    awaitEachGesture {
        // Keep waiting until a pointer goes down
        var down = awaitPointerEvent(PointerEventPass.Initial)
            .changes
            .firstOrNull { it.changedToDownIgnoreConsumed() }
        while (down == null) {
            down = awaitPointerEvent(PointerEventPass.Initial)
                .changes
                .firstOrNull { it.changedToDownIgnoreConsumed() }
        }

        val pointerId = down.id
        val downPosition = down.position
        val slop = viewConfiguration.touchSlop
        var cancelledByDrag = false

        // The avatar sits on the leading edge, which is the right side in RTL layouts
        val isAvatarRegion = excludeAvatarZone && if (layoutDirection == LayoutDirection.Rtl) {
            downPosition.x > size.width - avatarZoneWidthPx
        } else {
            downPosition.x < avatarZoneWidthPx
        }

        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            // If the tracked pointer is absent from an event, the gesture ends with no click.
            val tracked = event.changes.firstOrNull { it.id == pointerId } ?: break
            val distance = (tracked.position - downPosition).getDistance()
            // The flag never resets, so with a slop of 8px, moving 10px away and then back before
            // lifting still suppresses the click.
            if (distance > slop) cancelledByDrag = true
            if (tracked.changedToUpIgnoreConsumed()) {
                if (!cancelledByDrag && !isAvatarRegion) {
                    // This runs only when the tracked pointer lifts.
                    latestClickAction.value()
                }
                break
            }
        }
    }
}
