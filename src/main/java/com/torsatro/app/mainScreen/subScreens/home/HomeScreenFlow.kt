package com.torsatro.app.mainScreen.subScreens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.createRoomBottomSheet.CreateRoomBottomSheet
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.create_room
import com.torsatro.app.theme.white
import org.koin.compose.viewmodel.koinViewModel

/**
 * The Rooms tab (route HomeScreen/{ID}): the room list, whose rows open the room, and with ID "3"
 * the live tab with the live-stream grid.
 */
@Composable
fun HomeScreenFlow(id: String, dashboardViewModel: DashboardViewModel, dashboardRoutes: (String) -> Unit) {
    val homeVm: HomeVm = koinViewModel()
    val rooms by homeVm.rooms.collectAsState()
    val liveStreams by homeVm.liveStreams.collectAsState()
    var showLive by remember(id) { mutableStateOf(id == "3" || dashboardViewModel.consumePendingHomeLiveTab()) }
    var showCreateRoom by remember { mutableStateOf(false) }

    LaunchedEffect(showLive) {
        homeVm.getUserProfile()
        if (showLive) homeVm.getLiveStreams(showLoader = true, isPagination = false) else homeVm.getRooms()
    }
    DisposableEffect(showLive) {
        if (showLive) homeVm.startLiveFirebaseObservation()
        LiveFirebaseObservationDisposable(homeVm)
    }

    LazyColumn(Modifier.fillMaxSize().testTag("HomeScreen")) {
        item {
            Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
                TextButton(onClick = { showLive = false }) { Text("Rooms", color = white) }
                TextButton(onClick = { showLive = true }) { Text("Live", color = white) }
                TextButton(onClick = { showCreateRoom = true }) { Text(stringResource(Res.string.create_room), color = white) }
            }
        }
        when {
            showLive -> item { LiveStreamsGrid(liveStreams, homeVm, dashboardRoutes) }
            rooms.isEmpty() -> item(content = ComposableSingletonsHomeScreenFlow.lambda_1861959336)
            else -> items(rooms, key = { it.id.orEmpty() }) { room ->
                Text(
                    text = "Room ${room.id.orEmpty()}",
                    color = white,
                    modifier = Modifier.fillMaxWidth().padding(16.dp).clickable {
                        dashboardViewModel.handleRoomPushNotification(
                            room.id.orEmpty(),
                            onNavigate = dashboardRoutes,
                            onError = { dashboardViewModel.commonLoading.alertMessage = it }
                        )
                    }
                )
            }
        }
        item(content = ComposableSingletonsHomeScreenFlow.lambda_1594956634)
    }
    if (showCreateRoom) {
        CreateRoomBottomSheet(object : BottomSheetCommonInterface {
            override fun closeSheet() {
                showCreateRoom = false
            }

            override fun moveToRoomCreate(roomId: String, roomName: String) {
                showCreateRoom = false
                dashboardRoutes(DashboardSubScreen.MyRoomNameScreenFlow.createRoute(roomId, roomName))
            }
        })
    }
}
