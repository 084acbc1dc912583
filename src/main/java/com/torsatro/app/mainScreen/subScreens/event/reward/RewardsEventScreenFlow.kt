/*
 * Builds a rewards screen for one event: a header with back button and title, a row of reward
 * category tabs, and a scrolling list of prize tiers laid out three per row.
 * RewardsEventScreenFlow asks RewardEventVm for the event's reward categories. When they arrive,
 * it rebuilds the tab list with a leading "all" entry and requests rewards for the selected tab. A
 * second collector keeps the latest rewards response in local state, which GiftSendSection renders
 * as labelled groups of GiftGridItem cards. SimpleTabs draws the header and sends the back tap to
 * dashboardRoutes as a pop-back-stack route.
 */
package com.torsatro.app.mainScreen.subScreens.event.reward

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.event.EventRewardsListResponse
import com.torsatro.app.models.event.RewardCategoryListResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.selectedStartClr
import com.torsatro.app.theme.white
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.ic_empty_following
import torsatro.composeapp.generated.resources.no_rewards_found
import torsatro.composeapp.generated.resources.rewards
import torsatro.composeapp.generated.resources.tool_bar_back

@Composable
fun RewardsEventScreenFlow(
    eventId: String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    // The view model comes from Koin rather than from the caller, while dashboardViewModel is only
    // handed on to the header.
    val rewardEventVm = koinViewModel<RewardEventVm>()
    val lazyListState = rememberLazyListState()

    // Starts on "all", matching the id of the entry that is always inserted first into eventData,
    // so the first rewards request asks for every category.
    var selectedTabs by remember { mutableStateOf("all") }
    // A snapshot state list, so the clear and add calls in the collector below trigger
    // recomposition of the tab row without reassigning the variable.
    var eventData = remember { mutableStateListOf<RewardCategoryListResponse.StoreCategory>() }
    // Stays null until the first rewards response arrives; GiftSendSection then receives a null
    // list and draws no tiers, leaving only the banners.
    var eventRewards by remember { mutableStateOf<EventRewardsListResponse.EventRewardsData?>(null) }
    // Keyed on Unit, so the category request is made once when the screen enters composition and
    // is not repeated on recomposition.
    LaunchedEffect(Unit) {
        rewardEventVm.getRewardTypes(eventId)
    }
    LaunchedEffect(Unit) {
        // Runs in its own LaunchedEffect so this collector and the rewards collector below run
        // side by side; collectLatest drops an unfinished handler if a newer category response
        // arrives.
        rewardEventVm.rewardCategoryListResponse.collectLatest { output ->
            eventData.clear()
            eventData.add(
                RewardCategoryListResponse.StoreCategory(
                    "all",
                    "All"
                )
            )
            // A null response or null oData adds nothing, leaving only the "all" tab.
            eventData.addAll(output?.oData ?: listOf())
            // Rewards are requested for selectedTabs, which starts on the "all" entry added at
            // index 0, whether or not the response is null.
            output?.oData?.let {
                rewardEventVm.eventReward(eventId, selectedTabs)
            } ?: rewardEventVm.eventReward(eventId, selectedTabs)

        }
    }
    // Each rewards response replaces eventRewards wholesale; a response whose oData is null clears
    // the list shown.
    LaunchedEffect(Unit) {
        rewardEventVm.eventRewardsListResponse.collectLatest { output ->
            eventRewards = output?.oData
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Image(
            painterResource(Res.drawable.bg_splash),
            contentDescription = "splash_logo",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(modifier = Modifier.statusBarsPadding()) {
            SimpleTabs(dashboardViewModel, dashboardRoutes)
            Spacer(modifier = Modifier.height(5.dp))
            // Since every category response inserts the "all" entry, the tab row appears as soon
            // as the first response arrives and stays hidden before that.
            if (eventData.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(36.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    contentPadding = PaddingValues(horizontal = 10.dp)
                ) {
                    // Items are addressed by position, and categoryTabItem receives the whole list
                    // plus the index rather than the single category.
                    items(eventData.size) { index ->
                        categoryTabItem(
                            eventData,
                            rewardEventVm,
                            eventId,
                            selectedTabs,
                            index
                        )
                    }
                }
            }
            // The empty screen is the later child of this Box, so when shown it is drawn over the
            // list instead of replacing it.
            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize(),
                    state = lazyListState,
                ) {

                    item {
                        RewardsEventHeaderBanner()
                    }
                    item {
                        // The click handler passed here is empty, so tapping a prize only reaches
                        // the print inside GiftSendSection.
                        GiftSendSection(eventRewards?.groupedPrizeTiers, {

                        },selectedTabs)
                    }


                    item {
                        RewardsEventFooterBanner()

                    }

                }
                if (rewardEventVm.showEmptyScreen){
                    // The bottom padding of 110.dp moves the centre of the empty-state area upward
                    // within the remaining screen height.
                    Box(modifier = Modifier.fillMaxSize().padding(bottom = 110.dp), contentAlignment = Alignment.TopStart) {
                        EmptyScreen(
                            Res.drawable.ic_empty_following,
                            stringResource(Res.string.no_rewards_found),
                            ""
                        ) {}

                    }
                }
            }
        }


    }
}

