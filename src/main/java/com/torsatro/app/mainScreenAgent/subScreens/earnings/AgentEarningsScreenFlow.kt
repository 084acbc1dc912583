/*
 * Draws the agent earnings screen, made of a title bar with a notification button, a token balance
 * card with a withdraw button, three filter tabs and a paged list of earning transactions.
 * AgentEarningsScreenFlow reads the list, totals, empty flag, loading flag and more-pages flag
 * from AgentEarningsVm. Each load in this code goes through getAgentEarningsList on that view
 * model. Fresh loads put the page back first and pass false: on screen entry, on a tab change and
 * when the notification count is above zero. Scrolling near the end passes true. SimpleTabs builds
 * the header row and SimpleListTransaction draws one earning card.
 */
package com.torsatro.app.mainScreenAgent.subScreens.earnings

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
import androidx.compose.foundation.layout.offset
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.subScreens.walletScreen.rechargeHistory.agentEarningFormatedDate
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.mainScreenAgent.AgentNotificationIconButton
import com.torsatro.app.mainScreenAgent.subScreens.home.TabItem
import com.torsatro.app.models.agent.AgentEarningsListResponse
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.TextSize32
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.selectedStartClr
import com.torsatro.app.theme.white
import kotlinx.datetime.TimeZone
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_agent_home
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.credits
import torsatro.composeapp.generated.resources.earnings
import torsatro.composeapp.generated.resources.ic_currency
import torsatro.composeapp.generated.resources.ic_total_earnings_home
import torsatro.composeapp.generated.resources.no_earnings_yet
import torsatro.composeapp.generated.resources.no_transactions_found
import torsatro.composeapp.generated.resources.my_earnings_2
import torsatro.composeapp.generated.resources.my_token_balance
import torsatro.composeapp.generated.resources.referral_earnings
import torsatro.composeapp.generated.resources.tokens
import torsatro.composeapp.generated.resources.withdraw
import torsatro.composeapp.generated.resources.all

/**
 * Uses the dashboard view model for the notification count and the header button, and uses
 * dashboardRoutes to open other screens by route string, here the withdraw request screen.
 */
