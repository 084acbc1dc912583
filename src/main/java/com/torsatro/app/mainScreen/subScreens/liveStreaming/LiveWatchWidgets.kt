/*
 * Provides two composables for the live-watch screen: a rounded follow button and a gift card that
 * flies across the screen. The button accepts taps only while not following, and switches between
 * a translucent white fill and the gradient. The gift animation drives one progress value from 0
 * to 1 in two timed stages. Position, fade and scale are derived from that value on every frame,
 * and onAnimationComplete is called after the second stage finishes.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.follow
import torsatro.composeapp.generated.resources.following

@Composable
fun LiveFollowButton(isFollowing: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The label is chosen again on each recomposition, so it flips as soon as the caller passes a
    // new isFollowing.
    val text = if (isFollowing) stringResource(Res.string.following) else stringResource(Res.string.follow)

    // The clip comes before the background and clickable, so both the fill and the click
    // indication stay inside the rounded shape. Clicks are disabled once isFollowing is true, so
    // this button never fires onClick in the following state.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(100.dp))
            .then(
                if (isFollowing) {
                    Modifier.background(white.copy(alpha = 0.16f))
                } else {
                    Modifier.background(brush = mainButtonGradient)
                }
            )
            .clickable(enabled = !isFollowing, onClick = { onClick() })
            .padding(horizontal = 12.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, color = white, style = bold(TextSize12()))
    }
}

@Composable
fun LiveFlyingGiftAnimation(giftData: WatchLiveStreamingVm.FlyingGiftData, onAnimationComplete: () -> Unit) {
    val progress = remember(giftData.id) { Animatable(0f) }
    val density = LocalDensity.current

    // Keyed on the gift id, so recomposing with the same gift does not restart the flight.
    // progress is remembered per id, so a new id starts its flight again from 0.
    LaunchedEffect(giftData.id) {
        // Fly toward the center, then finish with a quick final stretch.
        progress.animateTo(
            targetValue = 0.80f,
            animationSpec = tween(durationMillis = 1800, easing = LinearOutSlowInEasing)
        )
        // animateTo suspends until the first stage ends, so the stages run back to back, about
        // 2600 ms in total.
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 800, easing = FastOutLinearInEasing)
        )
        // This is reached only if both stages finish. If the effect is cancelled by a new id or by
        // leaving composition, the callback is skipped.
        onAnimationComplete()
    }

    // The padding affects only the bottom, so maxWidth is the full width, and offsets are measured
    // from this box's top-left corner.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 120.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // This matches the 80.dp width of the Column below and is used to center the card.
        val giftCardWidthPx = with(density) { 80.dp.toPx() }
        // For example, with a 1080 px width and a card 220 px wide, the target is 540 - 110 = 430.
        val targetX = (with(density) { maxWidth.toPx() } / 2f) - giftCardWidthPx / 2f
        // The card ends its flight at the top edge of the padded box.
        val targetY = 0f
        // This is a linear interpolation in pixels. With startX 100, targetX 430 and progress 0.8,
        // it gives 100 + 330 * 0.8 = 364.
        val currentX = giftData.startX + (targetX - giftData.startX) * progress.value
        val currentY = giftData.startY + (targetY - giftData.startY) * progress.value
        // Fade out as the gift approaches its target.
        val alpha = (1f - progress.value).coerceIn(0f, 1f)
        // The card grows to 1.2x at the end. At progress 0.8, alpha is 0.2 and scale is 1.16.
        val scale = 1f + (0.20f * progress.value)

        // progress.value is read during composition, so this block recomposes on every animation
        // frame.
        Box(
            modifier = Modifier
                .offset { IntOffset(currentX.toInt(), currentY.toInt()) }
                .graphicsLayer(scaleX = scale, scaleY = scale, alpha = alpha),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.width(80.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LocalNetworkImage(
                    Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    giftData.giftImageUrl,
                    ContentScale.Crop
                )
                // A small gap separates the image from the title and price tag below it.
                Spacer(Modifier.height(5.dp))
                // The tag gets a translucent fill and a lighter 1 dp outline that share the same 8
                // dp corners.
                Row(
                    modifier = Modifier
                        .background(
                            color = white.copy(alpha = 0.18f),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .border(
                            width = 1.dp,
                            color = Color.White.copy(alpha = 0.35f),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .padding(horizontal = 5.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title and price sit side by side, with only the price in bold.
                    Text(text = giftData.giftTitle, color = white, style = TextSize14())
                    Text(text = giftData.giftPrice, color = white, style = bold(TextSize14()))
                }
            }
        }
    }
}
