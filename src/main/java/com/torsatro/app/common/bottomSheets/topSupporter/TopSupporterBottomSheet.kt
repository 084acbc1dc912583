/*
 * Shows a modal bottom sheet that lists top supporters: a header with a title and a close icon,
 * then one gradient card per supporter. Each card has an avatar, the name, a gender badge, and a
 * chip with gift count and total value above a horizontal row of gifts. Both ways of dismissing
 * the sheet, swiping it away and tapping the close icon, go through commonInterface.closeSheet().
 * SupporterItemRow builds each card and uses GenderImage for the badge. A separate extension picks
 * a file path from a gift's iconImage.
 */
package com.torsatro.app.common.bottomSheets.topSupporter

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.sendGift.isGiftVideo
import com.torsatro.app.mainScreen.subScreens.liveStreaming.formatValue
import com.torsatro.app.models.live.TopSupportersListResponse
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.all_supporters
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_coin_my_earnings
import torsatro.composeapp.generated.resources.ic_female_profile_view
import torsatro.composeapp.generated.resources.ic_gift_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_male_2
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_secret

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopSupporterBottomSheet(
    topSummaryData: TopSupportersListResponse.OData?,
    commonInterface: BottomSheetCommonInterface
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-expanded stop.
    val modalBottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    // The container is transparent and rectangular, and the drag handle is empty, so all the
    // visible shape, border and background come from the rounded Box inside.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = modalBottomSheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        dragHandle = {}
    ) {
        // Clip comes before border so the 16dp rounded clip trims the background image, and the
        // border is then drawn on that same rounded outline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize sizes the background to whatever the Column measures, so the image
            // fills the card without setting the card's height; Crop fills the area without
            // distortion.
            Image(painterResource(Res.drawable.ic_gradient_back), null, Modifier.matchParentSize(), contentScale = ContentScale.Crop)
            // verticalScroll lets a long supporter list scroll inside the sheet. All rows are
            // composed at once because the list below uses forEach, not a lazy list.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                Spacer(modifier = Modifier.height(10.dp))

                Row (modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.all_supporters),
                        color = white,
                        style = bold(TextSize22())
                    )

                    // A zero-width spacer with weight(1f) takes up the leftover width, which
                    // pushes the close icon to the end of the header row.
                    Spacer(Modifier.width(0.dp).weight(1f))
                    Image(painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            commonInterface.closeSheet()
                        })
                }


               // let runs even when topSummaryData or its list is null, so the inner it? check is
               // what guards the loop. If either is null, only the header and the bottom spacer
               // are shown. Each supporter row gets a 10dp spacer above it.
               topSummaryData?.topSupporters.let{
                   it?.forEach {

                       Spacer(modifier = Modifier.height(10.dp))

                       SupporterItemRow(it)
                   }
               }

               Spacer(modifier = Modifier.height(10.dp))

            }
        }
    }
}


@Composable
fun SupporterItemRow(item: TopSupportersListResponse.TopSupporter) {
    socialMediaKit()

    // Modifier order matters here. The outer 12dp padding sits outside the clipped gradient, while
    // the 8dp padding after background insets the content inside it. The card height is fixed at
    // 110dp.
    Row(modifier = Modifier
        .padding(horizontal = 12.dp)
        .height(110.dp)
        .clip(RoundedCornerShape(10.dp))
        .background(mainButtonGradient)
        .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(60.dp)
                .clip(CircleShape)
                .border(1.dp, mainButtonGradient, CircleShape)
        ) {
            // A null userImage is passed as an empty string, and a placeholder avatar resource is
            // supplied alongside it.
            LocalNetworkImage(modifier = Modifier.fillMaxSize().clip(CircleShape),
                src = item.userImage ?: "",
                contentScale = ContentScale.Crop,
                placeHolder = Res.drawable.ic_placeholder_user_avatar_2
            )
        }

        Spacer(modifier = Modifier.width(8.dp))
        Column(
            modifier = Modifier
                .weight(1f)
                .offset(y = (-2).dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This uses the Text from androidx.compose.material rather than the material3 Text
                // used elsewhere in the file, and sets lineHeight directly.
                androidx.compose.material.Text(
                    text = item.name ?: "",
                    color = Color.Black,
                    lineHeight = 20.sp,
                    style = bold(TextSize16())
                )

                // Gender is compared as a string. "1" selects the male icon and "2" the female
                // icon; any other value, including null, falls through to ic_secret. For example,
                // gender "2" shows ic_female_profile_view.
                GenderImage(
                    image = if (item.gender == "1")
                        Res.drawable.ic_male_2 else if (item.gender == "2")
                        Res.drawable.ic_female_profile_view else Res.drawable.ic_secret,
                    tint = black,
                    background = Color.Black.copy(alpha = 0.1f)
                )
                // This weighted spacer pushes the gift and value chip to the right end of the name
                // row.
                Spacer(modifier = Modifier.width(0.dp).weight(1f))

                Box (
                    modifier = Modifier
                        .height(23.dp)
                        .background(Color.Black.copy(alpha = 0.1f), RoundedCornerShape(6.dp))
                ) {
                    Row(modifier = Modifier.padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ){
                        Image(painter = painterResource(Res.drawable.ic_gift_new),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp))
                        Spacer(modifier = Modifier.width(4.dp))
                        // The gift count is shown inside parentheses, so a giftCount of 5 reads
                        // "(5)".
                        Text(text = "(${item.giftCount})",
                            color = Color.Black,
                            style = TextSize13().copy(lineHeight = 16.sp))
                        Spacer(modifier = Modifier.width(4.dp))
                        Image(painter = painterResource(Res.drawable.ic_coin_my_earnings),
                            contentDescription = "",
                            modifier = Modifier.size(16.dp))
                        Spacer(modifier = Modifier.width(4.dp))
                        // The chip displays totalValue as returned by formatValue.
                        Text(text = formatValue(item.totalValue),
                            color = Color.Black,
                            style = bold(TextSize13()).copy(lineHeight = 16.sp))
                    }
                }
            }

            Spacer(modifier = Modifier.height(2.dp))
            // A null gift list is replaced with an empty list, so the LazyRow then composes no
            // items.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
               items(item.gifts ?: emptyList()) {

               }
            }
        }

    }
}

/**
 * Returns iconImage, or an empty string when it is null. In the video case, a blank icon becomes
 * null through ifBlank and then falls back to iconImage itself. So "  " on a video gift still
 * returns "  ".
 */
fun TopSupportersListResponse.Gift.giftMessageFilePath() =
    if (iconImage.isGiftVideo()) iconImage?.ifBlank { null } ?: iconImage ?: "" else iconImage ?: ""

/**
 * Draws a fixed 28×18dp rounded chip with a 13dp icon centred in it and tinted with the given
 * colour. The default background is translucent white; SupporterItemRow passes translucent black.
 */
@Composable
fun GenderImage(
    image: DrawableResource,
    tint: Color,
    background: Color = Color.White.copy(alpha = 0.1f)
) {
    // background takes its own rounded shape, so the chip is drawn rounded before clip, and the
    // clip then keeps the icon inside the same corners.
    Row(
        modifier = Modifier
            .background(background, RoundedCornerShape(6.dp))
            .height(18.dp)
            .width(28.dp)
            .clip(RoundedCornerShape(6.dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(image),
            modifier = Modifier
                .height(13.dp)
                .width(13.dp),
            colorFilter = ColorFilter.tint(
                tint,
            ), contentDescription = ""
        )
    }
}
