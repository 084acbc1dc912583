/*
 * Draws a two-sided live-stream score bar. A red share of the width animates toward a clamped
 * fraction, two score labels sit at the ends with round dots, and a "VS" badge rides the red/blue
 * boundary. A timer badge with a custom clipped outline sits below the bar. A separate overlay
 * turns one result into mirrored Win, Lose or Draw Lottie clips, loaded from bundled JSON files.
 * The bar and the badge share the gradient and border constants declared at the top.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.FustatFontFamily
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import kotlin.math.abs
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_live_pk_info
import torsatro.composeapp.generated.resources.ic_live_vs
import torsatro.composeapp.generated.resources.live_pk_timer

/**
 * Each border color is used twice, once on its bar segment and once on the matching side dot.
 */
private val PkRedBorder = Color(0xFFFC0F20)
private val PkBlueBorder = Color(0xFF0191F6)
private val PkRedGradient = Brush.horizontalGradient(
    listOf(Color(0xCC4B0100), Color(0xCCF62312))
)
private val PkBlueGradient = Brush.horizontalGradient(
    listOf(Color(0xCC025AF6), Color(0xCC031260))
)
/**
 * Runs from the red tones to the blue tones, so the timer badge blends both sides' colors.
 */
private val PkTimerGradient = Brush.horizontalGradient(
    listOf(Color(0xB34B0100), Color(0xB3C81820), Color(0xB3025AF6), Color(0xB3031260))
)
/**
 * Fills the 18dp circles drawn by PkSideDot; the blue radial gradient below does the same for the
 * right side.
 */
private val PkRedDotGradient = Brush.radialGradient(
    listOf(Color(0xFFD01000), Color(0xFFC8170D), Color(0xFF4B0100))
)
private val PkBlueDotGradient = Brush.radialGradient(
    listOf(Color(0xFF025AF6), Color(0xFF024BD7), Color(0xFF031260))
)

/**
 * redFraction is the red share of the bar width. When animateProgress is false, the split is fixed
 * at half, both scores are blanked and the VS badge is centered.
 */
@Composable
fun LiveStreamPkScoreBar(
    modifier: Modifier = Modifier,
    redScore: String = "0",
    blueScore: String = "5531",
    redFraction: Float = 0.3f,
    animateProgress: Boolean = true,
    pkTimerText: String = stringResource(Res.string.live_pk_timer),
) {
    // Values within 0.001 of 0.5 snap to exactly 0.5, and others are clamped to 0.18..0.82. For
    // example, 0.3 stays 0.3, 0.05 becomes 0.18 and 1.0 becomes 0.82, so neither side drops below
    // 18% of the width. A new target animates from the current value over 900 ms.
    val animatedRedFraction by animateFloatAsState(
        targetValue =
            if (abs(redFraction - 0.5f) < 0.001f) 0.5f
            else redFraction.coerceIn(0.18f, 0.82f),
        animationSpec = tween(durationMillis = 900, easing = FastOutSlowInEasing),
        label = "livePkRedFraction",
    )
    // The animation keeps tracking redFraction, but its value is ignored while animateProgress is
    // false.
    val effectiveFraction = if (animateProgress) animatedRedFraction else 0.5f

    Column(modifier = modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // BoxWithConstraints exposes maxWidth, so the VS badge can be placed in dp at the split.
        BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(36.dp)) {
            // For a 360dp-wide bar and a fraction of 0.3, the split falls at 108dp.
            val splitPosition = maxWidth * effectiveFraction

            // The 24dp bar is aligned to the bottom of the 36dp box, so the 36dp VS image extends
            // 12dp above it.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(24.dp),
            ) {
                // Row weights are relative, so weights of 0.3 and 0.7 give a 30/70 split. Only the
                // outer ends are rounded, so the two segments meet on a straight edge at the
                // split.
                Box(
                    modifier = Modifier
                        .weight(effectiveFraction)
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(topStart = 50.dp, bottomStart = 50.dp))
                        .background(PkRedGradient)
                        .border(1.dp, PkRedBorder, RoundedCornerShape(topStart = 50.dp, bottomStart = 50.dp)),
                )
                // The floor keeps the weight above zero, which Row weights require.
                Box(
                    modifier = Modifier
                        .weight((1f - effectiveFraction).coerceAtLeast(0.01f))
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(topEnd = 50.dp, bottomEnd = 50.dp))
                        .background(PkBlueGradient)
                        .border(1.dp, PkBlueBorder, RoundedCornerShape(topEnd = 50.dp, bottomEnd = 50.dp)),
                )
            }

            // Drawn over the bar with the same height and alignment. The 3dp inset keeps the dots
            // inside the rounded ends.
            Row(
                modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().height(24.dp).padding(horizontal = 3.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                PkSideDot(PkRedDotGradient, PkRedBorder)
                Spacer(modifier = Modifier.width(4.dp))
                // Blank when animateProgress is false. The red score is styled smaller and dimmer
                // than the blue one.
                Text(
                    text = if (animateProgress) redScore else "",
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FustatFontFamily(),
                    lineHeight = 12.sp,
                )
                // The flexible spacer pins the blue score and dot to the right end, so the labels
                // do not follow the split.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = if (animateProgress) blueScore else "",
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FustatFontFamily(),
                    lineHeight = 12.sp,
                )
                Spacer(modifier = Modifier.width(4.dp))
                PkSideDot(PkBlueDotGradient, PkBlueBorder)
            }

            Image(
                painter = painterResource(Res.drawable.ic_live_vs),
                contentDescription = "VS",
                modifier = if (animateProgress) {
                    // Subtracting half of the 36dp size centers the badge on the boundary: 108dp -
                    // 18dp places its left edge at 90dp.
                    Modifier
                        .size(36.dp)
                        .offset(x = splitPosition - 18.dp)
                        .align(Alignment.TopStart)
                } else {
                    // Centered to match the fixed half-and-half split used when progress is not
                    // animated.
                    Modifier
                        .size(36.dp)
                        .align(Alignment.TopCenter)
                },
                contentScale = ContentScale.Fit,
            )
        }

        // The negative offset pulls the badge up 2dp so it overlaps the bottom of the bar.
        LiveStreamPkTimerBadge(text = pkTimerText, modifier = Modifier.offset(y = (-2).dp))
    }
}

