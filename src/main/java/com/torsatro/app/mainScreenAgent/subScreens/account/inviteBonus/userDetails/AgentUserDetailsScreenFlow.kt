/*
 * Shows an agent's referred users as a paged list that can be filtered by today, weekly or monthly
 * tabs, drawn over a full-screen background image. The screen composable reads the list, loading,
 * empty and paging values from a Koin-provided AgentUserDetailsVm. On first composition it resets
 * paging and loads the first page, then asks for more pages as scrolling nears the end of the
 * list. A tap on a tab, or any change of the dashboard view model's notificationCount to a
 * positive value, sets currentPage back to 1 and fetches again with loadMore false. RequestItem
 * draws each reference as a card showing an avatar, a name, a gender icon, a referral code and a
 * creation date.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.userDetails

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.GenderImage
import com.torsatro.app.mainScreen.subScreens.walletScreen.rechargeHistory.agentEarningFormatedDate
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.mainScreenAgent.subScreens.home.TabItem
import com.torsatro.app.models.agent.AgentReferenceListResponse
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient

import kotlinx.datetime.TimeZone

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.ic_empty_following
import torsatro.composeapp.generated.resources.ic_gender_black
import torsatro.composeapp.generated.resources.ic_gender_black_female
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.monthly
import torsatro.composeapp.generated.resources.no_user_details_found
import torsatro.composeapp.generated.resources.today
import torsatro.composeapp.generated.resources.uid_prefix
import torsatro.composeapp.generated.resources.weekly

@Composable
fun AgentUserDetailsScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    // Every list and paging value used below comes from this view model, and the tab handlers
    // write their selection back into it.
    val agentUserDetailsVm = koinViewModel<AgentUserDetailsVm>()
    socialMediaKit()
    val lazyListState = rememberLazyListState()
    // These values are read on each recomposition, and isLoading and hasMore are also the keys of
    // the remember below, so shouldLoadMore is rebuilt whenever either one changes.
    val allListings = agentUserDetailsVm.allListings
    val isLoading = agentUserDetailsVm.isLoading
    val showEmptyScreen = agentUserDetailsVm.showEmptyScreen
    val hasMore = agentUserDetailsVm.hasMore
    // True once the last visible item is within three items of the end of the list
    val shouldLoadMore = remember(isLoading, hasMore) {
        // derivedStateOf recomputes when the layoutInfo it reads changes, but it only notifies
        // readers when the resulting Boolean flips, not on every scroll frame.
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItemsCount = layoutInfo.totalItemsCount
            // When nothing is visible the index defaults to 0, and the totalItemsCount > 0 check
            // below stops that case from triggering a load.
            val lastVisibleItemIndex = (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0)

            // totalItemsCount includes the two empty spacer items. For example, with 10 listings
            // the count is 12, the threshold is 9, and a load is requested once the item at index
            // 9 or later becomes visible.
            lastVisibleItemIndex >= (totalItemsCount - 3) &&
                    totalItemsCount > 0 &&
                    !isLoading && hasMore
        }
    }
    // The Unit key makes this run once each time the screen enters composition, and it calls
    // resetPagination before the first, non-appending fetch.
    LaunchedEffect(Unit) {
        agentUserDetailsVm.resetPagination()
        agentUserDetailsVm.getAgentReferencesWithFilter(loadMore = false)
    }
    // This effect is keyed on the Boolean value, so it restarts only when shouldLoadMore changes.
    // hasMore is checked again using the value captured in this composition before page loading is
    // requested.
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value && hasMore) {
            agentUserDetailsVm.getAgentReferencesWithFilter(loadMore = true)
        }
    }
    // The effect reruns whenever notificationCount changes, but only a count above zero restarts
    // paging at page 1 and refetches; a count of zero does nothing.
    LaunchedEffect(dashboardViewModel.notificationCount) {
        if (dashboardViewModel.notificationCount > 0) {
            agentUserDetailsVm.currentPage = 1
            agentUserDetailsVm.getAgentReferencesWithFilter(loadMore = false)
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = "splash_logo",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .statusBarsPadding()
        ) {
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
                // Tabs are identified by the string codes "0", "1" and "2", and each tap follows
                // the same order: set the code, reset currentPage to 1, then fetch with loadMore
                // false. That order means the request is made only after the new tab and page are
                // in place.
                TabItem(
                    stringResource(Res.string.today), agentUserDetailsVm.selectedTabs == "0", Modifier.weight(1f)
                ) {
                    agentUserDetailsVm.selectedTabs = "0"
                    agentUserDetailsVm.currentPage = 1
                    agentUserDetailsVm.getAgentReferencesWithFilter(false)
                }
                Spacer(Modifier.width(6.dp))
                TabItem(
                    stringResource(Res.string.weekly), agentUserDetailsVm.selectedTabs == "1", Modifier.weight(1f)
                ) {
                    agentUserDetailsVm.selectedTabs = "1"
                    agentUserDetailsVm.currentPage = 1
                    agentUserDetailsVm.getAgentReferencesWithFilter(false)
                }
                Spacer(Modifier.width(6.dp))
                TabItem(
                    stringResource(Res.string.monthly), agentUserDetailsVm.selectedTabs == "2", Modifier.weight(1f)
                ) {
                    agentUserDetailsVm.selectedTabs = "2"
                    agentUserDetailsVm.currentPage = 1
                    agentUserDetailsVm.getAgentReferencesWithFilter(false)
                }
            }
            Box(modifier = Modifier.fillMaxSize()) {
                LazyColumn(
                    state = lazyListState,
                    modifier = Modifier.fillMaxSize()
                ) {
                    // This empty leading item, and the matching trailing one, draw nothing, but
                    // they are counted in totalItemsCount, which the load-more threshold uses.
                    item {}
                    items(allListings) { item ->
                        RequestItem(item = item)
                    }

                    item {}
                }
                // The empty-state view is drawn in the same Box after the list, so it sits on top
                // of the list. The 110dp bottom padding shifts it upward within the available
                // space.
                if (showEmptyScreen) {
                    Box(modifier = Modifier.fillMaxSize().padding(bottom = 110.dp)) {
                        EmptyScreen(
                            Res.drawable.ic_empty_following, stringResource(Res.string.no_user_details_found), ""
                        ) {}
                    }
                }
            }
        }
    }

}

/**
 * Draws one reference as an 80dp rounded card with a gradient background. The whole card calls
 * onClick, which does nothing by default, and because indication is null the tap shows no visual
 * feedback.
 */
