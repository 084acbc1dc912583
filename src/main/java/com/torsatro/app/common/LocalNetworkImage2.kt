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
import coil3.compose.AsyncImagePainter
import org.jetbrains.compose.resources.DrawableResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.dummy_purple
import torsatro.composeapp.generated.resources.empty_place_holder

/**
 * Network image composable that loads an image from a URL with the ability to zoom.
 * If the image URL is empty or contains "camera_placeholder.png", it displays a placeholder image.
 * The image can be clicked to open a zoomable dialog if specified.
 */
@Composable
fun LocalNetworkImage2(
    modifier: Modifier,
    url: String,
    contentScale: ContentScale = ContentScale.Crop,
    canZoom: Boolean = false,
    placeholder: DrawableResource? = null
) {
    var showZoomedImage by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // The painter is resolved before the URL check so the placeholder branch and the loader share
    // one painter. The caller's placeholder wins over dummy_purple.
    val placeholderPainter = rememberReloadedPainter(placeholder ?: Res.drawable.dummy_purple)

    // A URL containing "camera_placeholder.png" is treated like an empty one. No load is started,
    // and the placeholder is drawn instead.
    if (url.isEmpty() || url.contains("camera_placeholder.png")) {
        // Show the default placeholder image
        Image(
            painter = placeholderPainter,
            contentDescription = "Placeholder",
            modifier = modifier,
            contentScale = contentScale
        )
        // Returning here skips the clickable modifier, so a placeholder never opens the zoom
        // dialog even when canZoom is true.
        return
    }

    // Make the image clickable to open the zoomed view when zooming is enabled
    val clickableModifier = if (canZoom) {
        // With indication set to null, a tap shows no ripple or press feedback.
        modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { showZoomedImage = true }
        )
    } else {
        modifier
    }


    // The same painter serves as both the loading placeholder and the fallback.
    ReloadableAsyncImage(
        imageUrl = url,
        contentDescription = "NetworkImage",
        modifier = clickableModifier,
        contentScale = contentScale,
        placeholderPainter = placeholderPainter,
        fallbackPainter = placeholderPainter,
        onError = { error: AsyncImagePainter.State.Error ->
            println("Image load error: ${error.result.throwable.message}")
        }
    )

    // The overlay exists only while the flag is set. Its dismiss callback clears the flag.
    if (showZoomedImage) {
        ShowZoomAbleImage(url) { showZoomedImage = false } // Zoomed image overlay
    }
}



/**
 * Network image composable that loads an image from a URL.
 * If the image URL is empty or contains "camera_placeholder.png", it displays an empty placeholder image.
 *
 * @param modifier Modifier for the composable (e.g., for size, padding).
 * @param url The URL of the image to load.
 * @param contentScale The content scale for the image (default is fillBounds).
 */
@Composable
fun LocalNetworkImageBages(
    modifier: Modifier,
    url: String,
    contentScale: ContentScale = ContentScale.FillBounds
) {
    // This variant always uses empty_place_holder, with no caller override and no zoom.
    val placeholderPainter = rememberReloadedPainter(Res.drawable.empty_place_holder)


    if (url.isEmpty() || url.contains("camera_placeholder.png")) {
        // Display placeholder if the URL is empty or the specific substring is found
        Image(
            painter = placeholderPainter,
            contentDescription = "Placeholder",
            modifier = modifier,
            contentScale = contentScale
        )
        return
    }

    ReloadableAsyncImage(
        imageUrl = url,
        contentDescription = "NetworkImage",
        modifier = modifier,
        contentScale = contentScale,
        placeholderPainter = placeholderPainter,
        fallbackPainter = placeholderPainter,
        onError = { error: AsyncImagePainter.State.Error ->
            println("Image load error: ${error.result.throwable.message}")
        }
    )
}
