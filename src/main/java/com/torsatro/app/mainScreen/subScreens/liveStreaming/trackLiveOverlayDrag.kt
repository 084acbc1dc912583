/*
 * Follows one pointer from down to release and sums its movement. Once the sum passes the touch
 * slop, the gesture counts as a drag: each move reports the running offset, and release hands the
 * total to applyLiveOverlayDragEnd. Otherwise release calls onExpand. The offset is then reset to
 * zero.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange

/** Tap/drag handler for the minimized live overlay: a tap expands it, a drag past the touch slop moves it. */
internal suspend fun AwaitPointerEventScope.trackLiveOverlayDrag(
    session: FloatingLiveOverlayHost,
    bounds: LiveOverlayGestureBounds,
    touchSlop: Float,
    onDragOffsetChange: (Offset) -> Unit,
    onExpand: () -> Unit
) {
    val down = awaitFirstDown(requireUnconsumed = false)
    var dragAccum = Offset.Zero
    var dragging = false
    while (true) {
        val event = awaitPointerEvent()
        // If the pointer is missing from the event, the function returns at once, with no expand,
        // no drag end and no offset reset.
        val change = event.changes.find { it.id == down.id } ?: return
        if (!change.pressed) break
        dragAccum += change.positionChange()
        if (!dragging && dragAccum.getDistance() > touchSlop) {
            dragging = true
        }
        if (dragging) {
            onDragOffsetChange(dragAccum)
        }
        change.consume()
    }
    if (!dragging) {
        onExpand()
    } else {
        applyLiveOverlayDragEnd(session, bounds, dragAccum)
    }
    onDragOffsetChange(Offset.Zero)
}
