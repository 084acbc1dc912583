/*
 * Shows a banner announcing a user's entry, which slides in from the right, pauses, slides out to
 * the left and then reports that it is done. EntryEffectOverlay drives the banner's horizontal
 * pixel offset with an Animatable and calls onFinished once the banner has left the screen.
 * EntryEffectBanner draws the entry artwork, a round avatar and the user name, each placed at a
 * fixed fraction of the banner's size. The banner's aspect ratio starts at a default and is
 * replaced by the loaded image's own ratio. For RTL, the banner is laid out left-to-right and then
 * mirrored as a whole.
 */
package com.torsatro.app.common

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.torsatro.app.common.bottomSheets.sendGift.isGif
import com.torsatro.app.shared.gif.AnimatedGifImage
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.white

import kotlinx.coroutines.delay

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar

import kotlin.math.roundToInt

@Composable
fun EntryEffectOverlay(
    data: EntryEffectData,
    onFinished: () -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current

    // Keyed on the same values as the effect, so each new entry gets a fresh Animatable. The start
    // value lies far off to the right, and the banner stays invisible until the effect snaps it to
    // the real width.
    val offsetX = remember(data.userId, data.joinIndex, data.entryImageUrl) {
        Animatable(10_000f)
    }
    // Keeps the banner at alpha 0 until snapTo has placed it at the right edge, so it never
    // appears at its start value for a frame.
    var isReady by remember(data.userId, data.joinIndex, data.entryImageUrl) { mutableStateOf(false) }

    BoxWithConstraints(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The slide distance. For example, on a 1080 px wide area the banner snaps to 1080, slides
        // to 0, waits, and then slides to -1080.
        val screenWidthPx = with(density) { maxWidth.toPx() }
        // Pushes the banner below the centre. For example, an 800 dp tall area moves it down by
        // 176 dp.
        val verticalOffsetPx = with(density) {
            (maxHeight * ENTRY_EFFECT_VERTICAL_OFFSET_RATIO).toPx()
        }

        // Slide in from the right edge, hold, then slide out to the left.
        LaunchedEffect(data.userId, data.joinIndex, data.entryImageUrl, screenWidthPx) {
            // The snap comes before isReady is set, so the first visible frame is at the right
            // edge. A change in width restarts the whole sequence from that edge.
            offsetX.snapTo(screenWidthPx)
            isReady = true

            val animationSpec = tween<Float>(durationMillis = ENTRY_EFFECT_ANIM_MIN_MS)

            offsetX.animateTo(0f, animationSpec)

            delay(ENTRY_EFFECT_HOLD_MIN_MS)

            offsetX.animateTo(-screenWidthPx, animationSpec)

            // Runs only after both slides and the hold have finished. If a key changes or the
            // overlay leaves composition, the coroutine is cancelled and this call does not
            // happen.
            onFinished()
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .alpha(if (isReady) 1f else 0f)
                .offset {
                    // Reads the animated value inside the offset lambda, so each frame only moves
                    // the banner during placement.
                    IntOffset(
                        x = offsetX.value.roundToInt(),
                        y = verticalOffsetPx.roundToInt()
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            EntryEffectBanner(
                entryImageUrl = data.entryImageUrl,
                userImageUrl = data.userImageUrl,
                userName = data.userName,
            )
        }
    }
}

private const val ENTRY_EFFECT_VERTICAL_OFFSET_RATIO = 0.22f
/**
 * Each slide takes 550 ms, and the hold adds 2000 ms, so one entry lasts about 3.1 s.
 */
private const val ENTRY_EFFECT_ANIM_MIN_MS = 550
private const val ENTRY_EFFECT_HOLD_MIN_MS = 2000L
private const val ENTRY_EFFECT_DEFAULT_WIDTH_RATIO = 0.78f
private const val ENTRY_EFFECT_AVATAR_TO_BANNER_HEIGHT_RATIO = 0.42f
private const val ENTRY_EFFECT_AVATAR_CENTER_X_RATIO = 0.18f
private const val ENTRY_EFFECT_AVATAR_TOP_RATIO = 0.03f
private const val ENTRY_EFFECT_TEXT_START_RATIO = 0.4f
private const val ENTRY_EFFECT_TEXT_WIDTH_RATIO = 0.32f

@Composable
private fun EntryEffectBanner(
    entryImageUrl: String,
    userImageUrl: String,
    userName: String,
) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // A scale of -1 mirrors the whole banner for RTL. The Text applies the same factor again so
    // that its glyphs read the right way round.
    val rtlScaleCompensation = if (isRtl) -1f else 1f

    val isEntryGif = entryImageUrl.isGif()

    // The banner artwork is laid out left-to-right and mirrored as a whole for RTL.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Used until the artwork loads. It resets whenever the URL changes.
        var bannerAspectRatio by remember(entryImageUrl) { mutableFloatStateOf(2.8f) }

        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth(ENTRY_EFFECT_DEFAULT_WIDTH_RATIO)
                .aspectRatio(bannerAspectRatio)
                .graphicsLayer { scaleX = rtlScaleCompensation }
        ) {
            val w = maxWidth
            val h = maxHeight

            // For example, a 300 dp wide banner at 2.8 is about 107 dp tall. That gives a 45 dp
            // avatar centred at x 54 dp, so its left edge is at 31.5 dp, and it sits about 3.2 dp
            // above the vertical centre.
            val avatarDia: Dp = h * ENTRY_EFFECT_AVATAR_TO_BANNER_HEIGHT_RATIO
            val avatarXFraction = ENTRY_EFFECT_AVATAR_CENTER_X_RATIO
            val avatarCenterX: Dp = w * avatarXFraction
            val avatarTop: Dp = -h * ENTRY_EFFECT_AVATAR_TOP_RATIO

            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(
                        x = avatarCenterX - avatarDia / 2,
                        y = avatarTop
                    )
                    .size(avatarDia)
                    .clip(CircleShape),
                contentAlignment = Alignment.TopStart
            ) {
                LocalNetworkImage(
                    Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    userImageUrl,
                    ContentScale.Crop,
                    placeholder = Res.drawable.ic_placeholder_user_avatar
                )
            }

            // For GIFs this image stays invisible and only supplies the intrinsic aspect ratio.
            AsyncImage(
                model = entryImageUrl,
                contentDescription = null,
                modifier = if (isEntryGif) {
                    Modifier
                        .fillMaxSize()
                        .alpha(0f)
                } else {
                    Modifier.fillMaxSize()
                },
                contentScale = ContentScale.FillBounds,
                onSuccess = { state ->
                    val size = state.painter.intrinsicSize
                    if (size.width > 0f && size.height > 0f) {
                        // Applies only positive sizes, so a zero or unspecified intrinsic size
                        // never produces a zero, infinite or NaN ratio.
                        bannerAspectRatio = size.width / size.height
                    }
                }
            )

            if (isEntryGif) {
                // Drawn over the invisible AsyncImage, filling the same bounds.
                AnimatedGifImage(
                    url = entryImageUrl,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds,
                )
            }

            // For a 300 dp banner, the name starts at 120 dp and has 96 dp of width. It is cut to
            // one line with an ellipsis.
            Text(
                text = userName,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = w * ENTRY_EFFECT_TEXT_START_RATIO)
                    .width(w * ENTRY_EFFECT_TEXT_WIDTH_RATIO)
                    .graphicsLayer { scaleX = rtlScaleCompensation },
                color = white,
                textAlign = TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = semiBold(TextSize10())
            )
        }
    }
}
