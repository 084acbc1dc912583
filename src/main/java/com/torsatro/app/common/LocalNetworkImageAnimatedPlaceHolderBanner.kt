/*
 * Picks how to show a banner image from a URL: GIF URLs go straight to AnimatedGifImage, and any
 * other URL is loaded through ReloadableAsyncImage with a looping Lottie placeholder underneath.
 * Loading and error flags are remembered per url and are driven by the image's state changes. The
 * callback reports false on success and true on failure or a missing url.
 */
package com.torsatro.app.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImagePainter
import com.torsatro.app.common.bottomSheets.sendGift.isGif
import com.torsatro.app.shared.gif.AnimatedGifImage
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import torsatro.composeapp.generated.resources.Res

// Shows a looping Lottie placeholder while a network image loads; GIF URLs are
// rendered directly. The callback receives true when the image can't be shown.
@Composable
fun LocalNetworkImageAnimatedPlaceHolderBanner(
    url: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    callback: (isError: Boolean) -> Unit
) {
    // ==========================================================
    // 1️⃣ GIF — pipeline direct, click-safe, avec callback
    // ==========================================================
    if (!url.isNullOrEmpty() && url.isGif()) {
        // SideEffect runs after every successful composition of this branch, so callback(false)
        // can fire many times, not once.
        SideEffect { callback(false) }

        AnimatedGifImage(
            url = url,
            modifier = modifier,
            contentScale = contentScale,
        )
        // Returning here means the state and Lottie animation below are only created for non-GIF
        // urls.
        return
    }

    // ==========================================================
    // 2️⃣ State chargement / erreur
    // ==========================================================
    var isLoading by remember(url) { mutableStateOf(true) }
    // Remembered per url, so an error only keeps the placeholder until url changes.
    var hasError by remember(url) { mutableStateOf(false) }

    // Loads the bundled placeholder animation from app resources and decodes it as a JSON string.
    val composition by rememberLottieComposition {
        LottieCompositionSpec.JsonString(
            Res.readBytes("files/ic_placeholder_banner.json").decodeToString()
        )
    }

    // With Int.MAX_VALUE iterations and isPlaying always true, the placeholder keeps looping for
    // as long as it is shown.
    val lottieLoaderAnim by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = true,
        iterations = Int.MAX_VALUE
    )

    // Example: after a Success for a valid url, isLoading is false, hasError is false and url is
    // non-empty, so the placeholder is hidden.
    val showPlaceholder =
        isLoading || hasError || url.isNullOrEmpty()

    // ==========================================================
    // 3️⃣ IMAGE NORMALE (Coil)
    // ==========================================================
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The placeholder is placed before the network image, so the image draws on top once it
        // has content.
        if (showPlaceholder){
            Image(
                painter = rememberLottiePainter(
                    composition = composition,
                    progress = { lottieLoaderAnim }
                ),
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.Crop
            )
        }

        // Once hasError is set, this branch is dropped and the image is not requested again until
        // url changes and resets the remembered state.
        if (!url.isNullOrEmpty() && !hasError) {
            ReloadableAsyncImage(
                model = url,
                contentDescription = "NetworkImage",
                modifier = modifier,
                contentScale = contentScale,
                onState = { state ->
                    when (state) {
                        is AsyncImagePainter.State.Loading -> {
                            // A later Loading state, such as on a reload, sets this back to true
                            // and brings the placeholder back.
                            isLoading = true
                        }

                        is AsyncImagePainter.State.Success -> {
                            isLoading = false
                            // This fires on every Success state the image reports.
                            callback(false)
                        }

                        is AsyncImagePainter.State.Error -> {
                            isLoading = false
                            hasError = true
                            callback(true)
                        }

                        else -> {}
                    }
                }
            )
        }else{
            // This runs during composition for an empty url, or once an error is set, so
            // callback(true) repeats whenever this branch recomposes.
            isLoading = false
            hasError = true
            callback(true)
        }
    }
}
