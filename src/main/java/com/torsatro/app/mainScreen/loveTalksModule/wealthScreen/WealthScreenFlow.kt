/*
 * Shows a room's wealth leaderboard. It keeps the chosen period (day, week or month) in WealthVm,
 * fetches the leaderboard for the room and that period, and redraws from the view model's response
 * state. The screen shows the refresh time, the room's total points and the first three ranked
 * users in gold, silver and bronze frames. The period is stored as a localized label string, so
 * the filter buttons and the fetch call both compare against the same string resources. Point
 * values pass through formatLeaderboardPoints before display, and the toolbar's share button opens
 * a bottom sheet.
 */
package com.torsatro.app.mainScreen.loveTalksModule.wealthScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.bottomSheets.share.ShareBottomSheet
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveToolbar
import com.torsatro.app.common.bottomSheets.profileGifts.buttonType2
import com.torsatro.app.models.leaderboard.LeaderboardResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.days
import torsatro.composeapp.generated.resources.ic_bronze_frame
import torsatro.composeapp.generated.resources.ic_female
import torsatro.composeapp.generated.resources.ic_gold_frame
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_male
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_power_btn
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.ic_share
import torsatro.composeapp.generated.resources.ic_share_flipped_arabic
import torsatro.composeapp.generated.resources.ic_silver_frame
import torsatro.composeapp.generated.resources.ic_stars
import torsatro.composeapp.generated.resources.month
import torsatro.composeapp.generated.resources.refresh_new
import torsatro.composeapp.generated.resources.total
import torsatro.composeapp.generated.resources.waiting
import torsatro.composeapp.generated.resources.week
import torsatro.composeapp.generated.resources.wealth

/**
 * Wires the filter state, the fetch trigger and the layout together: a tap in selectedWealthType
 * writes WealthVm.selectedFilters, that change restarts the LaunchedEffect keyed on it, the fetch
 * updates leaderboardResponse, and collectAsState redraws the podium. The dashboardRoutes callback
 * is only used to pop back with DashboardSubScreen.POPBackStack.route.
 */
