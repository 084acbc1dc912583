/*
 * Draws one row of a diamond-earnings ranking list from left to right: a rank marker, a round
 * avatar, the user's name, a UID chip that can be copied, optional wealth and charm level badges,
 * and a pill with the diamond total. RankItem keeps no state of its own; every value comes from
 * the passed UserItem, and each nullable string field falls back to an empty string before it is
 * shown. A tap on the avatar hands the same item to the caller's onClick. A tap on the UID chip
 * copies the referral code through the socialMediaKit helper and does not call onClick.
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
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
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
import torsatro.composeapp.generated.resources.ic_third_rank_diamond
import torsatro.composeapp.generated.resources.uid_prefix

/**
 * RankItem emits a fixed-height row whose middle column stretches to fill the width between the
 * fixed-size rank, avatar and diamond pill. Only the avatar and the UID chip react to taps.
 */
@Composable
internal fun RankItem(item: TopDiamondEarnersListResponse.UserItem, onClick: (TopDiamondEarnersListResponse.UserItem) -> Unit) {

    // The helper is fetched on every composition and is used only by the UID chip's click handler.
    val socialMediaKit = socialMediaKit()

    // The first padding sits outside the clip and gradient, so it acts as an outer margin. The
    // second padding comes after the background and insets the content inside the gradient card.
    Row(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The rank is compared as a string, so only exactly "1", "2" or "3" get a medal image. Any
        // other value is shown as text, including "4", "01" or null, which renders as an empty
        // string. For example, rank "12" shows the text "12". The 30dp minimum width matches the
        // medal box, so names stay aligned across rows.
        if (item.rank != "1" && item.rank != "2" && item.rank != "3") {
            Box(modifier = Modifier.widthIn(min = 30.dp), contentAlignment = Alignment.Center) {
                Text(
                    text = item.rank ?: "",
                    color = black,
                    style = bold(
                        TextSize16()
                    )
                )
            }
        } else {
            Box(
                modifier = Modifier.width(30.dp).height(38.dp), contentAlignment = Alignment.Center
            ) {
                // This branch is reached only for "1", "2" or "3", so else always means rank "3".
                val painter = when (item.rank) {
                    "1" -> painterResource(resource = Res.drawable.ic_first_rank_diamond)
                    "2" -> painterResource(resource = Res.drawable.ic_second_rank_diamond)
                    else -> painterResource(resource = Res.drawable.ic_third_rank_diamond)
                }

                // FillBounds stretches the medal to the full 30x38dp box and ignores its aspect
                // ratio.
                Image(
                    painter = painter,
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }
        }

        Spacer(Modifier.width(6.dp))

        // Only this 46dp circle forwards taps to onClick. The rest of the row is not clickable
        // apart from the UID chip.
        Box(
            modifier = Modifier
                .size(46.dp)
                .clip(CircleShape)
                .clickable { onClick(item) },
            contentAlignment = Alignment.TopStart
        ) {
            // The gradient border image is drawn first and lies underneath. The avatar above it is
            // inset by 1dp, which leaves a 1dp ring of the border visible.
            Image(
                painter = painterResource(resource = Res.drawable.ic_circle_gradient_image_border),
                contentDescription = "",
                modifier = Modifier.fillMaxSize().clip(CircleShape)
            )

            // A null userImage is passed as an empty URL, and the placeholder avatar resource is
            // supplied for that case.
            LocalNetworkImage(
                Modifier.padding(1.dp).fillMaxSize().clip(CircleShape),
                item.userImage ?: "",
                contentScale = ContentScale.Crop,
                placeholderImage = Res.drawable.ic_placeholder_user_avatar_2,
            )
        }

        Spacer(Modifier.width(8.dp))

        // weight(1f) gives this column all the width left after the fixed-size parts, which pushes
        // the diamond pill to the row's end. The -1dp offset moves it up on screen without
        // changing how space is measured.
        Column(
            modifier = Modifier.weight(1f).offset(y = (-1).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Long names are cut to one line with an ellipsis, so the row height stays at
                // 80dp.
                Text(
                    text = item.name ?: "",
                    color = Color.Black,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = bold(TextSize16())
                )
            }

            Spacer(Modifier.height(3.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The clickable modifier comes after the padding, so only the text and the icon
                // area respond to taps. The 8dp side padding is not tappable.
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(alpha = 0.1f))
                        .padding(horizontal = 8.dp)
                        .clickable {
                            // The copied value is the same referral code shown after the colon in
                            // the chip, or an empty string when the code is null.
                            socialMediaKit.copyToClipboard(item.referralCode ?: "")
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The label is built as prefix + ":" + code. For example, a code "ABC" gives
                    // "<prefix>:ABC", and a null code leaves just "<prefix>:".
                    Text(
                        text = stringResource(Res.string.uid_prefix) + ":" + (item.referralCode ?: ""),
                        color = Color.Black, style = Medium(TextSize11())
                    )

                    Spacer(Modifier.width(8.dp))

                    Image(
                        painter = painterResource(resource = Res.drawable.ic_copy),
                        contentDescription = "",
                        modifier = Modifier.size(14.dp),
                        colorFilter = ColorFilter.tint(Color.Black)
                    )
                }

                Spacer(Modifier.width(8.dp))

                // The badge is shown only when levelId is non-null and non-empty. The icon and
                // name are read separately, so a badge with a null range still renders, just with
                // an empty icon URL.
                if (item.wealthLevel?.levelId.isNullOrEmpty().not()) {
                    // Forcing LTR keeps CenterStart, CenterEnd and the end padding on the same
                    // physical sides in RTL locales. This keeps the level number on the right part
                    // of the icon.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            modifier = Modifier.width(32.dp), contentAlignment = Alignment.CenterStart
                        ) {

                            // The icon is aligned to the start of the 32dp box, and the level
                            // number below is overlaid at its end.
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                item.wealthLevel?.range?.icon ?: "",
                                contentScale = ContentScale.Fit
                            )

                            // The number comes from extractLevelNumber applied to levelName, with
                            // an empty string when the name is null.
                            androidx.compose.material3.Text(
                                text = extractLevelNumber(item.wealthLevel?.levelName ?: ""),
                                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 9.dp),
                                color = white, style = bold(TextSize7())
                            )
                        }
                    }
                }

                // This spacer is emitted even when the wealth badge is hidden. The charm badge
                // then sits 16dp after the UID chip instead of 8dp.
                Spacer(Modifier.width(8.dp))

                // This uses the same rule as the wealth badge: it is shown only when charmLevel's
                // levelId is non-null and non-empty.
                if (item.charmLevel?.levelId.isNullOrEmpty().not()) {
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Box(
                            modifier = Modifier.width(32.dp), contentAlignment = Alignment.CenterStart
                        ) {

                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier,
                                item.charmLevel?.range?.icon ?: "",
                                contentScale = ContentScale.Fit
                            )

                            androidx.compose.material3.Text(
                                text = extractLevelNumber(item.charmLevel?.levelName ?: ""),
                                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 9.dp),
                                color = white, style = bold(TextSize7())
                            )
                        }
                    }

                }
            }
        }

        // The 50dp corner radius is larger than half the pill's height, so the pill ends are fully
        // round. The 40% white lets the card gradient show through.
        Box(
            modifier = Modifier.background(white.copy(alpha = 0.4f), RoundedCornerShape(50.dp)),
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp).offset(y = 1.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The diamond icon has a fixed 22x18dp size, so the pill's width varies only with
                // the length of the total text.
                Image(
                    painter = painterResource(resource = Res.drawable.ic_diamond_new),
                    contentDescription = "",
                    modifier = Modifier.width(22.dp).height(18.dp)
                )
                Spacer(Modifier.width(3.dp))

                // totalDiamondsFmt is shown exactly as received. No number formatting happens
                // here.
                Text(
                    text = item.totalDiamondsFmt ?: "",
                    color = black, style = bold(TextSize12())
                )
            }
        }
    }
}
