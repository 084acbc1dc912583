/*
 * Renders one AR effect thumbnail in a lazy list. It takes the effect name by index, falls back to
 * a no-effect icon when the preview is absent, and on click stores the name as selected and
 * applies it through the video controller. The selected flag is recomputed from shared state on
 * each composition.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.torsatro.app.shared.VideoCallController
import org.jetbrains.compose.resources.DrawableResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.icon_no_effect

@Composable
private fun LazyItemScope.LiveStreamFenriroFilterPanelItem(
    index: Int,
    items: List<String>,
    arPreviewByEffect: Map<String, DrawableResource?>,
    videoController: VideoCallController,
    selectedArEffect: MutableState<String?>,
) {
    val effectName = items[index]
    // The elvis covers both a missing map key and a key mapped to null.
    val previewResource = arPreviewByEffect[effectName]
        ?: Res.drawable.icon_no_effect
    // Remembered by name and controller so the thumb receives a stable lambda; the selection state
    // is written when clicked, not captured.
    val onClick = remember(effectName, videoController) {
        {
            selectedArEffect.value = effectName
            videoController.applyEffect(effectName)
        }
    }
    FenriroFilterThumb(
        effectName,
        previewResource,
        selectedArEffect.value == effectName,
        onClick,
    )
}
