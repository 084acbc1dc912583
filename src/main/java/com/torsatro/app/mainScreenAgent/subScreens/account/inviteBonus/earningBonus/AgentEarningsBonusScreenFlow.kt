/*
 * Shows an agent's earnings bonus list, filtered by a today, weekly or monthly tab, and loads it
 * page by page from AgentEarningsBonusVm. The screen keeps no list data of its own: it reads
 * listings, loading flags and page state from the view model and asks it for more data in three
 * cases. These are once on entry, when scrolling nears the end of the list, and when a tab is
 * tapped or the dashboard's notification count changes. HeadingSection and BonusItem use the same
 * 0.50, 0.25 and 0.25 column weights, so the headings line up over each row's values. SimpleTabs
 * is a separate title row that has a looping Lottie animation.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.earningBonus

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
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import kotlinx.datetime.TimeZone
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.ic_coin_my_earnings
import torsatro.composeapp.generated.resources.no_earnings_bonus_yet
import torsatro.composeapp.generated.resources.no_earnings_yet
import torsatro.composeapp.generated.resources.today
import torsatro.composeapp.generated.resources.weekly
import torsatro.composeapp.generated.resources.monthly
import torsatro.composeapp.generated.resources.date
import torsatro.composeapp.generated.resources.user_earnings
import torsatro.composeapp.generated.resources.token
import torsatro.composeapp.generated.resources.requests

/**
 * Gets its view model from Koin and draws a background image, a tab row, the column headings, and
 * a list with an empty-state overlay stacked on top of it.
 */
@Composable
fun AgentEarningsBonusScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit,
) {
    val agentEarningsBonusVm: AgentEarningsBonusVm = koinViewModel<AgentEarningsBonusVm>()
    socialMediaKit()

    val lazyListState = rememberLazyListState()
    // These four values are read once during each composition. The pagination check below
    // therefore holds copies of isLoading and hasMore rather than reading them live.
    val listingData = agentEarningsBonusVm.allListings
    val showEmptyScreen = agentEarningsBonusVm.showEmptyScreen
    val isLoading = agentEarningsBonusVm.isLoading
    val hasMore = agentEarningsBonusVm.hasMore

    // The isLoading and hasMore values are keys for remember. A new derivedStateOf is built
    // whenever either value changes, so its lambda never acts on a stale loading flag. Inside it,
    // only the list's layout info is tracked as it scrolls.
    val shouldLoadMore = remember(isLoading, hasMore) {
        derivedStateOf {
            val totalItems = lazyListState.layoutInfo.totalItemsCount
            val lastVisibleItem = lazyListState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Fires when the last visible index is within three of the item count, which includes
            // the two spacer items. With 20 rows there are 22 items, so it fires once index 19 is
            // visible. The check on totalItems stops a list holding only the spacers from firing.
            lastVisibleItem >= (totalItems - 3) && totalItems > 2 && !isLoading && hasMore
        }
    }

    // Reset pagination and load the first page once
    LaunchedEffect(Unit) {
        // Pagination is reset before the first request, so a page count left over in the view
        // model from an earlier visit does not carry into the first load.
        agentEarningsBonusVm.resetPagination()
        agentEarningsBonusVm.agentInvitationBonusList(loadMore = false)
    }

    // Load the next page when the list nears its end
    LaunchedEffect(shouldLoadMore.value) {
        // This effect is keyed on the boolean result, so it runs only when shouldLoadMore changes
        // value. While it stays true, no further request is made until it goes false and then true
        // again, for example after a load changes isLoading.
        if (shouldLoadMore.value && hasMore) {
            agentEarningsBonusVm.agentInvitationBonusList(loadMore = true)
        }
    }

    val notificationCount = dashboardViewModel.notificationCount
    // The effect restarts whenever the notification count changes. It reloads from page 1,
    // replacing rather than appending, but only while the count is above zero. A drop to zero
    // triggers no request.
    LaunchedEffect(notificationCount) {
        if (dashboardViewModel.notificationCount > 0) {
            agentEarningsBonusVm.currentPage = 1
            agentEarningsBonusVm.agentInvitationBonusList(false)
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = "splash_logo",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        Column(modifier = Modifier.statusBarsPadding()) {
            Spacer(modifier = Modifier.height(5.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Tabs are told apart by the strings "0", "1" and "2". Each tap sets the tab and
                // resets currentPage to 1 before calling the loader with loadMore false. The call
                // takes neither value as an argument, so both must be set first.
                TabItem(
                    title = stringResource(Res.string.today),
                    isSelected = agentEarningsBonusVm.selectedTabs == "0",
                    modifier = Modifier.weight(1f)
                ) {
                    agentEarningsBonusVm.selectedTabs = "0"
                    agentEarningsBonusVm.currentPage = 1
                    agentEarningsBonusVm.agentInvitationBonusList(false)
                }
                Spacer(modifier = Modifier.width(6.dp))
                TabItem(
                    title = stringResource(Res.string.weekly),
                    isSelected = agentEarningsBonusVm.selectedTabs == "1",
                    modifier = Modifier.weight(1f)
                ) {
                    agentEarningsBonusVm.selectedTabs = "1"
                    agentEarningsBonusVm.currentPage = 1
                    agentEarningsBonusVm.agentInvitationBonusList(false)
                }
                Spacer(modifier = Modifier.width(6.dp))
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

            Spacer(modifier = Modifier.height(15.dp))

            HeadingSection()  // Always visible

            // The list and the empty state share this Box, so when showEmptyScreen is true the
            // empty state is drawn over the list instead of replacing it.
            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState,
                ) {
                    // The leading and trailing spacers count as list items, which is why the
                    // load-more check above allows for two extra items.
                    item { Spacer(modifier = Modifier.height(10.dp)) }

                    // No key is given, so rows are tracked by position. A reload that changes the
                    // order of the list reuses the composition state of each position.
                    items(listingData) { item ->
                        BonusItem(item)
                    }

                    item { Spacer(modifier = Modifier.height(10.dp)) }
                }

                // The 110dp bottom padding moves the empty-state content up from the middle of the
                // list area. It is shown with a blank subtitle and an action that does nothing.
                if (showEmptyScreen) {
                    Box(modifier = Modifier.fillMaxSize().padding(bottom = 110.dp)) {
                        EmptyScreen(
                            Res.drawable.no_earnings_yet,
                            stringResource(Res.string.no_earnings_bonus_yet),
                            "",
                        ) {

                        }
                    }
                }
            }
        }
    }
}



/**
 * Each column has zero base width and a weight, so its width comes from the weight alone. This
 * gives the date half of the row and each of the other two columns a quarter, matching BonusItem.
 * The outer 10dp padding sits outside the rounded background and the inner 15dp padding sits
 * inside it.
 */
@Composable
fun HeadingSection() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(100.dp))
            .background(black.copy(alpha = 0.1f))
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {

        Box(modifier = Modifier.width(0.dp).weight(.50f)) {
            Text(
                text = stringResource(Res.string.date),
                color = white,
                style = Medium(TextSize14())
            )
        }

        Box(modifier = Modifier.width(0.dp).weight(.25f)) {
            Text(
                text = stringResource(Res.string.user_earnings),
                color = white,
                style = Medium(TextSize14())
            )
        }

        Box(
            modifier = Modifier.width(0.dp).weight(.25f),
            contentAlignment = Alignment.CenterEnd
        ) {
            Text(
                text = stringResource(Res.string.token),
                color = white,
                style = Medium(TextSize14())
            )
        }
    }
}