@Composable
fun WealthScreenFlow(
    roomId: String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
) {
    // The selected filter lives on the view model rather than in remember, so the chosen period is
    // kept on the view model instead of being reset with this composable's remembered state.
    val wealthVm: WealthVm = koinViewModel()
    val dayLabel = stringResource(Res.string.days)
    val weekLabel = stringResource(Res.string.week)
    val monthLabel = stringResource(Res.string.month)
    // Seeds the default period during composition, before the LaunchedEffect below first runs, so
    // the first fetch already uses the day label instead of an empty string. A filter that is
    // already set is left as it is.
    if (wealthVm.selectedFilters.isBlank()) {
        wealthVm.selectedFilters = dayLabel
    }

    val leaderboardData by wealthVm.leaderboardResponse.collectAsState()
    var showShare by remember { mutableStateOf(false) }

    // Keyed on roomId and the filter, so the effect is cancelled and restarted whenever either
    // changes. The selection is a localized label rather than a fixed key, so all three labels are
    // passed along with it.
    LaunchedEffect(roomId, wealthVm.selectedFilters) {
        wealthVm.fetchLeaderboard(
            roomId,
            wealthVm.selectedFilters,
            dayLabel,
            weekLabel,
            monthLabel
        )
    }

    // A null response or null data list becomes an empty list. getOrNull then yields null for each
    // missing rank: with two users, thirdUser is null and its slot shows the waiting text.
    val users = leaderboardData?.data.orEmpty()
    val firstUser = users.getOrNull(0)
    val secondUser = users.getOrNull(1)
    val thirdUser = users.getOrNull(2)
    val refreshTime = leaderboardData?.refreshTime.orEmpty()
    // With no response yet, the safe call passes null to the formatter, which returns "0".
    val totalPoints = leaderboardData?.roomTotalPoints.formatLeaderboardPoints()

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first inside the Box, so the gradient sits under the Column. matchParentSize
        // stretches it to the Box without affecting the Box's own size.
        Image(
            modifier = Modifier
                .matchParentSize(),
            contentScale = ContentScale.Crop,
            painter = painterResource(Res.drawable.ic_gradient_back),
            contentDescription = null
        )
        Column(modifier = Modifier.statusBarsPadding()) {

            // The share icon switches to a mirrored asset only when the stored language code
            // equals "ar". The power button is passed but hidden because isPowerBtn is false.
            LoveToolbar(
                stringResource(Res.string.wealth),
                isBackBtn = true,
                shareImage =
                    if (wealthVm.sharedPreferenceManager.getCurrentLanguage() == "ar")
                        Res.drawable.ic_share_flipped_arabic
                    else
                        Res.drawable.ic_share,
                isShare = true,
                powerBtn = Res.drawable.ic_power_btn,
                isPowerBtn = false,
                isHeading = true,
                callback = { dashboardRoutes(DashboardSubScreen.POPBackStack.route) },
                shareClick = { showShare = true }
            )

            // Each item block is one vertical section: header counter, period buttons, refresh and
            // total line, first place, then second and third.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 12.dp)
            ) {
                item {
                    WealthScreenCounterUsers()
                }
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier.weight(1f),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Writing the new label back to the view model is what changes the
                            // LaunchedEffect key and triggers a new fetch.
                            selectedWealthType(wealthVm.selectedFilters) {
                                wealthVm.selectedFilters = it
                            }
                        }
                    }
                }
                item {
                    Spacer(Modifier.height(20.dp))
                    // fillParentMaxWidth sizes the text to the LazyColumn's width, so the centered
                    // alignment is measured across the whole list.
                    Text(
                        text = stringResource(Res.string.refresh_new) + ": " + refreshTime,
                        modifier = Modifier.fillParentMaxWidth(),
                        color = white.copy(alpha = 0.6f),
                        textAlign = TextAlign.Center,
                        style = TextSize14()
                    )
                    Row(
                        modifier = Modifier.fillParentMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(Res.string.total) + " ",
                            modifier = Modifier.wrapContentWidth(),
                            color = white.copy(alpha = 0.6f),
                            textAlign = TextAlign.Center,
                            style = TextSize14()
                        )
                        Image(
                            painter = painterResource(Res.drawable.ic_stars),
                            contentDescription = "",
                            modifier = Modifier.size(14.dp),
                            contentScale = ContentScale.FillBounds
                        )
                        // The leading space separates the points from the star icon.
                        Text(
                            text = " $totalPoints",
                            modifier = Modifier.wrapContentWidth(),
                            color = white.copy(alpha = 0.6f),
                            textAlign = TextAlign.Center,
                            style = TextSize14()
                        )
                    }
                }
                item {
                    Spacer(Modifier.height(15.dp))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // First place gets the largest frame and avatar and sits centered on its
                        // own row above the other two.
                        LeaderboardRankItem(
                            user = firstUser,
                            frameRes = Res.drawable.ic_gold_frame,
                            frameWidth = 190.dp,
                            frameHeight = 205.dp,
                            profileSize = 130.dp,
                            profileOffsetY = 10.dp
                        )
                    }
                }

                item {
                    Spacer(Modifier.height(15.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Second and third each take weight(1f), so they split the row width
                        // equally regardless of name length.
                        LeaderboardRankItem(
                            user = secondUser,
                            frameRes = Res.drawable.ic_silver_frame,
                            frameWidth = 148.dp,
                            frameHeight = 148.dp,
                            profileSize = 78.dp,
                            profileOffsetY = 6.dp,
                            modifier = Modifier.weight(1f)
                        )

                        LeaderboardRankItem(
                            user = thirdUser,
                            frameRes = Res.drawable.ic_bronze_frame,
                            frameWidth = 148.dp,
                            frameHeight = 148.dp,
                            profileSize = 78.dp,
                            profileOffsetY = 6.dp,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
        }
    }

    // The sheet is composed only while showShare is true. Its dismiss callback clears the flag,
    // and that removes it again.
    if (showShare)
        ShareBottomSheet {
            showShare = false
        }

}

/**
 * Draws one podium slot. The avatar is laid out inside a box of the frame's size, and the frame
 * image is drawn over it. A null user keeps the empty frame and placeholder avatar and shows the
 * waiting text instead of a name and points.
 */
@Composable
private fun LeaderboardRankItem(
    user: LeaderboardResponse.LeaderboardUser?,
    frameRes: DrawableResource,
    frameWidth: Dp,
    frameHeight: Dp,
    profileSize: Dp,
    profileOffsetY: Dp,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(frameWidth, frameHeight),
            contentAlignment = Alignment.Center
        ) {
            // Only a non-blank image URL goes to the network loader. A null user, or a null or
            // blank URL, falls back to the bundled placeholder. profileOffsetY moves the avatar
            // down inside the frame.
            if (!user?.userImage.isNullOrBlank()) {
                LocalNetworkImage(
                    modifier = Modifier
                        .size(profileSize)
                        .offset(y = profileOffsetY)
                        .clip(CircleShape),
                    url = user.userImage ?: "",
                    placeholder = Res.drawable.ic_placeholder_user_avatar_2
                )
            } else {
                Image(
                    modifier = Modifier
                        .size(profileSize)
                        .offset(y = profileOffsetY)
                        .clip(CircleShape),
                    painter = painterResource(Res.drawable.ic_placeholder_user_avatar_2),
                    contentScale = ContentScale.Crop,
                    contentDescription = null
                )
            }
            // Drawn after the avatar so the frame overlays it. FillBounds stretches the drawable
            // to exactly frameWidth by frameHeight, which differ for the gold slot (190 by 205).
            Image(
                modifier = Modifier.matchParentSize(),
                painter = painterResource(frameRes),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
        }
        Spacer(Modifier.height(5.dp))
        if (user != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Falls back to username when name is null or blank. If both are missing, an empty
                // string is shown.
                androidx.compose.material3.Text(
                    text = user.name.orEmpty().ifBlank { user.username.orEmpty() },
                    color = white,
                    style = bold(TextSize19())
                )
                Spacer(Modifier.width(5.dp))
                Box(
                    modifier = Modifier
                        .background(white.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                ) {
                    // Gender is compared as a string: "1" picks the male icon, "2" the female
                    // icon, and any other value, including null, the secret icon. The tint forces
                    // the chosen icon to white.
                    Image(
                        painter = painterResource(
                            when (user.gender) {
                                "1" -> Res.drawable.ic_male
                                "2" -> Res.drawable.ic_female
                                else -> Res.drawable.ic_secret
                            }
                        ),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(white)
                    )
                }
            }

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_stars),
                    contentDescription = "",
                    modifier = Modifier.size(14.dp),
                    contentScale = ContentScale.FillBounds
                )
                // Each user's points go through the same formatter as the room total, so "250.0"
                // displays as 250.
                Text(
                    text = " ${user.totalPoints.formatLeaderboardPoints()}",
                    modifier = Modifier.wrapContentWidth(),
                    color = white.copy(alpha = 0.6f),
                    textAlign = TextAlign.Center,
                    style = Medium(TextSize12())
                )
            }
        } else {
            // Shown for ranks with no user, such as every slot before the first response arrives.
            Text(
                text = stringResource(Res.string.waiting),
                color = white,
                textAlign = TextAlign.Center,
                style = bold(TextSize19())
            )
        }
    }
}

