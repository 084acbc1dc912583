/*
 * Renders a remote image over a looping Lottie animation, and the animation stays visible until
 * the image loads. The remembered flags isLoading and hasError are set from the painter states
 * passed to ReloadableAsyncImage's onState handler, and they decide on recomposition whether the
 * animation is drawn. The callback gets false only on Success, and true for Loading, Error, or a
 * null or empty url.
 */
package com.torsatro.app.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.AsyncImagePainter
import com.torsatro.app.network.NetworkLogs
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import org.jetbrains.compose.resources.ExperimentalResourceApi
import torsatro.composeapp.generated.resources.Res

// A network image that shows an animated placeholder while it loads and reports its
// loading state through a callback.
@OptIn(ExperimentalResourceApi::class)

@Composable
fun LocalNetworkImageAnimatedPlaceHolder(
    url: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
    callback: (isLoading: Boolean) -> Unit,
) {
    // Starts true so the placeholder shows on the first frame, before any painter state has
    // arrived.
    var isLoading by remember { mutableStateOf(true) }
    var hasError by remember { mutableStateOf(false) }


    val compositionPlaceholder by rememberLottieComposition {
        LottieCompositionSpec.JsonString(
            Res.readBytes("files/ic_placeholder_animated.json").decodeToString()
        )
    }
    // Passing Int.MAX_VALUE iterations keeps the placeholder looping for as long as it is on
    // screen.
    val animationStatePlaceholder by animateLottieCompositionAsState(
        compositionPlaceholder,
        true,
        iterations = Int.MAX_VALUE
    )
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The placeholder is drawn first inside the Box, so the network image is layered over it.
        // It disappears only once Success has cleared both flags.
        if (isLoading || hasError || url.isNullOrEmpty()) {
            Image(
                painter = rememberLottiePainter(
                    composition = compositionPlaceholder,
                    progress = { animationStatePlaceholder },
                ),
                contentDescription = null,
                modifier = modifier,
                contentScale = ContentScale.Crop
            )
        }
        // This branch runs on every composition pass without a url, so callback(true) fires on
        // each pass, not just once.
        if (url.isNullOrEmpty()) {
            isLoading = false
            hasError = true
            callback(true)
        } else {
            // States other than Error, Loading and Success leave both flags unchanged.
            ReloadableAsyncImage(
                model = url,
                contentDescription = "NetworkImage",
                modifier = modifier,
                contentScale = contentScale,
                onState = { state ->
                    when (state) {
                        is AsyncImagePainter.State.Error -> {
                            isLoading = false
                            hasError = true
                            NetworkLogs(
                                "CheckParam",
                                "AsyncImagePainter.State.Error hasError $hasError"
                            )
                            callback(true)
                        }

                        is AsyncImagePainter.State.Loading -> {
                            // Clearing hasError means a new Loading after an earlier Error shows
                            // the placeholder as a fresh load.
                            isLoading = true
                            hasError = false
                            callback(true)
                        }

                        is AsyncImagePainter.State.Success -> {
                            // This is the only branch that hides the placeholder and reports
                            // false.
                            isLoading = false
                            hasError = false
                            callback(false)
                        }

                        else -> {}
                    }
                }
            )
        }
    }

}
