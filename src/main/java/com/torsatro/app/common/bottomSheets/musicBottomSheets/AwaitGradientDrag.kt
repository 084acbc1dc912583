/*
 * Turns raw pointer events into a 0..1 progress fraction across the slider's measured width,
 * storing it in localProgress and reporting it through the three callbacks. A press reports start,
 * progress and end in one go, a move while the pointer is down reports progress only, and a
 * release reports end. The loop never returns, so it runs until the surrounding pointer-input
 * coroutine is cancelled.
 */
package com.torsatro.app.common.bottomSheets.musicBottomSheets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType

internal suspend fun AwaitPointerEventScope.awaitGradientDrag(
    onDragStart: () -> Unit,
    onDragProgress: (Float) -> Unit,
    onDragEnd: (Float) -> Unit,
    sliderWidth: MutableState<Float>,
    localProgress: MutableState<Float>
) {
    while (true) {
        val event = awaitPointerEvent()
        when (event.type) {
            PointerEventType.Press -> {
                val pos = event.changes.firstOrNull()?.position ?: continue
                // Skipped while the width is still zero, which keeps the division below from
                // running before the slider has been measured.
                if (sliderWidth.value > 0f) {
                    // A tap jumps straight to the pressed position
                    val progress = (pos.x / sliderWidth.value).coerceIn(0f, 1f)
                    localProgress.value = progress
                    onDragStart()
                    onDragProgress(progress)
                    onDragEnd(progress)
                }
            }
            PointerEventType.Move -> {
                val pos = event.changes.firstOrNull()?.takeIf { it.pressed }?.position ?: continue
                if (sliderWidth.value > 0f) {
                    // Example: x = 150 on a 300-wide slider gives 0.5, and a drag to x = -20
                    // clamps to 0.
                    val progress = (pos.x / sliderWidth.value).coerceIn(0f, 1f)
                    localProgress.value = progress
                    onDragProgress(progress)
                }
            }
            // Reports the last stored fraction, not the release position, so the value is the one
            // from the latest press or move.
            PointerEventType.Release -> onDragEnd(localProgress.value)
            else -> continue
        }
    }
}