/**
 * Normalizes a point string for display. Null or blank gives "0", and text that does not parse as
 * a double is returned unchanged. Whole numbers lose their fraction: "1500.0" parses to 1500.0,
 * the remainder mod 1.0 is 0.0, and toLong gives "1500", while "1e3" becomes "1000". A value with
 * a fraction, such as "12.5", is returned as the original text rather than reformatted.
 */
private fun String?.formatLeaderboardPoints(): String {
    if (this.isNullOrBlank()) return "0"
    val number = this.toDoubleOrNull() ?: return this
    return if (number % 1.0 == 0.0) number.toLong().toString() else this
}

/**
 * Renders the three period buttons in equal-width slots. A button counts as selected when its
 * label string equals selectedPeriod, and a click reports that label, not an index. The labels
 * come from the same resources WealthScreenFlow uses, so a stored selection matches exactly one
 * button. A value matching none of them leaves all three unselected.
 */
@Composable
fun selectedWealthType(
    selectedPeriod: String,
    onPeriodSelected: (String) -> Unit
) {
    val day = stringResource(Res.string.days)
    val week = stringResource(Res.string.week)
    val month = stringResource(Res.string.month)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        buttonType2(
            text = day,
            isSelected = selectedPeriod == day,
            onClick = { onPeriodSelected(day) },
            modifier = Modifier.weight(1f)
        )

        buttonType2(
            text = week,
            isSelected = selectedPeriod == week,
            onClick = { onPeriodSelected(week) },
            modifier = Modifier.weight(1f)
        )

        buttonType2(
            text = month,
            isSelected = selectedPeriod == month,
            onClick = { onPeriodSelected(month) },
            modifier = Modifier.weight(1f)
        )
    }
}
