/*
 * Shows an agent's list of references as a paged scrolling list of cards over a full-screen
 * background, with a header row and an empty-state overlay. AgentRequestsScreenFlow gets
 * AgentRequestsVm from Koin, reads its listings and paging flags, and passes listings to
 * RequestItem. It drives loading through three effects: a pagination reset and first-page load on
 * entry, a next-page load when scrolling nears the end, and a first-page reload whenever the
 * dashboard's notification count becomes positive. SimpleTabs draws the header with the title and
 * the notification button.
 */
package com.torsatro.app.mainScreenAgent.subScreens.requests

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.GenderImage
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.mainScreenAgent.AgentNotificationIconButton
import com.torsatro.app.models.agent.AgentReferenceListResponse
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.selectedStartClr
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
import torsatro.composeapp.generated.resources.no_reference_yet
import torsatro.composeapp.generated.resources.reference
import torsatro.composeapp.generated.resources.uid_prefix

@Composable
fun AgentRequestsScreenFlow(dashboardViewModel: AgentDashboardViewModel, dashboardRoutes: (String) -> Unit) {

    // The list, the empty-screen flag and the paging flags all come from this view model; this
    // screen only decides when to ask it for more.
    val referenceViewModel = koinViewModel<AgentRequestsVm>()
    socialMediaKit()
    val lazyListState = rememberLazyListState()

    // These four values are captured at composition time; the derived load-more check below reads
    // isLoading and hasMore from the view model again instead of using these copies.
    val listingData = referenceViewModel.allListings
    val showEmptyScreen : Boolean = referenceViewModel.showEmptyScreen
    val isLoading = referenceViewModel.isLoading
    val hasMore = referenceViewModel.hasMore


    // Remembered so the derived check is built once. It becomes true when the last visible index
    // is within three of the total item count. The list holds a leading and a trailing spacer, so
    // 10 listings give a total of 12 and a threshold of 9. Index 9 is the ninth listing, so
    // scrolling it into view asks for the next page.
    val shouldLoadMore = remember {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItemsNumber = layoutInfo.totalItemsCount
            val visibleItems = layoutInfo.visibleItemsInfo
            // With nothing laid out this falls back to 0, and the totalItemsNumber > 0 test below
            // keeps an empty list from triggering a load.
            val lastVisibleIndex = visibleItems.lastOrNull()?.index ?: 0

            lastVisibleIndex >= totalItemsNumber - 3 &&
                    totalItemsNumber > 0 &&
                    !referenceViewModel.isLoading &&
                    referenceViewModel.hasMore
        }
    }


    // Keyed on Unit, so it runs once each time the screen enters composition. Pagination is reset
    // before a fresh first page is requested.
    LaunchedEffect(Unit) {
        referenceViewModel.resetPagination()
        referenceViewModel.getAgentReferences(loadMore = false)
    }

    // Keyed on the derived value, so it restarts only when the value flips. A load fires on each
    // false-to-true change, and hasMore is checked again here as captured at composition.
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value && hasMore) {
            referenceViewModel.getAgentReferences(loadMore = true)
        }
    }

    // Runs again whenever the notification count changes. When the count is positive, it sets
    // currentPage back to 1 and reloads a first page. It does not call resetPagination.
    LaunchedEffect(dashboardViewModel.notificationCount) {
        if (dashboardViewModel.notificationCount!! > 0) {
            referenceViewModel.currentPage = 1
            referenceViewModel.getAgentReferences(loadMore = false)
        }
    }



    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        // Cropped to fill the whole box, so the header and list draw on top of it.
        Image(
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = "splash_logo",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SimpleTabs(referenceViewModel, dashboardViewModel, dashboardRoutes)

            Box(modifier = Modifier.fillMaxSize()) {
                // Shares lazyListState with shouldLoadMore, so its layout info is what the
                // load-more check measures.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState
                ) {
                    // This spacer is item index 0, so every listing sits one index higher than its
                    // position in listingData.
                    item { Spacer(modifier = Modifier.height(8.dp)) }


                    // No key is given, so items are tracked by position across page appends and
                    // reloads.
                    items(listingData) { listing ->

                        RequestItem(
                            listing,
                        )
                    }

                    // Counted in totalItemsCount, and it leaves room at the bottom so the last
                    // card is not flush with the edge.
                    item {
                        Spacer(modifier = Modifier.height(60.dp))
                    }
                }

                // Drawn in the same Box after the list, so it overlays the list. The bottom
                // padding lifts it off the lower part of the screen.
                if (showEmptyScreen) {
                    Box(modifier = Modifier.fillMaxSize().padding(bottom = 110.dp)) {
                        EmptyScreen(Res.drawable.ic_empty_following, stringResource(Res.string.no_reference_yet), "") {
                        }
                    }
                }

            }
        }
    }
}




/**
 * Renders one reference card with a fixed 80dp height: avatar, name with gender icon, and a
 * referral-code chip. The click handler defaults to a no-op, and the card shows no press
 * indication.
 */
@Composable
fun RequestItem(
    item : AgentReferenceListResponse.ReferenceItem,
    onClick: () -> Unit = {},
) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(shape = CircleShape)
        ) {
            // A null image URL is passed as an empty string, and a placeholder avatar resource is
            // supplied alongside it.
            LocalNetworkImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape),
                url = item.userImageUrl ?: "",
                contentScale = ContentScale.Crop,
                placeHolder = Res.drawable.ic_placeholder_user_avatar
            )
        }
        Spacer(Modifier.width(8.dp))
        Column(
            modifier = Modifier.weight(1f).offset(y= (-5).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start )
        {

            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = item.name ?: "",
                    color = Color.Black,
                    lineHeight = 20.sp,
                    style = bold(TextSize16())
                )

                // A gender of "1" picks ic_gender_black and "2" picks ic_gender_black_female. Any
                // other value, null included, picks ic_secret.
                GenderImage(
                    icon = if(item.gender == "1") Res.drawable.ic_gender_black
                    else if(item.gender == "2") Res.drawable.ic_gender_black_female
                    else Res.drawable.ic_secret,
                    black,
                )
            }


            // The empty clickable on the chip takes taps on the chip itself, so they do not reach
            // the card's onClick.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                .background(Color.Black.copy(alpha = 0.1f))
                .padding(horizontal = 8.dp, vertical = 0.dp).clickable(interactionSource = null, indication = null) { },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label is the localized prefix, a colon, then the referral code as the string
                // template renders it.
                Text(
                    text =  stringResource(Res.string.uid_prefix) + ":" + item.referralCode,
                    color = Color.Black,
                    style = Medium(TextSize11())
                )
            }
        }
    }
}




/**
 * Header row: the title takes the remaining width through its weight, and the notification button
 * sits at the end, receiving the dashboard view model and the route callback.
 */
@Composable
fun SimpleTabs(
    homeVm: AgentRequestsVm,
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(2f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This uses the material Text, not the material3 Text used elsewhere in this file, so
            // its defaults come from the material theme.
            androidx.compose.material.Text(
                text = stringResource(Res.string.reference),
                modifier = Modifier.fillMaxWidth(),
                color = selectedStartClr,
                textAlign = TextAlign.Start,
                style = bold(TextSize24())
            )
        }


        AgentNotificationIconButton(dashboardViewModel, dashboardRoutes)

    }
}
