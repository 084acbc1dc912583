/*
 * Follows one touch gesture from the first press until every pointer lifts, writing zoom, pan and
 * rotation into MutableState values owned by the caller. While the scale is above 1, it pans and
 * rotates and tells the caller to stop scrolling. Once the scale drops to 1 or below, it resets
 * the transform and lets scrolling resume.
 */
package com.torsatro.app.common

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun PointerInputScope.zoomableGestures(
    scale: MutableState<Float>, coroutineScope: CoroutineScope, offsetX:
    MutableState<Float>, offsetY: MutableState<Float>, rotationState:
    MutableState<Float>, canUserScroll: (canScroll: Boolean) -> Unit
) {
    awaitPointerEventScope {
        awaitFirstDown()
        do {
            // Each event carries only the change since the previous event, so the values below
            // build up across events.
            val event = awaitPointerEvent()
            scale.value *= event.calculateZoom() // update the zoom value.
            // The check is strict, so a scale of exactly 1 takes the reset branch. For example, a
            // 0.8 pinch on a scale of 1.2 gives 0.96, which resets.
            if (scale.value > 1) {
                // The callback runs in a coroutine launched on the caller's scope, once per event,
                // rather than inline in the pointer loop.
                coroutineScope.launch {
                    canUserScroll(false) // disabling user scroll on pager.
                }
                val pan = event.calculatePan()
                offsetX.value += pan.x
                offsetY.value += pan.y
                rotationState.value += event.calculateRotation()
            } else {
                /**reset the scale and the offsets when zoomed out*/
                scale.value = 1f
                offsetX.value = 1F
                offsetY.value = 1F
                coroutineScope.launch {
                    canUserScroll(true)
                }
            }
        } while (event.changes.any { it.pressed })
    }
}