@Composable
fun LiveStreamPkTimerBadge(
    text: String = stringResource(Res.string.live_pk_timer),
    modifier: Modifier = Modifier,
) {
    // The shape is remembered once, and its lambda recomputes the outline from whatever size it is
    // given.
    val shape = remember {
        GenericShape { size, _ ->
            val indent = size.width * 0.08f
            val bottomY = size.height
            val bottomRadius = size.height * 0.85f
            // For a 110x24 badge: indent is 8.8, bottomRadius is 20.4 and radius is min(22, 20.4)
            // = 20.4.
            val radius = (size.width * 0.2f).coerceAtMost(bottomRadius)

            // The path traces the full-width top edge, then slopes down the right side. A
            // quadratic curve turns into the bottom edge, and a mirrored curve rises on the left
            // before close() returns to the origin.
            moveTo(0f, 0f)
            lineTo(size.width, 0f)
            lineTo(size.width - indent, bottomY - bottomRadius)
            quadraticTo(size.width - indent, bottomY, size.width - indent - radius, bottomY)
            lineTo(indent + radius, bottomY)
            quadraticTo(indent, bottomY, indent, bottomY - bottomRadius)
            close()
        }
    }
    // Clipping before the background makes the gradient take the custom shape. The padding keeps
    // the text clear of the slanted sides.
    Box(
        modifier = modifier
            .widthIn(min = 110.dp)
            .height(24.dp)
            .clip(shape)
            .background(PkTimerGradient)
            .padding(horizontal = 18.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FustatFontFamily(),
                lineHeight = 12.sp,
                maxLines = 1,
            )
            // The info icon is decorative and has no content description.
            Image(
                painter = painterResource(Res.drawable.ic_live_pk_info),
                contentDescription = null,
                modifier = Modifier.size(14.dp),
            )
        }
    }
}

/**
 * An 18dp circle with a gradient fill and a 1dp border in the side's color.
 */
@Composable
private fun PkSideDot(gradient: Brush, borderColor: Color) {
    Box(
        modifier = Modifier
            .size(18.dp)
            .clip(CircleShape)
            .background(gradient)
            .border(1.dp, borderColor, CircleShape),
    )
}

@Composable
fun LiveStreamPkOutcomeOverlay(
    leftSideWon: Boolean,
    isDraw: Boolean,
    modifier: Modifier = Modifier,
) {
    // remember has no keys, so both flags are captured on first composition. Later changes to
    // isDraw or leftSideWon are ignored while this overlay stays composed.
    val resolvedIsDraw = remember { isDraw }
    val resolvedLeftWon = remember { leftSideWon }
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Row(modifier = Modifier.fillMaxSize()) {
            Box(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                LiveStreamPkOutcomeLottie(
                    when {
                        // Draw is checked first, so isDraw wins even if leftSideWon is true.
                        resolvedIsDraw -> LivePkOutcome.Draw
                        resolvedLeftWon -> LivePkOutcome.Win
                        else -> LivePkOutcome.Lose
                    },
                )
            }
            Box(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                contentAlignment = Alignment.Center,
            ) {
                LiveStreamPkOutcomeLottie(
                    when {
                        resolvedIsDraw -> LivePkOutcome.Draw
                        // This half mirrors the left one: a left win shows Lose here, and a left
                        // loss shows Win.
                        resolvedLeftWon -> LivePkOutcome.Lose
                        else -> LivePkOutcome.Win
                    },
                )
            }
        }
    }
}

@Composable
private fun LiveStreamPkOutcomeLottie(outcome: LivePkOutcome) {
    // The spec is rebuilt only when the outcome changes. It is a suspend loader that reads the
    // bundled JSON bytes and decodes them as a UTF-8 string.
    val spec = remember(outcome) {
        suspend {
            val path = when (outcome) {
                LivePkOutcome.Win -> "files/winner_animation_data.json"
                LivePkOutcome.Lose -> "files/lose_animation_data.json"
                LivePkOutcome.Draw -> "files/draw_animation_data.json"
            }
            LottieCompositionSpec.JsonString(Res.readBytes(path).decodeToString())
        }
    }
    val composition by rememberLottieComposition(spec = spec)
    // Playback starts only once the composition has loaded. restartOnPlay makes the clip start
    // from its beginning when playing turns true.
    val playing = composition != null
    val progress by animateLottieCompositionAsState(composition, isPlaying = playing, restartOnPlay = true)
    // Progress is passed as a lambda, so the painter reads the latest frame value whenever it
    // draws.
    val painter = rememberLottiePainter(composition, progress = { progress })
    // Each clip fills 98% of its half's width at a fixed 180dp height, scaled to fit.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.fillMaxWidth(0.98f).height(180.dp),
        contentScale = ContentScale.Fit,
    )
}
