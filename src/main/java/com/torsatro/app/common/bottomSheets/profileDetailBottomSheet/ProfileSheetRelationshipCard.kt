/*
 * Renders one relationship entry as a rounded, fixed-height tile. The entry's isCloseFriend flag
 * picks both the background image and the label text. A single shape is shared by the tile's
 * clipping and its background so their corners match. When a click handler is given, the tile
 * reacts to taps without visual press feedback.
 */
package com.torsatro.app.common.bottomSheets.profileDetailBottomSheet

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.models.profile.RelationshipsListResponse
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.White
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.closed_friend
import torsatro.composeapp.generated.resources.couple
import torsatro.composeapp.generated.resources.ic_colse_friend_bg
import torsatro.composeapp.generated.resources.ic_cp_bg
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2

// Relationship card: a clipped tile with a background image, the user's
// avatar, the relationship label (close friend or couple) and the level name.
@Composable
fun ProfileSheetRelationshipCard(
    item: RelationshipsListResponse.RelationshipUser,
    onClick: (() -> Unit)? = null
) {
    // The flag is a String, and only the exact value "1" selects the close-friend look. Any other
    // value, including "0" or null, falls to the couple branch: "1" gives the close-friend
    // background and label, while "0" gives the couple background and label.
    val isCloseFriend = item.isCloseFriend == "1"
    val cardShape = RoundedCornerShape(8.dp)

    // Width is at least 68dp and can grow with the wider of the two text lines, while height stays
    // at 96dp. The clipping modifiers keep the downward-offset content inside the rounded corners.
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .widthIn(min = 68.dp)
            .height(96.dp)
            .graphicsLayer { clip = true; shape = cardShape }
            .clip(cardShape)
            .clipToBounds()
            .then(
                if (onClick != null) {
                    // Passing null for both interactionSource and indication drops ripple and
                    // press feedback but still fires onClick. With no handler, no clickable
                    // modifier is added, so the tile carries no click semantics.
                    Modifier.clickable(interactionSource = null, indication = null, onClick = onClick)
                } else {
                    Modifier
                }
            )
    ) {
        // matchParentSize makes the background take the Box's size after the Column is measured,
        // so the image never changes the tile's size. FillBounds stretches it without keeping the
        // aspect ratio.
        Image(
            painter = painterResource(
                if (isCloseFriend) Res.drawable.ic_colse_friend_bg else Res.drawable.ic_cp_bg
            ),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
            modifier = Modifier
                .matchParentSize()
                .clip(cardShape)
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The avatar is clipped to a circle before the border is drawn, so the gradient ring
            // follows the circle. A null userImage is passed on as an empty string.
            LocalNetworkImage(
                modifier = Modifier
                    .size(42.dp)
                    .offset(y = 4.dp)
                    .clip(CircleShape)
                    .border(
                        width = 1.dp,
                        brush = mainButtonGradient,
                        shape = CircleShape
                    ),
                resourceItem = item.userImage ?: "",
                contentScale = ContentScale.Crop,
                placeholder = Res.drawable.ic_placeholder_user_avatar_2,
            )

            // These offsets, like the avatar's 4dp, move only where the text is drawn and reserve
            // no extra layout space.
            Text(
                text = if (isCloseFriend)
                    stringResource(Res.string.closed_friend)
                else
                    stringResource(Res.string.couple),
                modifier = Modifier
                    .padding(horizontal = 5.dp)
                    .offset(y = 6.5.dp),
                color = White,
                style = Medium(TextSize10())
            )

            Text(
                text = item.levelName ?: "",
                modifier = Modifier
                    .offset(y = 2.dp),
                color = White,
                style = bold(TextSize12())
            )
        }
    }
}