@Composable
fun RequestItem(
    item: AgentReferenceListResponse.ReferenceItem, onClick: () -> Unit = {}
) {
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable(interactionSource = interactionSource, indication = null) {
                onClick()
            }
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(CircleShape)
        ) {
            // A null image URL is passed on as an empty string, and the composable is given
            // ic_placeholder_user_avatar as its placeholder resource.
            LocalNetworkImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape),
                imageUrl = item.userImageUrl ?: "",
                contentScale = ContentScale.Crop,
                placeholder = Res.drawable.ic_placeholder_user_avatar
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // The text column takes the width left over after the avatar and spacer, and it is shifted
        // 5dp upward.
        Column(
            modifier = Modifier.weight(1f).offset(y = -5.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null name is shown as empty text.
                Text(
                    item.name ?: "",
                    color = Color.Black,
                    lineHeight = 20.sp,
                    style = TextSize16().bold(),
                )
                // A gender of "1" selects ic_gender_black and "2" selects ic_gender_black_female.
                // Any other value, including null, falls through to ic_secret.
                GenderImage(
                    if (item.gender == "1") Res.drawable.ic_gender_black else if (item.gender == "2") Res.drawable.ic_gender_black_female else Res.drawable.ic_secret,
                    filterColor = black
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color.Black.copy(alpha = 0.1f))
                        .padding(horizontal = 8.dp, vertical = 0.dp)
                        .clickable(
                            interactionSource = null, indication = null
                        ) {

                        }, verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label is the uid_prefix string followed by a colon and the referral
                    // code. Because a Kotlin string template prints a null value literally, a null
                    // referralCode appears as the text "null".
                    Text(
                        text = stringResource(Res.string.uid_prefix) + ":${item.referralCode}",
                        color = (Color.Black),
                        style = TextSize11().Medium()
                    )
                }
                // This uses the material Text rather than material3. createdAt is formatted in the
                // system's default time zone, and a null createdAt is shown as empty text.
                androidx.compose.material.Text(
                    text = item.createdAt?.let { it.agentEarningFormatedDate(TimeZone.currentSystemDefault()) } ?: "",
                    modifier = Modifier,
                    color = black,
                    style = TextSize12()
                )
            }
        }
    }
}
