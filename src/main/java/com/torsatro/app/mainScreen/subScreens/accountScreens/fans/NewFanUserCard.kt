/*
 * Draws one follower as a fixed-height gradient card with a round avatar, name and gender icon, a
 * follow-state heart, a copyable referral code chip, and optional wealth and charm level badges.
 * Every value is read from item.follower or item.is_following, and each null falls back to an
 * empty string or a default icon. The card keeps no state of its own. Taps go out through
 * callbacks: the avatar sends a profile route to newRoute, the heart calls onFollowClick, and the
 * code chip and its copy icon pass the referral code to the clipboard helper. The heart only
 * changes when the caller supplies an updated item.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.fans

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImageAnimatedPlaceHolder
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.extractLevelNumber
import com.torsatro.app.models.FollowersList.FollowersItem
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.TextSize7
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_black_heart
import torsatro.composeapp.generated.resources.ic_copy_black
import torsatro.composeapp.generated.resources.ic_female
import torsatro.composeapp.generated.resources.ic_heart_profile
import torsatro.composeapp.generated.resources.ic_male
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.uid_prefix

/**
 * Stateless card that the fans list calls once per FollowersItem; newRoute receives a ready-built
 * route string rather than the item.
 */
@Composable
fun NewFanUserCard(
    newRoute: (String) -> Unit,
    item: FollowersItem,
    onFollowClick: () -> Unit
) {
    // One helper instance serves both copy handlers below, so the chip and its icon copy through
    // the same object.
    val socialMediaKit = socialMediaKit()
    // Clip comes before background so the gradient is rounded. Padding comes after it so the
    // gradient also fills the padded area. The 80dp height is fixed, so both inner rows must fit
    // within it.
    Row(
        modifier = Modifier.fillMaxWidth().height(80.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(brush = mainButtonGradient).padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A radius of 27dp on a 54dp box is exactly half the side, which makes the avatar area a
        // circle.
        Box(
            modifier = Modifier.size(54.dp).clip(RoundedCornerShape(27.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // A missing follower or image URL reaches the loader as an empty string. The click has
            // a null indication, so tapping shows no ripple.
            LocalNetworkImageAnimatedPlaceHolder(
                url = item.follower?.userImageUrl ?: "",
                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(100.dp)).clickable(
                    interactionSource = null,
                    indication = null,
                ) {
                    // A null follower id is passed to createRoute as an empty string, not skipped,
                    // so navigation still fires.
                    newRoute(
                        DashboardSubScreen.ProfileDetailsScreen.createRoute(
                            id = item.follower?.id ?: ""
                        )
                    )
                },
                contentScale = ContentScale.Crop,
                callback = {},
            )

        }
        // This 10dp gap plus the 54dp avatar is the width taken before the weighted column.
        Spacer(modifier = Modifier.width(10.dp))
        // weight(1f) gives this column all the width the avatar and spacer leave over.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The inner row groups the name and gender tag so the weighted spacer below pushes
                // only the heart to the end.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = item.follower?.name ?: "",
                        color = Color.Black,
                        style = boldExtraBold(TextSize16()),
                    )

                    Spacer(modifier = Modifier.width(6.dp))
                    Box(
                        modifier = Modifier
                            .width(28.dp)
                            .height(18.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color.Black.copy(alpha = 0.1f)),
                        contentAlignment = Alignment.Center
                    ) {
                        // Gender "1" maps to the male icon and "2" to the female icon. Any other
                        // value, including null or an empty string, falls to ic_secret. Every
                        // choice is tinted black.
                        Image(
                            painter = painterResource(
                                resource = if (item.follower?.gender == "1") Res.drawable.ic_male
                                else if (item.follower?.gender == "2") Res.drawable.ic_female
                                else Res.drawable.ic_secret
                            ),
                            contentDescription = null,
                            modifier = Modifier.height(12.dp),
                            colorFilter = ColorFilter.tint(black)
                        )
                    }

                }
                // The weighted spacer takes the remaining row width, which keeps the heart against
                // the end edge whatever the name length.
                Spacer(Modifier.weight(1f))
                // ic_heart_profile is shown only when is_following is exactly "1". Any other
                // value, null included, shows the black heart.
                Image(
                    painter = painterResource(
                        resource = if (item.is_following == "1") Res.drawable.ic_heart_profile
                        else Res.drawable.ic_black_heart,
                    ), contentDescription = null,
                    modifier = Modifier.size(30.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                        ) {
                            // Nothing here flips the icon; the new follow state shows only after
                            // the caller supplies an updated item.
                            onFollowClick()
                        },
                    contentScale = ContentScale.Crop
                )
            }
            // This 4dp gap separates the name row from the code and badge row inside the 80dp
            // card.
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The whole chip is clickable and copies the referral code. Because padding comes
                // before clickable, the tap area is the chip's inner content rather than its
                // padded edge.
                Row(
                    modifier = Modifier.height(22.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(alpha = 0.1f))
                        .padding(horizontal = 8.dp).clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                        ) {
                            // A null referral code copies an empty string instead of skipping the
                            // copy.
                            socialMediaKit.copyToClipboard(item.follower?.referralCode ?: "")
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Renders as the localized prefix, a colon, then the code; with no code, only
                    // the prefix and colon remain.
                    Text(
                        text = "${stringResource(Res.string.uid_prefix)}:${item.follower?.referralCode ?: ""}",
                        color = Color.Black.copy(alpha = 0.85f),
                        style = Medium(fontSize = TextSize11())
                    )
                    Spacer(Modifier.width(4.dp))
                    // The icon has its own clickable, which takes taps landing on it. It copies
                    // the same value as the chip, so the outcome is identical.
                    Image(
                        painter = painterResource(Res.drawable.ic_copy_black),
                        contentDescription = null,
                        modifier = Modifier.size(13.dp).clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null,
                        ) {
                            socialMediaKit.copyToClipboard(item.follower?.referralCode ?: "")
                        }
                    )
                }

                // Level badges stay left-to-right so the number sits at the icon's end
                if (!item.follower?.wealthLevel?.levelId.isNullOrEmpty()) {
                    // The badge renders only when wealthLevel.levelId is non-null and non-empty.
                    // The icon sits at the start of a 32dp box and the level text overlays its
                    // right side, 9dp in from the edge.
                    CompositionLocalProvider(
                        LocalLayoutDirection provides LayoutDirection.Ltr,
                    ) {
                        Box(
                            modifier = Modifier.width(32.dp),
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                url = item.follower?.wealthLevel?.range?.icon ?: "",
                                contentScale = ContentScale.Fit
                            )
                            // Whatever extractLevelNumber returns for the level name, or for an
                            // empty string when it is missing, is drawn in 7-size bold white.
                            Text(
                                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 9.dp),
                                text = extractLevelNumber(
                                    item.follower?.wealthLevel?.levelName ?: ""
                                ),
                                color = white, style = bold(fontSize = TextSize7())
                            )
                        }
                    }
                }
                // This spacer sits outside both conditionals, so the 4dp gap stays even when the
                // wealth badge is hidden.
                Spacer(Modifier.width(4.dp))
                // The charm badge mirrors the wealth badge exactly but is gated on
                // charmLevel.levelId and reads its icon and name from charmLevel.
                if (!item.follower?.charmLevel?.levelId.isNullOrEmpty()) {
                    CompositionLocalProvider(
                        LocalLayoutDirection provides LayoutDirection.Ltr,
                    ) {
                        Box(
                            modifier = Modifier.width(32.dp),
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                url = item.follower?.charmLevel?.range?.icon ?: "",
                                contentScale = ContentScale.Fit
                            )
                            Text(
                                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 9.dp),
                                text = extractLevelNumber(
                                    item.follower?.charmLevel?.levelName ?: ""
                                ),
                                color = white, style = bold(fontSize = TextSize7())
                            )
                        }
                    }
                }
            }

        }
    }
}
