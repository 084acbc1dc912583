/*
 * Shows an animated image from a URL with Coil and reports completion through onComplete. In
 * overlay mode the animation plays without repeating and onComplete fires when it ends. Otherwise
 * onComplete fires as soon as the image loads. A load error fires onComplete in both modes.
 */
package com.torsatro.app.shared.gif

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.gif.AnimatedImageDecoder
import coil3.gif.onAnimationEnd
import coil3.gif.repeatCount
import coil3.request.ImageRequest
import coil3.size.Size

@Composable

fun AnimatedGifImage(
    url: String,
    modifier: Modifier = Modifier,
    row: Int = 0,
    opaqueCellBackground: Boolean = true,
    contentScale: ContentScale = ContentScale.Crop,
    fullScreenOverlay: Boolean = false,
    onComplete: () -> Unit = {}
) {
    val context = LocalContext.current

    // Use rememberUpdatedState to safely reference the latest onComplete
    val onCompleteState = rememberUpdatedState(onComplete)

    // The AnimatedImageDecoder factory lets the loader decode animated frames rather than a single
    // still frame.
    val imageLoader = ImageLoader.Builder(context)
        .components {
            add(AnimatedImageDecoder.Factory())
        }
        .build()

    // Size.ORIGINAL loads the image at its source dimensions instead of scaling it to the view.
    val request = ImageRequest.Builder(context)
        .data(url)
        .size(Size.ORIGINAL)
        .apply {
            if (fullScreenOverlay) {
                repeatCount(0) // Play once
                // Reading onCompleteState.value when the animation ends calls the newest
                // onComplete, even if the caller passed a new lambda after this request was built.
                onAnimationEnd { onCompleteState.value() }
            }
        }
        .build()

    AsyncImage(
        model = request,
        contentDescription = null,
        imageLoader = imageLoader,
        modifier = modifier
            .fillMaxSize()
            .clipToBounds(),
        onSuccess = { state: AsyncImagePainter.State.Success ->
            if (!fullScreenOverlay) onCompleteState.value()
        },
        onError = { _: AsyncImagePainter.State.Error ->
            onCompleteState.value()
        },
        contentScale = contentScale
    )
}
