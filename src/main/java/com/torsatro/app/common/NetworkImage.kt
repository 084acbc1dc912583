package com.torsatro.app.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.torsatro.app.common.bottomSheets.sendGift.isGif
import com.torsatro.app.shared.gif.AnimatedGifImage
import org.jetbrains.compose.resources.DrawableResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_edit_profile

// Picks a placeholder, GIF, or zoomable image for a URL and tracks whether the zoomed view is open.
@Composable
fun LocalNetworkImage(
    modifier: Modifier,
    url: String,
    contentScale: ContentScale = ContentScale.Crop,
    canZoom: Boolean = false,
    placeholder: DrawableResource = Res.drawable.ic_edit_profile,
) {

    var showZoomedImage by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    val placeholderPainter = rememberReloadedPainter(placeholder)

    // An empty URL or one naming the camera placeholder shows the local drawable and never starts
    // a network load.
    if (url.isEmpty() || url.contains("camera_placeholder.png")) {
            Image(
                modifier = modifier,
                painter = placeholderPainter,
                contentDescription = "Placeholder",
                contentScale = contentScale
            )

    } else if (url.isGif()) {
        // GIFs take this branch before the zoom handling, so canZoom has no effect on them.
        AnimatedGifImage(url, modifier, contentScale = contentScale)
    } else {
        val finalModifier = if (canZoom) {


            // Passing null for indication means tapping shows no ripple; the tap only opens the
            // zoomed view.
            modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = {
                    showZoomedImage = true
                }
            )
        } else {
            modifier
        }


        // The same placeholder painter covers loading and fallback; load errors are only printed,
        // and the placeholder stays.
        ReloadableAsyncImage(
            url = url,
            contentDescription = "NetworkImage",
            modifier = finalModifier,
            contentScale = contentScale,
            placeholder = placeholderPainter,
            fallback = placeholderPainter,
            onError = { state ->
                println("Image load error: ${state.result.throwable.message}")
            },
        )

        // The zoom flag only becomes true when canZoom is set, and dismissing resets it.
        if (showZoomedImage) {
            ShowZoomAbleImage(imageUrl = url, onDismiss = { showZoomedImage = false })
        }
    }
}
