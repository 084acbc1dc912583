/*
 * Builds the home screen as one lazy column with a Rooms/Live switch at the top. The showLive flag
 * comes from the route id or a pending request on the dashboard view model, and each change of it
 * triggers loading from HomeVm. A keyed DisposableEffect starts the Firebase live-stream
 * observation in live mode and hands its disposal to LiveFirebaseObservationDisposable. Taps on
 * events, rooms and a newly created room all leave the screen through dashboardRoutes, with routes
 * built by DashboardSubScreen or by the dashboard view model.
 */
package com.torsatro.app.mainScreen.subScreens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.CreateRoomBottomSheet
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.socialMedia.socialMediaKit
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.create_room
import torsatro.composeapp.generated.resources.ic_count
import torsatro.composeapp.generated.resources.ic_empty_home
import torsatro.composeapp.generated.resources.members
import torsatro.composeapp.generated.resources.no_rooms_found_home
import com.torsatro.app.theme.white
import org.koin.compose.viewmodel.koinViewModel

/**
 * The Rooms tab (route HomeScreen/{ID}): the banners, which open their link, the events, which
 * open their details, and the room list, whose rows open the room; with ID "3" the live tab with
 * the live-stream grid.
 */
@Composable
fun HomeScreenFlow(id: String, dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    // koinViewModel resolves HomeVm from Koin for the current view model store owner, so the
    // instance outlives recomposition.
    val homeVm: HomeVm = koinViewModel()
    // Both flows start as empty lists, so the first frame shows the empty room state and an empty
    // grid until data arrives.
    val rooms by homeVm.rooms.collectAsState()
    val liveStreams by homeVm.liveStreams.collectAsState()
    // These delegate to MutableState fields on HomeVm, so reading them here recomposes the screen
    // when a load stores new data; both are null until then.
    val homeData by homeVm.homeData
    val homeEventData by homeVm.homeEventData
    val socialMedia = socialMediaKit()
    // remember(id) runs the initializer again only when id changes. Because || short-circuits, an
    // id of "3" leaves the pending live-tab request unconsumed; any other id consumes it.
    var showLive by remember(id) { mutableStateOf(id == "3" || dashboardViewModel.consumePendingHomeLiveTab()) }
    // This is not keyed on id, so an open create-room sheet stays open across route changes.
    var showCreateRoom by remember { mutableStateOf(false) }

    // Keyed on showLive, this runs on first composition and on every switch. Going Rooms → Live →
    // Rooms refetches the profile each time, and also the home data and rooms.
    LaunchedEffect(showLive) {
        homeVm.getUserProfile()
        // Live mode asks for page 1 with the loader, which replaces any list already held.
        if (showLive) homeVm.getLiveStreams(showLoader = true, isPagination = false) else {
            homeVm.getHomeData()
            homeVm.getRooms()
        }
    }
    // On a change of showLive, the previous effect is disposed before this one runs. Observation
    // starts only in live mode, and startLiveFirebaseObservation ignores the call if a job is
    // already active.
    DisposableEffect(showLive) {
        if (showLive) homeVm.startLiveFirebaseObservation()
        // The last expression is the effect's disposal result; it runs on each key change and when
        // the screen leaves composition.
        LiveFirebaseObservationDisposable(homeVm)
    }

    LazyColumn(Modifier.fillMaxSize().testTag("HomeScreen")) {
        item {
            Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
                // These buttons only flip local state; the effects above do the loading for the
                // new mode.
                TextButton(onClick = { showLive = false }) { Text("Rooms", color = white) }
                TextButton(onClick = { showLive = true }) { Text("Live", color = white) }
                TextButton(onClick = { showCreateRoom = true }) { Text(stringResource(Res.string.create_room), color = white) }
            }
        }
        if (showLive) {
            // The whole grid is one lazy item, so the column does not recycle individual streams.
            item { LiveStreamsGrid(liveStreams, homeVm, dashboardRoutes) }
        } else {
            // With homeData still null, orEmpty yields no banner rows. A banner without a link
            // passes an empty string to openUrl.
            items(homeData?.appBanners.orEmpty()) { banner ->
                LocalNetworkImage(
                    Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp).height(120.dp)
                        .clip(RoundedCornerShape(10.dp)).testTag("HomeBanner")
                        .clickable { socialMedia.openUrl(banner.linkUrl.orEmpty()) },
                    banner.image.orEmpty()
                )
            }
            val events = homeEventData?.events.orEmpty()
            // The placeholder item appears only when there are no events, including while event
            // data is still null.
            if (events.isEmpty()) item(content = ComposableSingletonsHomeScreenFlow.emptyEventsItem)
            items(events) { event ->
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp).clickable {
                        // A missing event id becomes an empty route argument.
                        dashboardRoutes(DashboardSubScreen.EventDetailsScreen.createRoute(event.id.orEmpty()))
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    LocalNetworkImage(Modifier.size(64.dp).clip(RoundedCornerShape(10.dp)), event.bannerImage.orEmpty())
                    Spacer(Modifier.width(10.dp))
                    Column {
                        Text(event.title.orEmpty(), color = white)
                        Text("${event.participantCountFormatted.orEmpty()} ${stringResource(Res.string.members)}", color = white)
                    }
                }
            }
            // Rooms start as an empty list, so this empty state also shows before the first room
            // load finishes.
            if (rooms.isEmpty()) item {
                EmptyScreenHome(icon = Res.drawable.ic_empty_home, message = stringResource(Res.string.no_rooms_found_home),
                    action = "", showButton = false, buttonText = "", paddingBottom = 0.dp, onClick = {})
            }
            // Rows are keyed by room id so that each row's composition follows its room when the
            // list changes.
            items(rooms, key = { it.id.orEmpty() }) { room ->
                Row(
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).clickable {
                        // Opening a room goes through the dashboard view model, which gets the
                        // navigation callback and an error callback that puts the message into the
                        // shared alert.
                        dashboardViewModel.handleRoomPushNotification(
                            room.id.orEmpty(),
                            onNavigate = dashboardRoutes,
                            onError = { dashboardViewModel.commonLoading.alertMessage = it }
                        )
                    },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    LocalNetworkImage(Modifier.size(48.dp).clip(CircleShape), room.avatarUrl.orEmpty())
                    Spacer(Modifier.width(10.dp))
                    Column {
                        Text(room.name.orEmpty(), color = white)
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Image(painterResource(Res.drawable.ic_count), contentDescription = null, modifier = Modifier.size(14.dp))
                            // The leading space separates the count from the 14dp icon.
                            Text(" ${room.activeMemberCount.orEmpty()} ${stringResource(Res.string.members)}", color = white)
                        }
                    }
                }
            }
        }
        // The bottom spacer is the last item in both modes.
        item(content = ComposableSingletonsHomeScreenFlow.bottomSpacerItem)
    }
    // The sheet is composed only while the flag is set, and both callbacks clear it.
    if (showCreateRoom) {
        CreateRoomBottomSheet(object : BottomSheetCommonInterface {
            override fun closeSheet() {
                showCreateRoom = false
            }

            // The sheet is closed first, then the route for the new room is built from its id and
            // name.
            override fun moveToRoomCreate(roomId: String, roomName: String) {
                showCreateRoom = false
                dashboardRoutes(DashboardSubScreen.MyRoomNameScreenFlow.createRoute(roomId, roomName))
            }
        })
    }
}
