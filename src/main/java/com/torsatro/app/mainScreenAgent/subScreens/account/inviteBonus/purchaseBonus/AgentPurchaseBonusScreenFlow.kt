/*
 * Shows the agent's purchase bonus history as a paged list, backed by an AgentPurchaseBonusVm that
 * koinViewModel supplies. The first page loads on entry. Later pages are requested as the user
 * scrolls near the end. The list reloads from page 1 when a tab (today, weekly, monthly) is picked
 * or when the dashboard's notification count is positive. HeadingSection and BonusItem split each
 * row with the same 0.5/0.25/0.25 weights, so the header labels line up over the row values.
 * SimpleTabs is a separate header row with a looping Lottie icon; the screen composable here does
 * not call it.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.purchaseBonus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.subScreens.walletScreen.rechargeHistory.agentEarningFormatedDate
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.earningBonus.AgentEarningsBonusVm
import com.torsatro.app.mainScreenAgent.subScreens.home.TabItem
import com.torsatro.app.models.agent.AgentEarningBonusListResponse
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.black
import com.torsatro.app.theme.selectedStartClr
import com.torsatro.app.theme.white

import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter

import kotlinx.datetime.TimeZone

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.date
import torsatro.composeapp.generated.resources.ic_coin_my_earnings
import torsatro.composeapp.generated.resources.monthly
import torsatro.composeapp.generated.resources.no_earnings_yet
import torsatro.composeapp.generated.resources.no_purchase_bonus_yet
import torsatro.composeapp.generated.resources.requests
import torsatro.composeapp.generated.resources.today
import torsatro.composeapp.generated.resources.token
import torsatro.composeapp.generated.resources.user_earnings
import torsatro.composeapp.generated.resources.weekly

@Composable
fun AgentPurchaseBonusScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit

) {
    // The local is named agentEarningsBonusVm but holds an AgentPurchaseBonusVm; every call below
    // goes to this purchase bonus view model.
    val agentEarningsBonusVm: AgentPurchaseBonusVm = koinViewModel()
    socialMediaKit()
    val lazyListState = rememberLazyListState()
    // These four values are read once per composition. The derivedStateOf block below reads
    // isLoading and hasMore from the view model directly, so it sees their values at each
    // evaluation rather than these snapshots.
    val listingData = agentEarningsBonusVm.allListings
    val showEmptyScreen = agentEarningsBonusVm.showEmptyScreen
    val isLoading = agentEarningsBonusVm.isLoading
    val hasMore = agentEarningsBonusVm.hasMore

    // Remembering the derivedStateOf keeps one instance across recompositions, so readers only see
    // a change when the boolean result flips, not on every scroll frame.
    val shouldLoadMore = remember {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            // When nothing is laid out, the last visible index falls back to 0.
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

            // Example: with 20 bonus rows plus the two spacer items, totalItems is 22, so a load
            // is wanted once index 19 or later is visible. With an empty list the two spacers
            // still make totalItems 2, so the condition holds whenever the view model is idle and
            // reports hasMore.
            lastVisibleItem >= totalItems - 3 && totalItems > 0 &&
                !agentEarningsBonusVm.isLoading && agentEarningsBonusVm.hasMore
        }
    }

    // Keyed on Unit, so this runs once when the screen enters composition. It resets pagination
    // before requesting the first page with false, as every reload path here does, while the
    // scroll trigger passes true.
    LaunchedEffect(Unit) {
        agentEarningsBonusVm.resetPagination()
        agentEarningsBonusVm.agentInvitationBonusList(false)
    }

    // Keyed on the boolean, so the effect relaunches only when shouldLoadMore changes. While it
    // stays true no second request is made; the next page can only be requested after it drops to
    // false, for example while isLoading is set, and rises again.
    LaunchedEffect(shouldLoadMore.value) {
        // hasMore here is the value captured at composition, checked again alongside the derived
        // condition.
        if (shouldLoadMore.value && hasMore) {
            agentEarningsBonusVm.agentInvitationBonusList(true)
        }
    }

    val notificationCount = dashboardViewModel.notificationCount
    // Relaunches whenever notificationCount changes. If the count is already positive on first
    // composition, this and the initial load both request page 1.
    LaunchedEffect(notificationCount) {
        if (dashboardViewModel.notificationCount > 0) {
            // Unlike the initial load, this path sets currentPage to 1 directly instead of calling
            // resetPagination.
            agentEarningsBonusVm.currentPage = 1
            agentEarningsBonusVm.agentInvitationBonusList(false)
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Image(
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = "splash_logo",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .statusBarsPadding()
        ) {
            Spacer(Modifier.height(5.dp))

            // The clip is applied before the horizontal padding, so the rounded corners follow the
            // row's full bounds, not the padded area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .clip(shape = RoundedCornerShape(10.dp))
                    .padding(horizontal = 10.dp)
            ) {
                // Tabs are identified by the strings "0", "1" and "2" in selectedTabs; isSelected
                // compares against those exact strings.
                TabItem(
                    title = stringResource(Res.string.today),
                    isSelected = agentEarningsBonusVm.selectedTabs == "0",
                    modifier = Modifier.weight(1f)
                ) {
                    // The tab and page are updated before the request is issued, so the fetch runs
                    // with the new values already in place. The weekly and monthly tabs follow the
                    // same three steps.
                    agentEarningsBonusVm.selectedTabs = "0"
                    agentEarningsBonusVm.currentPage = 1
                    agentEarningsBonusVm.agentInvitationBonusList(false)
                }

                Spacer(Modifier.width(6.dp))

                TabItem(
                    title = stringResource(Res.string.weekly),
                    isSelected = agentEarningsBonusVm.selectedTabs == "1",
                    modifier = Modifier.weight(1f)
                ) {
                    agentEarningsBonusVm.selectedTabs = "1"
                    agentEarningsBonusVm.currentPage = 1
                    agentEarningsBonusVm.agentInvitationBonusList(false)
                }

                Spacer(Modifier.width(6.dp))

                TabItem(
                    title = stringResource(Res.string.monthly),
                    isSelected = agentEarningsBonusVm.selectedTabs == "2",
                    modifier = Modifier.weight(1f)
                ) {
                    agentEarningsBonusVm.selectedTabs = "2"
                    agentEarningsBonusVm.currentPage = 1
                    agentEarningsBonusVm.agentInvitationBonusList(false)
                }
            }
            Spacer(Modifier.height(15.dp))
            HeadingSection()

            Box(
                Modifier.fillMaxSize()
            ) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize(),
                    state = lazyListState
                ) {

                    // The top and bottom spacer items count toward totalItemsCount, which the
                    // load-more check above relies on.
                    item(content = topSpacerItem)
                    items(listingData) {
                        BonusItem(it)
                    }
                    item(content = bottomSpacerItem)
                }

                // The empty screen is drawn after the LazyColumn in the same Box, so it sits on
                // top of the list instead of replacing it.
                if (showEmptyScreen) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = 110.dp)
                    ) {
                        EmptyScreen(
                            Res.drawable.no_earnings_yet,
                            stringResource(Res.string.no_purchase_bonus_yet),
                            "",
                        ) {

                        }
                    }
                }
            }
        }
    }
}


@Composable
fun HeadingSection() {
    // Padding is applied on both sides of the clip. The outer 10.dp insets the pill from the
    // screen edge, and the inner 15.dp keeps the labels off the rounded edge.
    Row(
        Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(100.dp))
            .background(color = black.copy(0.1f))
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Width 0 plus a weight means each column's width comes entirely from its weight share:
        // half for the date, a quarter each for earnings and token. BonusItem must keep the same
        // weights for the columns to stay aligned.
        Box(
            modifier = Modifier.width(0.dp)
                .weight(.5f)
        ) {
            Text(
                stringResource(Res.string.date),
                style = Medium(TextSize14()),
                color = white
            )
        }
        Box(
            modifier = Modifier.width(0.dp)
                .weight(.25f)
        ) {
            Text(
                stringResource(Res.string.user_earnings),
                style = Medium(TextSize14()),
                color = white
            )
        }
        // CenterEnd right-aligns the token label, matching the right-aligned bonus value in
        // BonusItem.
        Box(
            modifier = Modifier.width(0.dp)
                .weight(.25f),
            contentAlignment = Alignment.CenterEnd
        ) {
            Text(
                stringResource(Res.string.token),
                style = Medium(TextSize14()),
                color = white
            )
        }
    }
}

@Composable
fun BonusItem(
    item: AgentEarningBonusListResponse.BonusItem,
    onClick: () -> Unit = {}
) {
    // The clickable is applied after both paddings, so only the inner padded area responds to
    // taps. Passing indication = null means no ripple is shown.
    Row(
        Modifier
            .padding(horizontal = 10.dp)
            .height(46.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(black.copy(0.1f), RoundedCornerShape(10.dp))
            .padding(horizontal = 10.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    onClick()
                }
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.width(0.dp)
                .weight(.5f)
        ) {
            // A null date renders as an empty string. Otherwise it is formatted with
            // agentEarningFormatedDate in the device's current default time zone.
            Text(
                item.date?.let { it.agentEarningFormatedDate(TimeZone.currentSystemDefault()) } ?: "",
                style = TextSize12(),
                color = white
            )
        }

        Box(
            modifier = Modifier.width(0.dp)
                .weight(.25f)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null userEarningsFmt shows as an empty string, keeping the column's space in
                // the row.
                Text(
                    item.userEarningsFmt ?: "",
                    style = TextSize12(),
                    color = white
                )

            }
        }
        Box(
            modifier = Modifier.width(0.dp)
                .weight(.25f),
            contentAlignment = Alignment.CenterEnd
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painterResource(Res.drawable.ic_coin_my_earnings),
                    contentDescription = "",
                    modifier = Modifier
                        .size(12.dp)
                )
                Spacer(Modifier.width(1.dp))
                // The bonus text is shown as provided, bold, after a 12.dp coin icon; a null bonus
                // leaves only the icon.
                Text(
                    item.bonus ?: "",
                    style = bold(TextSize12()),
                    color = white
                )

            }
        }
    }
}



@Composable
fun SimpleTabs(
    homeVm: AgentEarningsBonusVm,
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    // The Lottie composition is built from the JSON bytes of files/ic_search_icon.json, read from
    // the app resources and decoded as a string.
    val composition by rememberLottieComposition { LottieCompositionSpec.JsonString(Res.readBytes("files/ic_search_icon.json").decodeToString()) }
    // iterations of Int.MAX_VALUE keeps the animation looping for as long as this composable stays
    // on screen.
    val animationState by animateLottieCompositionAsState(
        composition,
        isPlaying = true,
        iterations = Int.MAX_VALUE
    )

    // The title and icon sections take a 2:1 share of the row width through their weights.
    Row(
        Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // REQUESTS Text (Left Side)
        Row(
            modifier = Modifier.weight(2f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(Res.string.requests),
                modifier = Modifier.fillMaxWidth(),
                style = bold(TextSize24()),
                color = selectedStartClr,
                textAlign = TextAlign.Start
            )
        }

        // Animated icon (Right Side)
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clickable(interactionSource = null, indication = null) { },
                contentAlignment = Alignment.Center
            ) {
                // The progress lambda reads animationState on each draw, so the painter follows
                // the running animation without recomposing this row.
                Image(
                    painter = rememberLottiePainter(composition = composition, progress = { animationState }),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
