/*
 * Shows a full-screen overlay that plays a received gift's media and reports when it ends.
 * GiftAnimationContent dims the screen, blocks touches to what lies behind it, and wraps
 * AnimatedGiftEffect. AnimatedGiftEffect picks a video player, a GIF overlay or a plain image
 * based on the URL. Every end path runs one dismiss function: playback completion, the GIF
 * finishing or timing out, a tap, an image load error, or a 2-second timer for static images. That
 * function fires the callback at most once per URL and then removes the overlay.
 */
package com.torsatro.app.common.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.torsatro.app.common.bottomSheets.sendGift.isGif
import com.torsatro.app.common.bottomSheets.sendGift.isGiftStaticImage
import com.torsatro.app.common.bottomSheets.sendGift.isGiftVideo
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.models.auth.isGiftSoundOn
import com.torsatro.app.shared.videoPlayer.GiftVideoPlayer
import kotlinx.coroutines.delay
import org.koin.compose.koinInject

@Composable
fun GiftAnimationContent(
    giftData: GiftData,
    onAnimationComplete: () -> Unit
) {
    val animationUrl = giftData.giftImageUrl
    // Held as updated state so the delayed effect and click lambdas always call the newest
    // callback without restarting the timer.
    val currentOnComplete = rememberUpdatedState(onAnimationComplete)
    // Keyed on the URL, so a new gift resets the flag and the overlay appears again.
    var isDismissed = remember(animationUrl) { mutableStateOf(false) }

    // The guard ensures that a tap and a completion arriving together trigger only one callback.
    fun dismiss() {
        if (isDismissed.value) return
        isDismissed.value = true
        currentOnComplete.value?.invoke()
    }

    // Only static images get a timer here, because videos and GIFs report their own end through
    // AnimatedGiftEffect. If the URL changes before 2000 ms pass, this effect is cancelled and
    // restarted for the new URL.
    LaunchedEffect(animationUrl) {
        if (!animationUrl.isGiftStaticImage()) return@LaunchedEffect
        delay(2000)
        dismiss()
    }

    // Returning early after dismissal drops the whole overlay, including the player, from
    // composition.
    if (isDismissed.value) return

    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.25f))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) { /* swallow touches so nothing behind receives them */ },
        contentAlignment = Alignment.Center,
    ) {
        // Keying on the URL gives each new gift fresh shouldShow state and fresh effects inside
        // AnimatedGiftEffect.
        key(animationUrl) {
            AnimatedGiftEffect(
                animationUrl = animationUrl,
                modifier = Modifier.fillMaxSize(),
                onAnimationComplete = { dismiss() },
                onClose = { dismiss() },
            )
        }
    }
}

@Composable
fun AnimatedGiftEffect(
    animationUrl: String?,
    modifier: Modifier = Modifier,
    onAnimationComplete: (() -> Unit)? = null,
    onClose: (() -> Unit)? = null
) {
    // A null or empty URL draws nothing, and this function calls neither callback.
    if (animationUrl.isNullOrEmpty()) return

    val interactionSource = remember { MutableInteractionSource() }

    // A tap anywhere on the effect calls onClose, which the parent maps to dismiss.
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
        ) { onClose?.invoke() },
        contentAlignment = Alignment.Center,
    ) {
        when {
            animationUrl.isGiftVideo() -> {
                // Set to false on completion so the player leaves composition after it finishes.
                var shouldShow = remember(animationUrl) { mutableStateOf(true) }
                val prefs = koinInject<SharedPreferenceManager>()
                // The sound preference is read from the current user on each recomposition, and
                // playback is muted when gift sound is off.
                val shouldMute = !prefs.getCurrentUser().isGiftSoundOn()

                if (shouldShow.value) {
                    GiftVideoPlayer(
                        url = animationUrl,
                        modifier = Modifier,
                        onPlaybackComplete = {
                            shouldShow.value = false
                            onAnimationComplete?.invoke()
                        },
                        muted = shouldMute,
                    )
                }
            }

            animationUrl.isGif() -> {
                val shouldShow = remember(animationUrl) { mutableStateOf(true) }
                val currentOnComplete = rememberUpdatedState(onAnimationComplete)

                // This is a fallback in case the GIF never reports completion. After 12,000 ms it
                // ends the effect, and the shouldShow check lets only the first of the timer or
                // onComplete fire the callback.
                LaunchedEffect(animationUrl) {
                    delay(12_000)
                    if (shouldShow.value) {
                        shouldShow.value = false
                        currentOnComplete.value?.invoke()
                    }
                }

                if (shouldShow.value) {
                    key(animationUrl) {
                        GiftOverlayGif(
                            url = animationUrl,
                            modifier = Modifier.fillMaxSize(),
                            onComplete = {
                                if (shouldShow.value) {
                                    // Clearing the flag before invoking the callback stops the
                                    // pending timer from calling the callback a second time.
                                    shouldShow.value = false
                                    currentOnComplete.value?.invoke()
                                }
                            },
                        )
                    }
                }
            }

            else -> AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(animationUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
                onError = { onAnimationComplete?.invoke() },
            )
        }
    }
}
