/*
 * Maps each pressed press or move position on the volume bar to a fraction stored in progress and
 * an integer percentage sent to onVolumeChange. Other events are ignored, and the loop runs until
 * cancelled.
 */
package com.torsatro.app.common.bottomSheets.musicBottomSheets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventType

internal suspend fun AwaitPointerEventScope.awaitVolumeDrag(
    onVolumeChange: (Int) -> Unit,
    sliderWidth: MutableState<Float>,
    progress: MutableState<Float>
) {
    while (true) {
        val event = awaitPointerEvent()
        when (event.type) {
            PointerEventType.Press, PointerEventType.Move -> {
                val pos = event.changes.firstOrNull()?.takeIf { it.pressed }?.position ?: continue
                // Example: x = 90 on a 200-wide bar gives 0.45, or 45; the cast truncates, so
                // 0.456 also gives 45.
                val newProgress = (pos.x / sliderWidth.value).coerceIn(0f, 1f)
                progress.value = newProgress
                // Volume is reported as a percentage
                onVolumeChange((newProgress * 100).toInt().coerceIn(0, 100))
            }
            else -> continue
        }
    }
}