@Composable
fun AgentEarningsScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (route: String) -> Unit
) {
    // The list data, flags and paging fields all live on this view model, which Koin supplies, so
    // the screen only reads and sets them.
    val agentEarningsVm = koinViewModel<AgentEarningsVm>()

    val socialMediaKit = socialMediaKit()

    val selectLabels = listOf(
        "1",
        "2",
        "3",
        "4",
        "5"
    )

    // Remembered across recompositions, so the scroll position and the layout info used by the
    // load-more check survive list updates.
    val lazyListState = rememberLazyListState()

    // These are read on each recomposition. isLoading and hasMore are also the keys of the
    // load-more check below, so a change to either one rebuilds that check with the new values
    // captured.
    val allData = agentEarningsVm.allData
    val listingData = agentEarningsVm.allListings
    val showEmptyScreen = agentEarningsVm.showEmptyScreen
    val isLoading = agentEarningsVm.isLoading
    val hasMore = agentEarningsVm.hasMore

    // Pagination scroll detection
    val shouldLoadMore = remember(isLoading, hasMore) {
        // Recomputed when the list layout changes, and true when the last visible index is within
        // three of the end. The count includes the trailing spacer item, so 20 earnings make 21
        // items and loading starts once index 18 or later is visible. With no items it stays
        // false, and the 0 fallback applies only when nothing is visible.
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItemsNumber = layoutInfo.totalItemsCount
            val lastVisibleItemIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0)
            lastVisibleItemIndex >= totalItemsNumber - 3 && totalItemsNumber > 0 && !isLoading && hasMore
        }
    }

    // Effects
    LaunchedEffect(Unit) {
        // Runs once when the screen enters composition. Paging state is cleared before the first
        // request with false, so coming back to this screen starts again from the first page.
        agentEarningsVm.resetPagination()
        agentEarningsVm.getAgentEarningsList(false)
    }

    // Load more when scrolling
    LaunchedEffect(shouldLoadMore.value) {
        // The effect is keyed on the Boolean, so it runs again only when the value changes. A
        // further page is requested only after the check has dropped to false and risen again, for
        // instance while isLoading is true during a fetch.
        if (shouldLoadMore.value && hasMore) {
            agentEarningsVm.getAgentEarningsList(true)
        }
    }

    // Keyed on the notification count, so it runs on first composition and again on each change,
    // and a null count counts as zero. With a count above zero the list reloads from page 1 under
    // the current tab. At screen entry this reload follows the first-page request made above.
    LaunchedEffect(dashboardViewModel.notificationCount) {

        if ((dashboardViewModel.notificationCount ?: 0) > 0) {
            agentEarningsVm.currentPage = 1
            agentEarningsVm.getAgentEarningsList(false)
        }
    }

    // Layers the full-screen background image under the content column.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // Crop scales the background to cover the whole screen and cuts off edges rather than
        // leaving bars.
        Image(
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = "splash_logo",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier.statusBarsPadding()
        ) {
            // Header row with the screen title and the notification button.
            SimpleTabs(agentEarningsVm, dashboardViewModel, dashboardRoutes)

            Spacer(modifier = Modifier.height(15.dp))

            // *** Balance box
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // width(0.dp) with weight(1f) lets the card take all the width left in the row.
                // The clip rounds the card, so the background image and the content share the 10dp
                // corners.
                Box(
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp))
                ) {
                    // matchParentSize sizes the image to the card once the column below is
                    // measured. The image therefore stretches to whatever height the content needs
                    // and does not set that height itself.
                    Image(
                        painter = painterResource(Res.drawable.bg_agent_home),
                        contentDescription = "",
                        modifier = Modifier
                            .matchParentSize()
                            .clip(RoundedCornerShape(10.dp)),
                        contentScale = ContentScale.FillBounds
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp, vertical = 15.dp)
                    ) {

                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Image(
                                painter = painterResource(Res.drawable.ic_total_earnings_home),
                                contentDescription = "",
                                modifier = Modifier
                                    .width(80.dp)
                                    .height(80.dp)
                            )
                            Spacer(modifier = Modifier.width(5.dp))

                            // Takes the rest of the row beside the 80dp icon.
                            Column(
                                modifier = Modifier
                                    .width(0.dp)
                                    .weight(1f)
                            ) {
                                Text(
                                    text = stringResource(Res.string.my_token_balance),
                                    color = white,
                                    style = TextSize16().bold()
                                )

                                //Amount
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .offset(y = (-8).dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically

                                ) {
                                    // A null response or earnings value leaves only the trailing
                                    // space, so the tokens label stands alone. When a value is
                                    // present, the space separates the number from that label.
                                    Text(
                                        text = (allData?.value?.myEarnings ?: "") + " ",
                                        color = white,
                                        style = TextSize32().bold()
                                    )
                                    // Shifted down 3dp to line up the smaller label with the
                                    // size-32 amount.
                                    Text(
                                        text = stringResource(Res.string.tokens),
                                        color = white,
                                        modifier = Modifier.offset(y = 3.dp),
                                        style = TextSize16().bold()
                                    )
                                }
                            }
                        }

                        // Opens the withdraw request screen through the dashboard router. Only the
                        // route string is passed, with no balance.
                        MainButtonNew(
                            clicked = {
                                dashboardRoutes(AgentDashboardSubScreen.AgentWithdrawRequestScreenFlow.route)
                            },
                            heading = stringResource(Res.string.withdraw),
                            textStyle = TextSize17().bold()
                        )
                    }

                }
            }

            Spacer(modifier = Modifier.height(15.dp))

            // *** 3 Buttons
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(36.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Tabs compare selectedTabs against the strings 0, 1 and 2. Each click sets the
                // tab, puts currentPage back to 1 and requests with false, the same fresh-load
                // path the notification effect uses.
                TabItem(
                    title = stringResource(Res.string.all),
                    isSelected = agentEarningsVm.selectedTabs == "0",
                    modifier = Modifier.weight(1f),
                    onClick = {
                        agentEarningsVm.selectedTabs = "0" ;
                        agentEarningsVm.currentPage = 1
                        agentEarningsVm.getAgentEarningsList(false)
                                     }
                )
                // Fixed 6dp gaps sit between the tabs, and the three equal weights share the width
                // that remains.
                Spacer(modifier = Modifier.width(6.dp))
                TabItem(
                    title = stringResource(Res.string.referral_earnings),
                    isSelected = agentEarningsVm.selectedTabs == "1",
                    modifier = Modifier.weight(1f),
                    onClick = {
                        agentEarningsVm.selectedTabs = "1"
                        agentEarningsVm.currentPage = 1
                        agentEarningsVm.getAgentEarningsList(false)
                    }
                )
                Spacer(modifier = Modifier.width(6.dp))
                TabItem(
                    title = stringResource(Res.string.my_earnings_2),
                    isSelected = agentEarningsVm.selectedTabs == "2",
                    modifier = Modifier.weight(1f),
                    onClick = {
                        agentEarningsVm.selectedTabs = "2"
                        agentEarningsVm.currentPage = 1
                        agentEarningsVm.getAgentEarningsList(false)
                    }
                )
            }

            Spacer(modifier = Modifier.height(10.dp))
            Box(modifier = Modifier.fillMaxSize()) {
                if (listingData.isEmpty()) {
                } else {
                    // Show LazyColumn with data
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = lazyListState
                    ) {
                        // Regular items
                        items(listingData) { item ->
                            SimpleListTransaction(item)
                        }
                        // Add space for last card
                        item {
                            // Leaves 110dp below the last card, the same bottom padding the empty
                            // view uses. The load-more check also counts this item as one of the
                            // list's items.
                            Spacer(modifier = Modifier.height(110.dp))
                        }
                    }
                }

                // Drawn after the list inside the same Box, so when the view model sets this flag
                // the empty view sits on top of any list already shown.
                if (showEmptyScreen) {

                    Box(modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 110.dp)) {
                        // The trailing empty lambda fills EmptyScreen's last parameter, so this
                        // empty view does nothing of its own when that callback fires.
                        EmptyScreen(
                            emptyImage = Res.drawable.no_earnings_yet,
                            message = stringResource(Res.string.no_transactions_found),
                            subHeading = "",
                        ) {}
                    }


                }
            }
        } // Main Column - Listing Page
    }
}