/**
 * One row of the bonus list. The clickable modifier passes no indication, so a tap shows no
 * ripple. The default onClick does nothing, and the screen above passes no handler.
 */
@Composable
fun BonusItem(
    item: AgentEarningBonusListResponse.BonusItem,
    onClick: () -> Unit = {}
) {

    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .height(46.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(black.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
            .padding(horizontal = 10.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {

        // A null date shows as an empty string. Otherwise the date is formatted in the device's
        // current system time zone, so the same entry can show a different date on devices set to
        // different zones.
        Box(modifier = Modifier.width(0.dp).weight(.50f)) {
            Text(
                text = item.date?.let {
                    it.agentEarningFormatedDate(
                        TimeZone.currentSystemDefault()
                    )
                } ?: "",
                color = white,
                style = TextSize12()
            )
        }

        Box(modifier = Modifier.width(0.dp).weight(.25f)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Shows the preformatted earnings string as given, with an empty string for null.
                // No number formatting is done here.
                Text(
                    text = item.userEarningsFmt ?: "",
                    color = white,
                    style = TextSize12()
                )
            }
        }

        // The token column is aligned to the end, matching its heading. The coin icon is 12dp with
        // a 1dp gap before the bonus text, which is empty when bonus is null.
        Box(
            modifier = Modifier.width(0.dp).weight(.25f),
            contentAlignment = Alignment.CenterEnd
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {

                Image(
                    painter = painterResource(Res.drawable.ic_coin_my_earnings),
                    contentDescription = "",
                    modifier = Modifier.size(12.dp)
                )
                Spacer(modifier = Modifier.width(1.dp))

                Text(
                    text = item.bonus ?: "",
                    color = white,
                    style = bold(TextSize12())
                )
            }
        }
    }
}



/**
 * A title row with a looping animated icon. The animation is read from the resource file
 * ic_search_icon.json, decoded from bytes into a JSON string, and parsed by the Lottie library.
 */
@Composable
fun SimpleTabs(
    homeVm: AgentEarningsBonusVm,
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {

    val composition by rememberLottieComposition {
        LottieCompositionSpec.JsonString(
            Res.readBytes("files/ic_search_icon.json")
                .decodeToString()
        )
    }

    // The animation plays from the start, and with Int.MAX_VALUE as the iteration count it keeps
    // repeating for as long as this composable stays on screen.
    val progress by animateLottieCompositionAsState(
        composition, true,
        iterations = Int.MAX_VALUE
    )
    // The 2.0 and 1.0 weights give the title two thirds of the row width and the icon area one
    // third, within the 10dp horizontal padding.
    Row(
        modifier = Modifier.fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(
            modifier = Modifier.weight(2.0f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(Res.string.requests),
                modifier = Modifier.fillMaxWidth(),
                color = selectedStartClr,
                textAlign = TextAlign.Start,
                style = bold(TextSize24())
            )

        }

        Row(
            modifier = Modifier.weight(1.0f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End,
        ) {


            // A fixed 48dp box that holds the animation. The image fills it with Fit scaling, so
            // the animation keeps its aspect ratio.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        onClick = {

                        }
                    )
                ,
                contentAlignment = Alignment.Center
            ) {
                // Progress is passed as a lambda, so the painter reads the current frame each time
                // it draws instead of taking a single value when it is created.
                Image(
                    painter = rememberLottiePainter(
                        composition = composition,
                        progress = { progress },
                    ),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )

            }
        }
    }
}