@Composable
fun GiftSendSection(
    data: List<EventRewardsListResponse.GroupedPrizeTier>?,
    onArrowClick: (EventRewardsListResponse.PrizeTier) -> Unit,
    selectedFilters:String
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // --- Prize tier grid ---
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp)
        ) {
            // Each grouped tier becomes a label followed by its own grid, so groups stack
            // vertically in response order.
            data?.forEach {
                 Text(
                    text = it.label ?: "",
                    modifier = Modifier,
                    color = white,
                    style = bold(TextSize16())
                )
                Spacer(modifier = Modifier.height(5.dp))
                val reward =  it.prizeTiers
                // Splits the tiers into rows of at most three; for example, 7 tiers give rows of
                // 3, 3 and 1, and a null tier list gives no rows.
                val gridItems = reward?.chunked(3)?: emptyList()
                gridItems.forEachIndexed { rowIndex, rowItems ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        rowItems.forEach {
                            // Every cell gets weight 1, so in a full row each card takes a third
                            // of the width left after the two 12.dp gaps.
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                GiftGridItem(
                                    it
                                ) { gift ->
                                    println(gift)
                                    onArrowClick(gift)
                                }
                            }
                        }

                        // Handle case where the last row has fewer items
                        if (rowItems.size < 3) {
                            // Pads a short row with weighted spacers so its cards keep the same
                            // one-third width; the row of 1 in the 7-tier example gets 2 spacers.
                            repeat(3 - rowItems.size) {
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }
                    }

                    // Only add spacer between rows, not after the last one
                    if (rowIndex < gridItems.size - 1) {
                        // With 3 rows, rowIndex 0 and 1 are followed by a gap and rowIndex 2 is
                        // not, so no space is left below the grid.
                        Spacer(modifier = Modifier.height(12.dp))
                    }
                }

                // Add spacer after each category's rows (except the last category)
                if (it != data.last()) {
                    // Compares by equality with the final group, so only the group that matches
                    // data.last() gets no trailing gap.
                    Spacer(modifier = Modifier.height(12.dp))
                }
            }
        }
    }
}

@Composable
fun GiftGridItem(gift: EventRewardsListResponse.PrizeTier, onClick: (EventRewardsListResponse.PrizeTier) -> Unit) {
    // A fixed 130.dp card with a translucent white fill and gradient border; the whole card is the
    // tap target and reports the tier it shows.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(130.dp)
            .background(
                color = white.copy(0.15f),
                shape = RoundedCornerShape(8.dp)
            )
            .border(
                width = 1.dp,
                brush = mainButtonGradient,
                shape = RoundedCornerShape(8.dp)
            ).clickable {
                onClick(gift)
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Logo Section
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth()
                    .height(0.dp)
                    .weight(1f),
                contentAlignment = Alignment.Center
            ) {
                // The zero height plus weight 1 makes the image area take whatever height the two
                // text lines leave inside the 130.dp card, starting 5.dp below the top edge.
                LocalNetworkImageWithoutPlaceholder(
                    Modifier,
                    url = gift.rewardItem?.imageUrl ?: "",
                    contentScale = ContentScale.Fit
                )
            }

            // Title
            Text(
                text = gift.label ?: "",
                color = white,
                style = Medium(TextSize10()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = gift.rewardItem?.value ?: "",
                modifier = Modifier.offset(y = -(5).dp),
                color = white.copy(0.6f),
                style = Medium(TextSize10()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

@Composable
fun SimpleTabs(
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    // Read from the composition so the back arrow follows the current layout direction.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    Row(
        modifier = Modifier.fillMaxWidth().height(50.dp)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val interactionSource = remember { MutableInteractionSource() }

        Image(
            painterResource(Res.drawable.tool_bar_back),
            contentDescription = null,
            modifier = Modifier.size(20.dp).graphicsLayer(scaleX = if (isRtl) -1f else 1f).clickable(interactionSource = interactionSource, indication = null) {
                // Navigation is delegated to the caller through dashboardRoutes, using the route
                // string of DashboardSubScreen.POPBackStack.
                dashboardRoutes(DashboardSubScreen.POPBackStack.route)
            }
        )
        /**
         * Title
         * */
        Spacer(modifier = Modifier.width(10.dp))

        // Weight 1 gives the title all the width left after the 20.dp icon and the 10.dp spacer,
        // so the title text starts beside the icon.
        Row(
            modifier = Modifier.weight(1F),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(Res.string.rewards),
                modifier = Modifier.fillMaxWidth(),
                color = selectedStartClr,
                style = bold(TextSize24()),
                textAlign = TextAlign.Start
            )

        }

    }
}
