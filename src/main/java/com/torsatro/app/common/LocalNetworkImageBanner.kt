/*
 * Two composables show a network image by URL. Each falls back to a bundled placeholder painter
 * when the URL is empty or names the camera placeholder, and the same painter covers the loading
 * and error states of ReloadableAsyncImage. When zoom is allowed, a tap sets a remembered flag
 * that composes ShowZoomAbleImage, and that overlay's dismiss callback clears the flag. The banner
 * matches the placeholder name anywhere in the URL, while the notification variant needs an exact
 * match and draws its placeholder as a colored circle.
 */
package com.torsatro.app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import com.torsatro.app.theme.inputBorderColorActive
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.empty_place_holder

@Composable
fun LocalNetworkImageBanner(
    modifier: Modifier,
    url: String,
    contentScale: ContentScale = ContentScale.Crop,
    canZoom: Boolean = false
) {
    // Remembered so the zoom overlay stays open across recompositions until onDismiss resets it.
    var showZoomedImage by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // Load the placeholder painter at top level
    val placeholderPainter = rememberReloadedPainter(Res.drawable.empty_place_holder)
    // Early return with placeholder if:
    // 1. URL is empty
    // 2. URL contains "camera_placeholder.png"
    if (url.isEmpty() || url.contains("camera_placeholder.png")) {
        // Because contains is used, a full path such as "images/camera_placeholder.png" also lands
        // here without any network load.
        androidx.compose.foundation.Image(
            painter = placeholderPainter,
            contentDescription = "Placeholder",
            modifier = modifier,
            contentScale = contentScale
        )
        // Returning before the click modifier is built means the placeholder can never open the
        // zoom overlay.
        return  // Exit the function early
    }
    // With indication set to null a tap shows no ripple, and without canZoom the caller's modifier
    // passes through untouched.
    val imageModifier = if (canZoom) {
        modifier.clickable(interactionSource = interactionSource, indication = null) {
            showZoomedImage = true
        }
    } else {
        modifier
    }

    // Load failures keep showing the placeholder; the error is only printed with its throwable
    // message.
    ReloadableAsyncImage(
        model = url,
        contentDescription = "NetworkImage",
        modifier = imageModifier,
        contentScale = contentScale,
        placeholder = placeholderPainter,
        error = placeholderPainter,
        onError = { errorState ->
            println("Image load error: ${errorState.result.throwable.message}")
        }
    )
    // Composed after the image so the overlay receives the same URL that was loaded.
    if (showZoomedImage) {
        ShowZoomAbleImage(
            imageUrl = url,
            onDismiss = { showZoomedImage = false }
        )
    }
}
@Composable
fun LocalNotificationImage(
    modifier: Modifier,
    url: String,
    contentScale: ContentScale = ContentScale.Crop,
    canZoom: Boolean = false
) {
    var showZoomedImage by remember { mutableStateOf(false) }
    // Load the placeholder painter at top level
    val placeholderPainter = rememberReloadedPainter(Res.drawable.empty_place_holder)
    // Early return with placeholder if:
    // 1. URL is empty
    // 2. URL equals "camera_placeholder.png"
    if (url.isEmpty() || url.equals("camera_placeholder.png")) {
        // Unlike the banner, equals matches only the bare name, so a longer path ending in it is
        // fetched from the network.
        androidx.compose.foundation.Image(
            painter = placeholderPainter,
            contentDescription = "HomeBanner",
            modifier = modifier.clip(CircleShape)
                .background(color = inputBorderColorActive, shape = CircleShape),
            contentScale = contentScale
        )
        return  // Exit the function early
    }
    val interactionSource = MutableInteractionSource()

    // The clickable is always attached, and enabled = canZoom turns it off, so taps do nothing
    // when zoom is disallowed.
    val iconModifier = modifier.clickable(
        interactionSource = interactionSource,
        indication = null,
        enabled = canZoom
    ) {
        showZoomedImage = true
    }
    ReloadableAsyncImage(
        model = url,
        contentDescription = "HomeBanner",
        modifier = iconModifier,
        contentScale = contentScale,
        placeholder = placeholderPainter,
        error = placeholderPainter,
        onError = { errorState ->
            println("Image load error: ${errorState.result.throwable.message}")
        }
    )
    if (showZoomedImage) {
        ShowZoomAbleImage(
            imageUrl = url,
            onDismiss = { showZoomedImage = false }
        )
    }
}
