/*
 * Draws the caption layer for a live-stream tile: a top row with a diamond icon and a gift count,
 * then a bottom row with the participant name and, when `isHost` is true, a gradient "Host" badge.
 * Both rows sit in a column inset by `LiveTileChromeInset` on the sides and bottom, but not the
 * top. One shared line-height style keeps all three labels trimmed to their font size so they line
 * up tightly.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.FustatFontFamily
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_diamond
import kotlin.ranges.coerceAtLeast

/** Inset of the [LiveTileNameOverlay] content from the tile’s side and bottom edges. */
val LiveTileChromeInset = 7.dp

/**
 * The caller's `modifier` is applied before the full-width fill and inset padding, so any size or
 * alignment it sets acts on the outer bounds. The padding then shrinks the content area inside
 * those bounds.
 */
@Composable
fun LiveTileNameOverlay(
    name: String,
    isHost: Boolean,
    giftCount: Int = 0,
    modifier: Modifier = Modifier
) {
    // With trim on both sides and each label's line height equal to its font size, the extra space
    // above and below the glyphs is removed. Each label then measures close to its font size, so
    // icon and badge centering looks even.
    val labelStyle = LineHeightStyle(
        alignment = LineHeightStyle.Alignment.Center,
        trim = LineHeightStyle.Trim.Both
    )

    // Top padding is zero, so the gift row sits flush with the overlay's top edge while the name
    // row keeps the bottom inset.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = LiveTileChromeInset,
                top = 0.dp,
                end = LiveTileChromeInset,
                bottom = LiveTileChromeInset
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // There is no content description, so screen readers skip the icon and announce only
            // the count text beside it.
            Image(
                painter = painterResource(Res.drawable.ic_diamond),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.Fit
            )
            // Negative counts are clamped before display. For example, -3 shows "0" and 12 shows
            // "12". The text never wraps, so a long number widens the row instead of breaking.
            Text(
                text = giftCount.coerceAtLeast(0).toString(),
                softWrap = false,
                maxLines = 1,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FustatFontFamily(),
                    lineHeight = 10.sp,
                    lineHeightStyle = labelStyle
                )
            )
        }

        // Bottom alignment lines up the bottom edges of the name and the badge even though their
        // font sizes differ.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // The weight gives the name the width left over after the badge, and `widthIn` caps it
            // at 140dp, so a long name ends with an ellipsis on one line. SpaceBetween pushes the
            // badge to the far end when the name is narrower. The 4dp end padding keeps a gap
            // before the badge.
            Text(
                text = name,
                modifier = Modifier
                    .weight(1f)
                    .widthIn(max = 140.dp)
                    .padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 4.dp,
                        bottom = 0.dp
                    ),
                color = Color.White,
                style = Medium(TextSize11()).copy(
                    lineHeight = 11.sp,
                    lineHeightStyle = labelStyle
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // When `isHost` is false, no badge is drawn, and the name has the whole row width,
            // still capped at 140dp.
            if (isHost) {
                // The clip comes before the background so the three-stop vertical gradient is
                // painted inside the rounded 3dp corners. The padding after it sets the badge's
                // inner margin around the label.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(3.dp))
                        .background(
                            Brush.verticalGradient(
                                0f to Color(0xFFFEFAAA),
                                0.341f to Color(0xFFFFD71A),
                                1f to Color(0xFFFF8F00)
                            )
                        )
                        .padding(
                            horizontal = 5.dp,
                            vertical = 2.dp
                        )
                ) {
                    Text(
                        text = "Host",
                        softWrap = false,
                        maxLines = 1,
                        style = TextStyle(
                            color = Color(0xFF181818),
                            fontSize = 8.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FustatFontFamily(),
                            lineHeight = 8.sp,
                            lineHeightStyle = labelStyle
                        )
                    )
                }
            }
        }
    }
}
