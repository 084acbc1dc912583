/*
 * Renders two promotional Compose widgets: a tappable red snackbar card and a compact "ongoing"
 * timer pill. ScoreBoardSnackbar picks its tap action and its image placement from the
 * scoreboardText value compared against the SCOREBOARD_* constants. It shows the optional imageUrl
 * through a Coil request with an explicit pixel size. ScoreboardOngoingBar measures its pill with
 * onSizeChanged into local state, then uses that size to rebuild a radial gradient centred on the
 * pill. A round icon is drawn over the left end of the pill.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.compose.LocalPlatformContext
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.placeholder
import coil3.request.transformations
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.go
import torsatro.composeapp.generated.resources.ic_caret_right
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.more6
import torsatro.composeapp.generated.resources.ongoing
import torsatro.composeapp.generated.resources.restart

enum class ScoreBoardType {
    PROGRESS,
    SUSPEND,
    NOT_YET,
    FINISHED,
    UPCOMING
}

/**
 * Card-style snackbar whose whole surface forwards taps to FixClickSolution; the action depends on
 * scoreboardText. A null scoreboardText, or a value matching none of the three constants, falls
 * through the when and does nothing. actionLabel is accepted but not read in this body.
 */
@Composable
fun ScoreBoardSnackbar(
    modifier: Modifier = Modifier,
    messageData: String,
    scoreboardText : String? = null,
    imageUrl: String? = null,
    isSale : Boolean = false,
    actionLabel: String = stringResource(Res.string.go),
) {
    FixClickSolution(
        onClick = {
            when (scoreboardText) {
                // A coupon tap deliberately performs no action here; the coupon value only changes
                // the image's decode height further down.
                SCOREBOARD_COUPON -> {}

                // Opens the wallet top-up page with an item built from empty strings, a zero
                // package id and a zero discount, rather than a specific package.
                SCOREBOARD_TOPUP -> openWalletTopupPage(
                    TopupItem(false,"",
                        "",
                        referral = "",
                        topupPackageId = 0,
                        topupPackageName = "",
                        discountPercentage = 0.toInt()
                    )
                )

                SCOREBOARD_REFERRAL -> {
                    globalNavController.navigateToReferralProgram(false)
                }
            }
        }
    ) {
        // The card is inset 36dp from the top and 4dp on each side. animateContentSize animates
        // any change in its measured size.
        Card(
            shape = RoundedCornerShape(6.dp),
            backgroundColor = if(isSale) primaryRed else primaryRed,
            modifier = modifier
                .padding(start = 4.dp, top = 36.dp, end = 4.dp)
                .fillMaxWidth()
                .animateContentSize()
        ) {

            // The row is fixed at 104dp tall, so the 200dp image below is larger than its slot and
            // its offset and rotation spill past the row bounds.
            Row(
                modifier = Modifier.fillMaxWidth().height(104.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Without a URL the row holds only the text and caret.
                imageUrl?.let {
                    val density = LocalDensity.current
                    // remember is keyed on scoreboardText, so the modifier is rebuilt when that
                    // value changes and is reused on other recompositions.
                    val modifierImage =
                        remember(scoreboardText) {
                            // Referral images are shifted 64dp to the right instead of 32dp. Both
                            // variants share the 200dp square size and the -10 degree tilt.
                            if (scoreboardText == SCOREBOARD_REFERRAL)
                                Modifier
                                .width(200.dp) // increase width
                                .height(200.dp) // increase height
                                .offset(x = 64.dp) // shift right
                                .rotate(-10f)
                            else
                                Modifier
                                    .width(200.dp) // increase width
                                    .height(200.dp) // increase height
                                    .offset(x = 32.dp) // shift right
                                    .rotate(-10f)
                        }
                    // Only show the image if imageUrl is not null
                    AsyncImage(
                        model = ImageRequest.Builder(LocalPlatformContext.current)
                            .data(imageUrl)
                            .transformations(RoundedCornersTransformation(4.dp))
                            .placeholder(R.drawable.placeholder)
                            .diskCachePolicy(CachePolicy.ENABLED)
                            .memoryCachePolicy(CachePolicy.ENABLED)
                            .size(
                                with(density) { 200.dp.roundToPx() },
                                with(density) {
                                    // The decode size is converted from dp to pixels with the
                                    // current density. At density 2.0 a coupon image is requested
                                    // at 400×220 px and any other image at 400×320 px. FillBounds
                                    // then stretches it to the 200dp square.
                                    if (scoreboardText == SCOREBOARD_COUPON)
                                        110.dp.roundToPx()
                                    else
                                        160.dp.roundToPx()
                                })
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        modifier = modifierImage,
                        contentScale = ContentScale.FillBounds
                    )
                }
                // Main content (Text and Icon)
                Row(
                    modifier = Modifier.padding(6.dp, 6.dp, 10.dp, 6.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Text message
                    Text(
                        modifier = Modifier.weight(8f),
                        text = messageData,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Medium,
                        color = Color.White,
                        style = TextStyle(textIndent = TextIndent(restLine = 16.sp))
                    )

                    // The weights 8f and 4f split the inner row two-thirds to the message and
                    // one-third to the caret icon.
                    Icon(
                        modifier = Modifier.weight(4f),
                        painter = painterResource(Res.drawable.ic_caret_right),
                        tint = white,
                        contentDescription = "CareRight Icon",
                    )
                }
            }
        }
    }

}

/**
 * Pill showing either "ongoing: <timer>" with an optional close button, or a bold restart label
 * once isFinished is true. Only the restart label is clickable when finished; otherwise only the
 * close image is.
 */
@Composable
fun ScoreboardOngoingBar(
    timerText: String,
    isFinished: Boolean = false,
    onCloseClick: (() -> Unit)? = null,
    onRestartClick: () -> Unit = {},
) {
    // The outer height sets both the box height and the size of the round icon on the left.
    val height: Dp = 40.dp
    // The height of the close image, and together with third the height of the pill.
    val secondHeight: Dp = 24.dp
    // Extra height added to secondHeight, giving a 30dp pill.
    val third: Dp = 6.dp

    // Holds the pill's last measured size in pixels; it starts at zero until the first layout pass
    // reports a size.
    var currentSize by remember { mutableStateOf(IntSize.Zero) }
    // Transparent until the bar has been measured, then a radial gradient centred on the bar
    val defaultBrush =  remember(currentSize) {
        // During the first frame the size is still zero, so a transparent brush is used. Once
        // onSizeChanged writes a real size, remember(currentSize) rebuilds the brush.
        if (currentSize == IntSize.Zero) {
            Brush.radialGradient(
                colors = listOf(
                    Color.Transparent,
                    Color.Transparent
                )
            )

        } else {
            // The gradient is centred on the pill and its radius is half the width. For a 200×60
            // px pill, the centre is at (100, 30) and the radius is 100 px, so the colour shifts
            // from the first stop at the centre to the second at the left and right ends.
            Brush.radialGradient(
                colorStops = arrayOf(
                    0.0f to Color(0xFFFCAD09),
                    1.0f to Color(0xFFBA2706)
                ),
                center = Offset(currentSize.width / 2f, currentSize.height / 2f),
                radius = currentSize.width / 2f
            )
        }
    }
    // The outer box is only as wide as its content and 40dp tall; the pill and the icon are both
    // aligned to its start.
    Box(
        modifier = Modifier
            .wrapContentWidth()
            .height(height)
    ) {
        // The start padding of half the icon height, 20dp, makes the pill begin under the icon's
        // centre. onSizeChanged and background come after the padding, so the measured size and
        // the painted gradient both cover only the area inside that padding.
        Box(
            modifier = Modifier
                .height(secondHeight + third)
                .wrapContentWidth()
                .align(Alignment.CenterStart)
                .padding(start = height.div(2))
                .onSizeChanged { currentSize = it }
                .clip(RoundedCornerShape(50))
                .background(defaultBrush)
        ) {

            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .fillMaxHeight()
                    .padding(
                        start = 22.dp,
                        end = if (isFinished) 12.dp else {
                            // With a close button the end padding shrinks to 3dp, because the 24dp
                            // image already fills the rounded end. Without one, the text ends 16dp
                            // from the edge.
                            if (onCloseClick == null) 16.dp else 3.dp
                        }
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (isFinished) {
                    // Pairing a dedicated interaction source with a null indication makes the
                    // label clickable without a ripple or press highlight.
                    val interactionSource = remember { MutableInteractionSource() }
                    Text(
                        text = stringResource(Res.string.restart),
                        modifier = Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = onRestartClick
                        ),
                        color = white,
                        style = TextSize13().bold(),
                    )
                } else {
                    // The translated "ongoing" label plus ": " is kept separate from the timer, so
                    // only the timer is drawn bold.
                    Text(
                        text = stringResource(Res.string.ongoing) + ": ",
                        color = white,
                        style = TextSize13()
                    )
                    Text(
                        text = timerText,
                        color = white,
                        style = TextSize13().bold(),
                    )
                    // The close image is rendered only when a callback is supplied. That is also
                    // what selects the 3dp end padding above.
                    if (onCloseClick != null) {
                        Spacer(modifier = Modifier.width(8.dp))
                        // Same ripple-free click setup as the restart label, used for the close
                        // image.
                        val interactionSource = remember { MutableInteractionSource() }
                        Image(
                            painter = painterResource(Res.drawable.ic_close_new),
                            contentDescription = null,
                            modifier = Modifier.size(secondHeight).clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                onClick = onCloseClick
                            )
                        )
                    }
                }
            }
        }

        // It is declared after the pill, so it is drawn on top of the pill's left end.
        Image(
            painter = painterResource(Res.drawable.more6),
            contentDescription = null,
            modifier = Modifier.size(height)
                .align(Alignment.CenterStart),
        )
    }
}