/**
 * Draws one earning card. onClick defaults to doing nothing, and the list above relies on that
 * default.
 */
@Composable
fun SimpleListTransaction(
    item: AgentEarningsListResponse.EarningItem,
    onClick : ()-> Unit = {},
) {

    // The outer padding comes before the clip and the gradient, so the gap between the card and
    // the screen edge stays transparent. The inner padding comes after, so the text sits inside
    // the gradient. Because indication is null, the click shows no ripple.
    Column(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(brush = mainButtonGradient)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { onClick() })
            .padding(horizontal = 12.dp, vertical = 12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A null transaction id shows just the hash sign. The weight pushes the date to the
            // right edge.
            Text(
                text = "#${item.transactionId ?: ""}",
                color = black,
                modifier = Modifier.width(0.dp).weight(1f),
                style = TextSize12().bold()
            )

            // The date is formatted in the device's current time zone, so one entry can show a
            // different day on devices in other zones. A null createdAt shows nothing.
            Text(
                text = item.createdAt?.let {
                    it.agentEarningFormatedDate(
                        TimeZone.currentSystemDefault()
                    )
                } ?: "",
                color = black,
                style = TextSize12()
            )
        }

        // Credits and their currency value share one row: the amount, an equals sign, the currency
        // icon and aedAmount.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start

        ) {
            Text(
                text = "${item.amount} ${stringResource(Res.string.credits)}",
                color = black,
                style = TextSize14().bold()
            )
            Text(
                text = " = ",
                color = black,
                style = TextSize14().bold()
            )
            Image(
                painter = painterResource(Res.drawable.ic_currency),
                contentDescription = null,
                modifier = Modifier.size(14.dp)
            )
            Spacer(modifier = Modifier.width(2.dp))
            // fillMaxWidth lets this last text take the rest of the row. A null aedAmount leaves
            // only the icon after the equals sign.
            Text(
                text = item.aedAmount ?: "",
                color = black,
                modifier = Modifier.fillMaxWidth(),
                style = TextSize14().bold()
            )
        }
    }
}
/**
 * Header row in which the title gets the weighted space, so the notification button keeps its own
 * width at the end.
 */
@Composable
fun SimpleTabs(
    homeVm: AgentEarningsVm,
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (route: String) -> Unit,

    ) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {

        Row(
            modifier = Modifier.weight(2f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Res.string.earnings) ,
                textAlign = TextAlign.Start,
                color = selectedStartClr,
                style = TextSize24().bold(),
                modifier = Modifier.fillMaxWidth()
            )
        }
        // Receives the same dashboard view model and router that were passed into the screen.
        AgentNotificationIconButton(dashboardViewModel,dashboardRoutes)

    }
}
