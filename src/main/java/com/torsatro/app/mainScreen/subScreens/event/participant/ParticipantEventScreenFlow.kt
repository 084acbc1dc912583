/*
 * Shows the participants of one event: ParticipantEventScreenFlow gets ParticipantEventVm through
 * Koin, asks it for the first page of eventId's participants, and draws each returned Participant
 * as a RequestItem card in a LazyColumn over a full-screen background image. Scrolling near the
 * end of the list asks the view model for another page, and a positive notification count on
 * DashboardViewModel restarts loading from page 1. SimpleTabs draws the header row, whose back
 * arrow sends the pop-back-stack route through dashboardRoutes. When the view model's
 * showEmptyScreen flag is set, an empty-state message is drawn on top of the list.
 */
package com.torsatro.app.mainScreen.subScreens.event.participant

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
import androidx.compose.material.Text as MaterialText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.GenderImage
import com.torsatro.app.models.event.EventParticipantsResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.selectedStartClr

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.ic_empty_following
import torsatro.composeapp.generated.resources.ic_female_profile_view
import torsatro.composeapp.generated.resources.ic_male_2
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.no_participants_found
import torsatro.composeapp.generated.resources.participants
import torsatro.composeapp.generated.resources.tool_bar_back
import torsatro.composeapp.generated.resources.uid_prefix

/**
 * Screen entry point; eventId picks whose participants are requested, and dashboardRoutes receives
 * route strings for navigation.
 */
@Composable
fun ParticipantEventScreenFlow(
    eventId: String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit
) {
    val participantEventVm = koinViewModel<ParticipantEventVm>()
    val lazyListState = rememberLazyListState()
    socialMediaKit()
    // These four values are read from the view model on each composition; the list and the flags
    // below are built from them.
    val listingData = participantEventVm.allListings
    val showEmptyScreen = participantEventVm.showEmptyScreen
    val isLoading = participantEventVm.isLoading
    val hasMore = participantEventVm.hasMore

    // Becomes true once the last visible row is within 3 items of the end of the list
    val shouldLoadMore = remember {
        derivedStateOf {
            val layoutInfo = lazyListState.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Worked example: 20 participants plus the leading and trailing fixed items give
            // totalItems 22, so once index 19 is the last visible row, 19 >= 19 holds and a load
            // is wanted if nothing is loading and more pages exist.
            lastVisibleItem >= totalItems - 3 && totalItems > 0 && !isLoading && hasMore
        }
    }

    // Keyed on Unit, so it runs once each time the screen enters composition; pagination is reset
    // before the request so the first fetch starts from the reset state rather than a page left
    // over from an earlier visit.
    LaunchedEffect(Unit) {
        participantEventVm.resetPagination()
        participantEventVm.eventsParticipants(eventId, false)
    }
    // Keyed on the boolean itself, so it restarts only when the value flips; while it stays true,
    // no further page is requested until it turns false and true again.
    LaunchedEffect(shouldLoadMore.value) {
        if (shouldLoadMore.value && hasMore) {
            // The true flag marks this as a follow-on page request, unlike the false used for
            // first-page loads.
            participantEventVm.eventsParticipants(eventId,true)
        }
    }

    // This effect also runs on first composition, so a count already above zero on entry issues a
    // second first-page request alongside the one above.
    LaunchedEffect(dashboardViewModel.notificationCount) {
        if ((dashboardViewModel.notificationCount ?: 0) > 0) {
            // Page is set back to 1 directly here, not through resetPagination, before reloading
            // with the false flag.
            participantEventVm.currentPage = 1
            participantEventVm.eventsParticipants(eventId, false)
        }
    }

    // Children stack in order, so the background image is drawn first and the header and list sit
    // on top of it.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(Res.drawable.bg_splash),
            contentDescription = "splash_logo",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier.statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SimpleTabs(  dashboardViewModel,dashboardRoutes)

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = lazyListState
                ) {

                    // The fixed items before and after the participants count toward
                    // totalItemsCount, which the load-more threshold above relies on.
                    item(content = ComposableSingletonsParticipantEventScreenFlowKt.smallSpacerItem)
                    items(listingData) { participant ->
                        RequestItem(participant)
                    }
                    item(content = ComposableSingletonsParticipantEventScreenFlowKt.bottomSpacerItem)
                }
                // Drawn in the same Box after the LazyColumn, so the empty-state view overlays the
                // list area; the 110 dp bottom padding keeps it clear of the lower edge.
                if (showEmptyScreen) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = 110.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The empty subheading and no-op onClick leave the message as display
                        // only.
                        EmptyScreen(
                            emptyImage = Res.drawable.ic_empty_following,
                            message = stringResource(Res.string.no_participants_found),
                            subHeading = "",
                            onClick = {
                            })
                    }

                }

            }
        }
    }
}

/**
 * Header row with a back arrow at the start and the participants title filling the remaining
 * width.
 */
@Composable
fun SimpleTabs( dashboardViewModel: DashboardViewModel,  dashboardRoutes: (String) -> Unit) {

    // In right-to-left layouts the arrow is mirrored by a negative horizontal scale so it still
    // points toward the start edge.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Remembered across recompositions and paired with a null indication below, so tapping the
        // arrow shows no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        Image(
            painter = painterResource(Res.drawable.tool_bar_back),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer(scaleX = if (isRtl) -1f else 1f)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Back navigation is delegated: the pop-back-stack route string goes to the
                    // caller's router rather than being handled here.
                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }
        )
        Spacer(modifier = Modifier.width(10.dp))

        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The third positional argument of the Material Text is its color.
            MaterialText(
                text = stringResource(Res.string.participants),
                modifier = Modifier.fillMaxWidth(),
                selectedStartClr,
                style = bold(TextSize24()),
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * One participant card; onClick defaults to a no-op, and the list above passes none, so tapping a
 * card there does nothing.
 */
@Composable
fun RequestItem(item: EventParticipantsResponse.Participant, onClick: () -> Unit = {}) {
    Row(
        modifier = Modifier
            .padding(horizontal = 10.dp)
            .height(80.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    onClick()
                }
            )
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(54.dp)
                .clip(CircleShape),
            contentAlignment = Alignment.TopStart
        ) {
            LocalNetworkImage(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape),
                url = item.user?.userImageUrl ?: "",
                scaleType = ContentScale.Crop,
                placeholderRes = Res.drawable.ic_placeholder_user_avatar
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Column(
            modifier = Modifier
                .weight(1f)
                .offset(y = (-5).dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Missing user or name renders as empty text.
                Text(
                    text = item.user?.name ?: "",
                    color = Color.Black,
                    lineHeight = 20.sp,
                    style = bold(TextSize16())
                )
                // Gender string "1" selects ic_male_2, "2" selects ic_female_profile_view, and any
                // other value, including a null user or gender, falls to ic_secret.
                GenderImage(
                    if (item.user?.gender == "1" ) Res.drawable.ic_male_2
                    else if (item.user?.gender == "2") Res.drawable.ic_female_profile_view
                    else Res.drawable.ic_secret, black,
                    Color.Black.copy(alpha = 0.1f)
                )
            }
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color.Black.copy(alpha = 0.1f))
                    .padding(horizontal = 8.dp, vertical = 0.dp)
                    .clickable(
                        indication = null, interactionSource = null
                    ) {

                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(Res.string.uid_prefix) + ":" + (item.user?.referralCode
                        ?: ""),
                    color = Color.Black,
                    style = Medium(
                        TextSize11()
                    )
                )
            }
        }
    }
}
