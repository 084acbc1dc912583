/*
 * Draws one podium slot of a family ranking as images layered in a fixed-size box, where later
 * children paint over earlier ones. Every size comes from the caller, so the same composable can
 * serve podium places of different sizes. A null item still draws all the artwork, with an empty
 * avatar URL, name and score.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

// Podium card for a ranked family: banner, framed avatar, title art, name and score badge.
// Clicks are forwarded only when an item is present.
@Composable
fun FamilyPodiumCard(
    item: FamilyRankItem?,
    onClick: (FamilyRankItem) -> Unit,
    banner: DrawableResource,
    frame: DrawableResource,
    topText: DrawableResource,
    element: DrawableResource,
    badge: DrawableResource,
    bannerWidth: Dp,
    bannerHeight: Dp,
    frameWidth: Dp,
    frameHeight: Dp,
    avatarSize: Dp,
    avatarOffsetY: Dp,
    topTextWidth: Dp,
    topTextHeight: Dp,
    badgeWidth: Dp,
    badgeHeight: Dp,
    cardWidth: Dp,
    cardHeight: Dp,
    frameTopPadding: Dp
) {
    // The tap area is the whole card, with no ripple because both the interaction source and the
    // indication are null; item?.let(onClick) drops taps while item is null.
    Box(
        modifier = Modifier
            .size(cardWidth, cardHeight)
            .clickable(interactionSource = null, indication = null) { item?.let(onClick) },
        contentAlignment = Alignment.BottomCenter
    ) {
        // Declared first, so the bottom-aligned banner sits behind the avatar, title art and text.
        Image(
            painter = painterResource(banner),
            contentDescription = null,
            modifier = Modifier
                .size(bannerWidth, bannerHeight)
                .align(Alignment.BottomCenter),
            contentScale = ContentScale.Fit
        )
        Column(
            modifier = Modifier.align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The avatar comes before the frame in this box, so the frame, stretched by
            // matchParentSize to frameWidth by frameHeight, is drawn over the avatar's edges.
            Box(
                modifier = Modifier
                    .padding(top = frameTopPadding)
                    .size(frameWidth, frameHeight),
                contentAlignment = Alignment.Center
            ) {
                // offset moves the drawn avatar without changing its layout slot; for example,
                // avatarOffsetY = 6.dp draws it 6 dp lower inside the frame.
                FamilyAvatar(
                    imageUrl = item?.imageUrl.orEmpty(),
                    modifier = Modifier
                        .size(avatarSize)
                        .offset(y = avatarOffsetY)
                        .clip(CircleShape)
                )
                Image(
                    painter = painterResource(frame),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }
        // Its top edge sits frameHeight below the card's top, so frameTopPadding does not move it.
        Image(
            painter = painterResource(topText),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = frameHeight)
                .size(topTextWidth, topTextHeight),
            contentScale = ContentScale.Fit
        )
        // Name, divider and score stack from the top of this column, and the column is anchored 10
        // dp above the card's bottom, over the banner.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // One line with an ellipsis keeps a long name from pushing the divider and badge down.
            Text(
                text = item?.name.orEmpty(),
                color = white,
                style = bold(size = TextSize12()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The divider is 55% of the badge width; for example, badgeWidth = 80.dp gives 44.dp,
            // and its height stays fixed at 8 dp.
            Image(
                painter = painterResource(element),
                contentDescription = null,
                modifier = Modifier
                    .padding(vertical = 2.dp)
                    .width(badgeWidth * 0.55f)
                    .height(8.dp),
                contentScale = ContentScale.Fit
            )
            Box(
                modifier = Modifier.size(badgeWidth, badgeHeight),
                contentAlignment = Alignment.Center
            ) {
                // FillBounds stretches the badge art to exactly badgeWidth by badgeHeight,
                // ignoring its aspect ratio.
                Image(
                    painter = painterResource(badge),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.FillBounds
                )
                // Declared after the badge art, so the score is centred on top of it, on one line.
                Text(
                    text = item?.score.orEmpty(),
                    color = white,
                    style = bold(size = TextSize12()),
                    maxLines = 1
                )
            }
        }
    }
}
