/*
 * Draws one row of the diamond ranking as a rounded 80dp card over a cropped background image.
 * From left to right it shows a rank badge or rank number, a tappable round avatar, the name, a
 * UID chip that copies the referral code, optional wealth and charm level badges, and a pill with
 * the diamond total. Every value is read from the given UserItem on each recomposition and no
 * state is kept. Null fields are shown as empty strings. The only effects are the onClick callback
 * and the clipboard copy.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.diamondRanking

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.extractLevelNumber
import com.torsatro.app.models.diamonds.TopDiamondEarnersListResponse
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize7
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_circle_gradient_image_border
import torsatro.composeapp.generated.resources.ic_copy
import torsatro.composeapp.generated.resources.ic_diamond_new
import torsatro.composeapp.generated.resources.ic_first_rank_diamond
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_second_rank_diamond
import torsatro.composeapp.generated.resources.ic_shadowsss
import torsatro.composeapp.generated.resources.ic_third_rank_diamond
import torsatro.composeapp.generated.resources.uid_prefix

/**
 * The callback gets the same item that was passed in, and only a tap on the avatar fires it.
 * Tapping the rest of the row does nothing, apart from the UID chip.
 */
@Composable
fun MeRankItem(item: TopDiamondEarnersListResponse.UserItem, onClick: (TopDiamondEarnersListResponse.UserItem) -> Unit) {
    // Called once per composition and captured by the UID chip's click lambda below; the local
    // name shadows the imported function.
    val socialMediaKit = socialMediaKit()
  
    // The padding comes before the clip, so the 12dp side inset sits outside the rounded, clipped
    // area. The inner Row uses fillMaxSize, so the card's width follows the largest width the
    // parent allows.
    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first in the Box, so everything declared after it stacks on top. Crop fills the
        // 80dp height without stretching the artwork.
        Image(
            painter = painterResource(Res.drawable.ic_shadowsss),
            contentDescription = "",
            modifier = Modifier.fillMaxSize()
                .clip(RoundedCornerShape(10.dp))
            ,
            contentScale = ContentScale.Crop
        )


        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The rank is matched as text, so only the exact strings "1", "2" and "3" get a medal
            // image. Any other value, such as "4", "01" or null, falls to the else branch and is
            // shown as text.
            when(item.rank){
                "1","2","3" -> {
                    Box(modifier = Modifier.width(30.dp).height(38.dp), contentAlignment = Alignment.Center){
                        // The outer branch already limits the rank to "1", "2" or "3", so else
                        // here can only mean "3".
                        val ranking =when(item.rank){
                            "1" -> painterResource(Res.drawable.ic_first_rank_diamond)
                            "2" -> painterResource(Res.drawable.ic_second_rank_diamond)
                            else-> painterResource(Res.drawable.ic_third_rank_diamond)
                        }
                        Image(
                            ranking,
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }
                else ->{
                    // The 30dp minimum matches the medal box width, so short ranks keep the avatar
                    // in the same place. Longer rank strings widen this box and push the avatar
                    // right.
                    Box(modifier = Modifier.widthIn(min = 30.dp), contentAlignment = Alignment.Center){
                        Text(
                            text = item.rank?:"",
                            color = white,
                            style = bold(TextSize16()),
                        )
                    }
                }
            }

            Spacer(Modifier.width(6.dp))

            // The clip comes before clickable, so the touch area and ripple are circular and match
            // the 46dp avatar.
            Box(
                modifier = Modifier
                    .size(46.dp)
                    .clip(CircleShape)
                    .clickable(onClick = {
                        onClick(item)
                    })
                    ,
                contentAlignment = Alignment.TopStart
            ) {
                // The gradient ring fills the whole circle underneath. The network image below is
                // inset by 1dp, so a 1dp ring stays visible around the picture.
                Image(
                    painter = painterResource(Res.drawable.ic_circle_gradient_image_border),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize()
                        .clip(CircleShape)
                )
                // The arguments are positional: modifier, URL (empty when the user has no image),
                // crop scaling, a false flag, then the avatar placeholder drawable.
                LocalNetworkImage(
                    Modifier
                        .padding(1.dp)
                        .fillMaxSize()
                        .clip(
                            CircleShape
                        ),
                    item.userImage ?: "",
                    ContentScale.Crop,
                    false,  Res.drawable.ic_placeholder_user_avatar_2,
                )

            }

            Spacer(Modifier.width(8.dp))


            // The weight gives this column all the width left between the avatar and the diamond
            // pill, so the pill stays at the right edge and long names are cut off instead. The
            // -1dp offset only moves the column when drawn, not in layout.
            Column(modifier = Modifier.weight(1f).offset(y = (-1).dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A single line with an ellipsis keeps a long name from growing past the
                    // card's fixed 80dp height.
                    Text(
                        text = item.name ?: "",
                        color = Color.White,
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = bold(TextSize16())
                    )
                }


                Spacer(Modifier.height(3.dp))

                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // Tapping the UID chip copies the referral code
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .background(Color.White.copy(alpha = 0.1f))
                            .padding(horizontal = 8.dp)
                            .clickable { socialMediaKit.copyToClipboard(item.referralCode ?: "") },
                        verticalAlignment = Alignment.CenterVertically,

                        ) {
                        // The label is the uid_prefix string, a colon and the referral code. A
                        // null code gives just the prefix and colon. Because clickable comes after
                        // padding, only the inner content responds to taps, not the 8dp side
                        // padding.
                        Text(
                            text = stringResource(Res.string.uid_prefix) + ":" + (item.referralCode ?: ""),
                            color = Color.White,
                            style = Medium(TextSize11())
                        )
                        Spacer(Modifier.width(8.dp))
                        Image(
                            painter = painterResource(Res.drawable.ic_copy),
                            contentDescription = "",
                            modifier = Modifier.size(14.dp),
                            colorFilter = ColorFilter.tint(Color.White)
                        )
                    }
                    // This spacer and the one after the wealth badge are always added, even when a
                    // badge is hidden. The gaps therefore stay in the row.
                    Spacer(Modifier.width(8.dp))

                    // The safe-call chain makes the check false both when wealthLevel is null and
                    // when its levelId is null or empty. In those cases nothing is drawn.
                    if (!item.wealthLevel?.levelId.isNullOrEmpty()) {
                        // Forces left-to-right layout inside the badge. Otherwise, in
                        // right-to-left locales, CenterStart and CenterEnd would mirror and move
                        // the number to the other side of the icon.
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                            Box(modifier = Modifier.width(32.dp), contentAlignment = Alignment.CenterStart) {
                                LocalNetworkImageWithoutPlaceholder(
                                    modifier = Modifier,
                                    url = item.wealthLevel?.range?.icon ?: "",
                                    contentScale = ContentScale.Fit
                                )
                                // The overlaid text is whatever extractLevelNumber returns for the
                                // level name. An empty string is passed when the name is null.
                                val levelNumber = extractLevelNumber(item.wealthLevel?.levelName ?: "")
                                // The icon sits at CenterStart in a fixed 32dp box, and this text
                                // is pinned to CenterEnd with 9dp end padding, so the number is
                                // drawn on top of the icon.
                                androidx.compose.material3.Text(
                                    modifier = Modifier.align(Alignment.CenterEnd)
                                        .padding(end = 9.dp),
                                    text = levelNumber,
                                    color = white,
                                    style = bold(TextSize7())
                                )
                            }

                        }
                    }

                    Spacer(Modifier.width(8.dp))

                    // The charm badge follows the same rules as the wealth badge: it is shown only
                    // when its levelId is non-empty, and it uses the same fixed width and
                    // left-to-right layout.
                    if (!item.charmLevel?.levelId.isNullOrEmpty()) {
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                            Box(modifier = Modifier.width(32.dp), contentAlignment = Alignment.CenterStart) {
                                LocalNetworkImageWithoutPlaceholder(
                                    modifier = Modifier,
                                    url = item.charmLevel?.range?.icon ?: "",
                                    contentScale = ContentScale.Fit
                                )
                                val levelNumber = extractLevelNumber(item.charmLevel?.levelName ?: "")
                                androidx.compose.material3.Text(
                                    modifier = Modifier.align(Alignment.CenterEnd)
                                        .padding(end = 9.dp),
                                    text = levelNumber,
                                    color = white,
                                    style = bold(TextSize7())
                                )
                            }

                        }
                    }
                }

            }

            // The pill has no weight, so it is only as wide as its content. After the weighted
            // column, that places it at the right end of the row.
            Box(
                modifier = Modifier.background(
                    white.copy(alpha = 0.4f), RoundedCornerShape(50.dp)),
                contentAlignment = Alignment.Center
            ) {

                // The padding sets the pill's size. The 1dp offset then nudges the icon and count
                // down when drawn, without changing the pill's bounds.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 3.dp)
                        .offset(y = 1.dp)
                    ,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(Res.drawable.ic_diamond_new),
                        contentDescription = "",
                        modifier = Modifier.width(22.dp).height(18.dp)
                    )
                    Spacer(Modifier.width(3.dp))
                    // The formatted total is shown exactly as received, with no formatting done
                    // here. Null shows as an empty pill next to the diamond icon.
                    Text(
                        text = item.totalDiamondsFmt ?: "",
                        color = white,
                        style = bold(TextSize12()),
                    )
                }
            }
        }
    }

}
