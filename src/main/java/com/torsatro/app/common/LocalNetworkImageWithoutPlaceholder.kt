/*
 * Shows a network image with no placeholder. Empty URLs and URLs containing
 * "camera_placeholder.png" render nothing, GIFs go to an animated renderer, and everything else
 * goes to a reloadable async image that can open a zoom view on tap. The zoom flag lives in
 * remembered state: a tap sets it, and the zoom view's dismiss callback clears it. The
 * @PublishedApi helpers read and write MutableState flags and Lottie values so that public inline
 * code can reach them.
 */
package com.torsatro.app.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImagePainter
import com.torsatro.app.common.bottomSheets.sendGift.isGif
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.gif.AnimatedGifImage
import io.github.alexzhirkevich.compottie.LottieAnimationState
import io.github.alexzhirkevich.compottie.LottieComposition
import io.github.alexzhirkevich.compottie.LottieCompositionResult

@PublishedApi
internal fun setLoadingFlag(isLoading: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    isLoading.value = value
}

@PublishedApi
internal fun getHasError(hasError: androidx.compose.runtime.MutableState<Boolean>): Boolean = hasError.value

@PublishedApi
internal fun setHasError(hasError: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    hasError.value = value
}

/**
 * Returns the loaded composition, which can be null as the return type allows.
 */
@PublishedApi
internal fun getCompositionPlaceholder(compositionPlaceholder: LottieCompositionResult): LottieComposition? =
    compositionPlaceholder.value

@PublishedApi
internal fun getAnimationProgress(animationStatePlaceholder: LottieAnimationState): Float =
    animationStatePlaceholder.value

/**
 * Maps a Coil painter state to the two flags and the callback. The callback gets true for Loading
 * and Error and false only for Success, while any other state leaves the flags and callback
 * untouched.
 */
@PublishedApi
internal fun onAnimatedPlaceholderState(
    callback: (Boolean) -> Unit,
    isLoading: androidx.compose.runtime.MutableState<Boolean>,
    hasError: androidx.compose.runtime.MutableState<Boolean>,
    state: AsyncImagePainter.State
) {
    when (state) {
        is AsyncImagePainter.State.Loading -> {
            setLoadingFlag(isLoading, true)
            setHasError(hasError, false)
            callback(true)
        }
        is AsyncImagePainter.State.Success -> {
            setLoadingFlag(isLoading, false)
            setHasError(hasError, false)
            callback(false)
        }
        is AsyncImagePainter.State.Error -> {
            setLoadingFlag(isLoading, false)
            setHasError(hasError, true)
            // Logged after the flag is set, so the message always reports true.
            NetworkLogs("CheckParam", "AsyncImagePainter.State.Error hasError ${getHasError(hasError)}")
            callback(true)
        }
        else -> Unit
    }
}

@Composable
fun LocalNetworkImageWithoutPlaceholder(modifier : Modifier, url: String,  contentScale: ContentScale = ContentScale.Crop , canZoom : Boolean = false ,gifRow : Int = 0 ){
    // Remembered so the zoom flag survives recomposition; it starts false, so no zoom view shows
    // at first.
    val showZoomedImage = remember { mutableStateOf(false) }
    // Paired with indication = null below, so a tap opens the zoom view without a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    if (url.isNotEmpty() && !url.contains("camera_placeholder.png") ) {

        // GIFs return early, so canZoom and the error logging never apply to them, and gifRow is
        // passed as their row.
        if (url.isGif()) {
            AnimatedGifImage(
                url = url,
                modifier = modifier,
                row = gifRow,
                contentScale = contentScale,
                )
            return
        }

        // The clickable is added only when canZoom is true; otherwise the caller's modifier is
        // passed through unchanged.
        val contentWithInteraction = if (canZoom) {
            modifier.clickable(
                interactionSource = interactionSource,
                indication = null
            ) { setShowZoomedImage(showZoomedImage, true) }
        } else modifier

        ReloadableAsyncImage(
            model = url,
            contentDescription = "NetworkImage",
            modifier = contentWithInteraction,
            contentScale = contentScale,
            onError = { println("Image load error: ${it.result.throwable.message}") },
        )

        // While true, the zoom view is composed alongside the image; dismissing it sets the flag
        // to false, which recomposes and removes it.
        if (isShowZoomedImage(showZoomedImage)) {
            ShowZoomAbleImage(imageUrl = url) { setShowZoomedImage(showZoomedImage, false) }
        }
    }
}

@PublishedApi
internal fun isShowZoomedImage(showZoomedImage: androidx.compose.runtime.MutableState<Boolean>): Boolean =
    showZoomedImage.value

@PublishedApi
internal fun setShowZoomedImage(showZoomedImage: androidx.compose.runtime.MutableState<Boolean>, value: Boolean) {
    showZoomedImage.value = value
}
