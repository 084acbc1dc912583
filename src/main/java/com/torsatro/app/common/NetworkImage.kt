/*
 * Renders an image from a URL string as one of three things: the placeholder drawable, an animated
 * GIF view, or a reloadable async image that can open a full-screen zoom view. Calls that pass
 * only alias parameters are folded into the canonical url, contentScale and placeholder by one
 * recursive call, made before any state is remembered. The zoom flag lives in remembered state. A
 * click on the image sets it, and the zoom view's dismiss callback clears it.
 */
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
// Screens name the URL, the placeholder and the scale in many ways; each name after canZoom is one
// of those forms, and the first one given is used.
@Composable
fun LocalNetworkImage(
    modifier: Modifier,
    url: String = "",
    contentScale: ContentScale = ContentScale.Crop,
    canZoom: Boolean = false,
    placeholder: DrawableResource = Res.drawable.ic_edit_profile,
    imageUrl: String? = null, networkUrl: String? = null, imgUrl: String? = null, imageURL: String? = null,
    imageurl: String? = null, src: String? = null, path: String? = null, image: String? = null,
    resourceItem: String? = null, scaleType: ContentScale? = null, isLocal: Boolean = false,
    placeHolder: DrawableResource? = null, placeholderResource: DrawableResource? = null,
    placeholderResId: DrawableResource? = null, placeholderRes: DrawableResource? = null,
    placeHolderImage: DrawableResource? = null, placeholderImage: DrawableResource? = null,
    placeholderIcon: DrawableResource? = null, placeHolderDrawable: DrawableResource? = null,
    icPlaceHolder: DrawableResource? = null, defaultImage: DrawableResource? = null,
    resource: DrawableResource? = null, fallbackRes: DrawableResource? = null,
    fallbackResource: DrawableResource? = null, fallbackDrawableResId: DrawableResource? = null,
    fallbackDrawable: DrawableResource? = null, errorImage: DrawableResource? = null,
) {
    // Alias resolution runs only when url is empty, so a non-empty url wins and every alias is
    // ignored.
    if (url.isEmpty()) {
        val alias = imageUrl ?: networkUrl ?: imgUrl ?: imageURL ?: imageurl ?: src ?: path ?: image ?: resourceItem
        val aliasPlaceholder = placeHolder ?: placeholderResource ?: placeholderResId ?: placeholderRes
            ?: placeHolderImage ?: placeholderImage ?: placeholderIcon ?: placeHolderDrawable ?: icPlaceHolder
            ?: defaultImage ?: resource ?: fallbackRes ?: fallbackResource ?: fallbackDrawableResId
            ?: fallbackDrawable ?: errorImage
        // The recursive call passes no aliases, so it cannot recurse again. For example, imgUrl =
        // "a.png" with placeHolder = X becomes url "a.png" with placeholder X, and a placeholder
        // alias alone yields url "" and the placeholder branch.
        if (alias != null || aliasPlaceholder != null || scaleType != null) {
            LocalNetworkImage(modifier, alias ?: "", scaleType ?: contentScale, canZoom, aliasPlaceholder ?: placeholder)
            // Returning here keeps the outer call from drawing a second image below the one the
            // recursive call drew.
            return
        }
    }

    // Survives recomposition, so an open zoom view stays open until its dismiss callback runs.
    var showZoomedImage by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // One painter serves the placeholder branch and both the loading and fallback slots of the
    // async image.
    val placeholderPainter = rememberReloadedPainter(placeholder)

    // A URL containing camera_placeholder.png is treated like an empty one and never loaded from
    // the network.
    if (url.isEmpty() || url.contains("camera_placeholder.png")) {
            Image(
                modifier = modifier,
                painter = placeholderPainter,
                contentDescription = "Placeholder",
                contentScale = contentScale
            )

    } else if (url.isGif()) {
        // The GIF branch ignores canZoom, so GIFs never open the zoom view.
        AnimatedGifImage(url, modifier, contentScale = contentScale)
    } else {
        val finalModifier = if (canZoom) {


            // A null indication gives no ripple on tap, and the remembered interaction source
            // stays the same across recompositions.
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


        // A load error is only printed, and the placeholder painter stays visible as the fallback.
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

        // The zoom overlay is composed next to the image while the flag is true and is removed
        // when dismissal resets it.
        if (showZoomedImage) {
            ShowZoomAbleImage(imageUrl = url, onDismiss = { showZoomedImage = false })
        }
    }
}
