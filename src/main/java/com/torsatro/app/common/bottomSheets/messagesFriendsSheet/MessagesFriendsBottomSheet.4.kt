/*
 * Draws one row of a followers list from a FollowersItem: an avatar, the display name with a
 * gender chip and a follow heart, then a UID chip and up to two level badges. All data comes from
 * item.follower, which may be null, so every read falls back to an empty string or skips its
 * badge. Taps go three ways: the avatar calls onItemClick, the heart calls onFollowClick, and the
 * UID chip calls socialMediaKit.sendMsgClick with the follower id. The caller owns the follow
 * state and the navigation, so nothing here changes the item.
 */
package com.torsatro.app.common.bottomSheets.messagesFriendsSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImageAnimatedPlaceHolder
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.extractLevelNumber
import com.torsatro.app.models.FollowersList.FollowersItem
import com.torsatro.app.models.FollowersList.isCurrentUserFollowed
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.TextSize7
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient5
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_black_heart
import torsatro.composeapp.generated.resources.ic_copy
import torsatro.composeapp.generated.resources.ic_female
import torsatro.composeapp.generated.resources.ic_heart_profile
import torsatro.composeapp.generated.resources.ic_male
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.uid_prefix

// Friend list row: avatar, name, gender, follow heart, referral code and level badges.
@Composable
fun FriendListUi(
    item: FollowersItem,
    onFollowClick: () -> Unit,
    onItemClick: () -> Unit
) {
    // Read once per composition and used as a key for the remembered message-click lambda below.
    val socialMediaKit = socialMediaKit()
    // A null follower still lays out the full row, with empty text and no level badges.
    val follower = item.follower
    // The card is 80 dp tall, and the 2 dp padding on the inner Row leaves 76 dp for its content.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient5)
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Passing null for both the interaction source and the indication makes the avatar
            // clickable with no ripple.
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .align(Alignment.CenterVertically)
                    .clickable(interactionSource = null, indication = null) { onItemClick.invoke() },
                contentAlignment = Alignment.TopStart
            ) {
                // With a null follower or image URL the URL is an empty string, and the trailing
                // content lambda is left empty.
                LocalNetworkImageAnimatedPlaceHolder(
                    follower?.userImageUrl ?: "",
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop,
                ){

                }
            }

            // This column is not weighted, so it takes the width left after the avatar box.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // name, gender and follow heart
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // falls back to the username when the name is blank
                    val fullName = (follower?.name ?: "").ifBlank { follower?.username ?: "" }

                    // user name
                    Row (
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        modifier = Modifier.weight(1f)
                    ){
                        // softWrap false with maxLines 1 keeps a long name to one ellipsized line;
                        // the weight(1f) on the parent Row lets the heart keep its 30 dp.
                        Text(
                            text = fullName,
                            color = white,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = bold(TextSize19())
                        )

                        //gender
                        Box(
                            modifier = Modifier
                                .background(white.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                                .padding(horizontal = 12.dp, vertical = 6.dp)
                        ) {
                            // The gender code is matched as a string: "1" picks ic_male, "2" picks
                            // ic_female, and null or any other value falls back to ic_secret.
                            val genderIcon = when (follower?.gender) {
                                "1" -> Res.drawable.ic_male
                                "2" -> Res.drawable.ic_female
                                else -> Res.drawable.ic_secret
                            }
                            // The tint recolors whichever icon was chosen to white, so all three
                            // icons look alike in the chip.
                            Image(
                                painterResource(genderIcon),
                                null,
                                modifier = Modifier.height(12.dp),
                                colorFilter = ColorFilter.tint(white)
                            )
                        }
                    }


                    // Follow / Unfollow heart
                    val heartIcon = if (isCurrentUserFollowed(item)){
                        // When isCurrentUserFollowed(item) is true the row shows ic_heart_profile,
                        // otherwise ic_black_heart.
                        Res.drawable.ic_heart_profile
                    }else{
                        Res.drawable.ic_black_heart
                    }
                    // The heart only reports the tap through onFollowClick, and the icon changes
                    // only when the caller passes an updated item. Its interaction source is keyed
                    // on the follower id, so a reused row gets a fresh one when it shows a
                    // different user.
                    Image(
                        painterResource(heartIcon),
                        null,
                        modifier = Modifier
                            .size(30.dp)
                            .clickable(
                                interactionSource = remember(follower?.id) { MutableInteractionSource() },
                                indication = null,
                                onClick = onFollowClick
                            )
                    )
                }



                // uid and level badges
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {

                    // Remembering the lambda keyed on the kit and the follower gives clickable the
                    // same instance across recompositions until either key changes.
                    val onMessageClick: () -> Unit = remember(socialMediaKit, follower) {
                        {
                            // If the follower or its id is null the tap does nothing; otherwise
                            // the id goes to sendMsgClick.
                            follower?.id?.let { userId ->
                                socialMediaKit.sendMsgClick(userId)
                            }
                        }
                    }
                    // uid and send msg
                    Box(
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(30.dp)
                            .background(white.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onMessageClick
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The text is the resource prefix, a colon, then the referral code, so
                            // a null code leaves only the prefix and colon.
                            Text(
                                text = stringResource(Res.string.uid_prefix) + ":" + (follower?.referralCode ?: ""),
                                color = white,
                                textAlign = TextAlign.Center,
                                style = Medium(TextSize11())
                            )
                            // The 8 dp gap separates the UID text from the ic_copy icon that
                            // follows it.
                            Spacer(Modifier.width(8.dp))
                            // The icon is only decoration, since the tap is handled by the
                            // clickable on the enclosing Box.
                            Image(
                                painterResource(Res.drawable.ic_copy),
                                null,
                                modifier = Modifier.size(16.dp),
                                colorFilter = ColorFilter.tint(Color.White)
                            )
                        }
                    }
                    // Level Section
                    Spacer(Modifier.width(4.dp))

                    // The badge appears only when levelId is non-null and non-empty; a null
                    // wealthLevel or an empty id hides it completely.
                    if (follower?.wealthLevel?.levelId?.isNotEmpty() == true) {
                        // Wealth Level
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                            // Forcing left-to-right keeps CenterStart and CenterEnd on the same
                            // sides in right-to-left locales, so the number always sits at the
                            // icon's right edge.
                            Box(modifier = Modifier.width(32.dp), contentAlignment = Alignment.CenterStart) {
                                // The badge icon comes from range.icon, which falls back to an
                                // empty URL, and it is drawn first so the level text lies on top
                                // of it.
                                LocalNetworkImageWithoutPlaceholder(
                                    modifier = Modifier,
                                    url = follower?.wealthLevel?.range?.icon ?: "",
                                    contentScale = ContentScale.Fit,
                                )
                                // extractLevelNumber turns levelName into the text on the badge,
                                // aligned to the right edge with 9 dp end padding inside the 32 dp
                                // box.
                                Text(
                                    text = extractLevelNumber(follower?.wealthLevel?.levelName ?: ""),
                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .padding(end = 9.dp),
                                    color = white,
                                    style = bold(TextSize7())
                                )
                            }
                        }
                    }

                    // Charm Level
                    Spacer(Modifier.width(4.dp))
                    // The Spacer above sits outside this condition, so a 4 dp gap stays in the row
                    // even when the charm badge is hidden.
                    if (follower?.charmLevel?.levelId?.isNotEmpty() == true) {
                        // The same left-to-right override as the wealth badge keeps both badges
                        // laid out alike.
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                            // The fixed 32 dp width gives both badges the same footprint, whatever
                            // the size of the icon.
                            Box(modifier = Modifier.width(32.dp), contentAlignment = Alignment.CenterStart) {
                                // The icon URL comes from charmLevel.range.icon, which falls back
                                // to an empty string when any link in the chain is null.
                                LocalNetworkImageWithoutPlaceholder(
                                    modifier = Modifier,
                                    url = follower?.charmLevel?.range?.icon ?: "",
                                    contentScale = ContentScale.Fit,
                                )

                                // The charm level number uses the same extraction and the same
                                // right-edge placement as the wealth badge.
                                Text(
                                    text = extractLevelNumber(follower?.charmLevel?.levelName ?: ""),

                                    modifier = Modifier
                                        .align(Alignment.CenterEnd)
                                        .padding(end = 9.dp),
                                    color = white,
                                    style = bold(TextSize7())
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
