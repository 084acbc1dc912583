/*
 * Draws a looping circular Lottie animation while a seat is speaking, taking it from a trimmed URL
 * or the bundled ripple file. The bundled file is also loaded on its own as a fallback, so
 * something can show while the URL animation is still loading.
 */
package com.torsatro.app.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.Url
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import torsatro.composeapp.generated.resources.Res

/**
 * Seat speaking aura — uses the animation at [micWaveUrl] when set, otherwise the bundled files/ripple.json (Compose Resources).
 */
@Composable
fun SeatSpeakingRipple(
    micWaveUrl: String?,
    isSpeaking: Boolean,
    size: Dp,
    modifier: Modifier = Modifier,
) {
    // Returning before any remember call drops all remembered compositions while silent, so they
    // are loaded again when speaking resumes.
    if (!isSpeaking) return

    // Null and whitespace-only URLs both become empty, which selects the bundled file below.
    val normalizedUrl = micWaveUrl?.trim().orEmpty()
    val bundledComposition by
        rememberLottieComposition {
            LottieCompositionSpec.JsonString(Res.readBytes("files/ripple.json").decodeToString())
        }

    // Reloaded whenever the URL changes; an empty URL falls back to the bundled animation.
    val composition by
        rememberLottieComposition(normalizedUrl) {
            if (normalizedUrl.isNotEmpty()) {
                LottieCompositionSpec.Url(normalizedUrl)
            } else {
                LottieCompositionSpec.JsonString(Res.readBytes("files/ripple.json").decodeToString())
            }
        }

    // Each composition stays null until it finishes loading; if neither is ready, nothing is drawn
    // yet.
    val resolvedComposition = composition ?: bundledComposition ?: return

    // isPlaying is always true here, and Int.MAX_VALUE iterations keeps the ripple looping for as
    // long as it stays composed.
    val animationState by
        animateLottieCompositionAsState(
            composition = resolvedComposition,
            isPlaying = isSpeaking,
            iterations = Int.MAX_VALUE,
        )
    val painter =
        rememberLottiePainter(
            composition = resolvedComposition,
            progress = { animationState },
        )

    // The size is applied after the caller's modifier, then clipped to a circle.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier.size(size).clip(CircleShape),
        contentScale = ContentScale.Fit,
    )
}
