/*
 * Draws one row of a relationship list. A cropped background image sits behind a row that holds a
 * circular avatar, the user's name with a UID tag, a points pill with a coin icon, and an add
 * button that can be shown or hidden. The row's click handler passes the user's id to
 * onProfileClick, and the add button is handed onAddClick directly. The caller owns showAddButton,
 * and toggling it animates the button in or out inside the same row. Any null field of the item is
 * shown as an empty string.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.models.profile.RelationshipsListResponse
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize8
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.add
import torsatro.composeapp.generated.resources.ic_coin_my_earnings
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_relationship_add_heart
import torsatro.composeapp.generated.resources.ic_shadowsss
import torsatro.composeapp.generated.resources.uid_prefix

/**
 * Fixed colors for the UID text, the points value and the avatar ring. They are file-private, so
 * only this row uses them.
 */
private val RelationshipUidColor = Color(0xFFFF9C85)
private val RelationshipPointsColor = Color(0xFFFBE950)
private val RelationshipAvatarBorder = Color(0xFFFEFAAA)

/**
 * Every item field read here is nullable and falls back to an empty string, so a partly filled
 * response still renders a row instead of failing.
 */
@Composable
internal fun RelationshipListItem(
    item: RelationshipsListResponse.RelationshipUser,
    showAddButton: Boolean,
    onAddClick: () -> Unit,
    onProfileClick: (String) -> Unit
) {
    // The outer Box lets the background image take its size from its siblings through
    // matchParentSize, so the Row's content, not the image, sets the item height.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // matchParentSize stretches the image to the Box's final bounds, Crop fills them without
        // distortion, and the 10dp clip rounds the corners to match the card shape.
        Image(
            painter = painterResource(Res.drawable.ic_shadowsss),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop
        )

        // Passing null for both interactionSource and indication gives no ripple or press
        // feedback. A null userId is sent as an empty string, so onProfileClick must accept "" as
        // an id. padding follows clickable, so the padded margin is tappable too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(interactionSource = null, indication = null) { onProfileClick(item.userId ?: "") }
                .padding(horizontal = 8.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Avatar
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .clip(CircleShape)
                    .border(1.dp, RelationshipAvatarBorder, CircleShape)
            ) {
                // A null userImage becomes an empty URL. defaultImage is passed alongside it as
                // the placeholder avatar, and the parent Box has already clipped and ringed the
                // circle.
                LocalNetworkImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape),
                    imageUrl = item.userImage ?: "",
                    contentScale = ContentScale.Crop,
                    defaultImage = Res.drawable.ic_placeholder_user_avatar_2
                )
            }

            // Names + points (stacked)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // The name and the UID tag share one line, spaced 5dp apart.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // lineHeight is pinned to 19sp on top of the bold 16sp style. maxLines 1 with
                    // Ellipsis keeps a long name on a single line.
                    Text(
                        text = item.name ?: "",
                        color = white,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = bold(TextSize16()).copy(
                            lineHeight = 19.sp
                        )
                    )

                    // A 10% black backdrop with 3dp corners marks the UID as a small tag.
                    Box(
                        modifier = Modifier
                            .background(
                                Color.Black.copy(0.1f),
                                RoundedCornerShape(3.dp)
                            )
                            .padding(horizontal = 3.dp, vertical = 2.dp)
                    ) {
                        // The text is the resource prefix, a colon, then the id. For example, a
                        // prefix "UID" and id "123" give "UID:123", and a null id leaves only the
                        // prefix and colon. fontSize 9sp overrides the size from the base style.
                        Text(
                            text = stringResource(Res.string.uid_prefix) + ":" + (item.userId ?: ""),
                            color = RelationshipUidColor,
                            maxLines = 1,
                            style = Medium(TextSize8()).copy(fontSize = 9.sp, lineHeight = 12.sp)
                        )
                    }
                }


                // The points pill uses a 20% white fill with 19dp corners, which is large enough
                // to round the short pill's ends fully.
                Box(
                    modifier = Modifier
                        .background(
                            white.copy(alpha = 0.2f),
                            RoundedCornerShape(19.dp)
                        )
                        .padding(horizontal = 6.dp, vertical = 3.dp),

                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The coin icon is fixed at 12dp, and Fit keeps its aspect ratio inside
                        // that square.
                        Image(
                            painter = painterResource(Res.drawable.ic_coin_my_earnings),
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            contentScale = ContentScale.Fit
                        )
                        // relationshipPoints is already a string and is shown exactly as received.
                        // When it is null, the pill shows only the coin.
                        Text(
                            text = item.relationshipPoints ?: "",
                            color = RelationshipPointsColor,
                            style = bold(TextSize12()),
                            maxLines = 1
                        )
                    }
                }
            }

            // Add button, shown only while showAddButton is set
            AnimatedVisibility(
                visible = showAddButton,
                enter = fadeIn(tween(280)) +
                        expandHorizontally(tween(320), expandFrom = Alignment.End) +
                        scaleIn(tween(280), initialScale = 0.85f),
                exit = fadeOut(tween(220)) +
                        shrinkHorizontally(tween(280), shrinkTowards = Alignment.End) +
                        scaleOut(tween(220), targetScale = 0.85f),
            ) {
                // On enter, the button fades in and scales up from 0.85 over 280ms while its width
                // expands from the End edge over 320ms, so it is fully opaque before it finishes
                // widening. The exit is shorter, at 220ms and 280ms. Because the width animates,
                // the weighted Column beside the button resizes smoothly instead of jumping.
                RelationshipGoldButton(
                    text = stringResource(Res.string.add),
                    icon = Res.drawable.ic_relationship_add_heart,
                    iconWidth = 18.dp,
                    iconHeight = 16.dp,
                    iconGap = 6.dp,
                    onClick = onAddClick
                )
            }
        }
    }
}
