/*
 * Composable sheet that gets a RoomChatListViewModel from Koin, asks it to load participants for
 * roomId, and hands its participantCount state, four fixed icons and the honor data to
 * OnlineListBottomSheetContent. Dismissal only calls commonInterface.closeSheet, so the caller
 * decides when the sheet leaves composition. The file-level opt-in covers the experimental
 * Material3 sheet APIs.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.onlineListSheet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.mainScreen.subScreens.chat.room.RoomChatListViewModel
import com.torsatro.app.models.room.HonorParticipantsListResponse
import com.torsatro.app.shared.chat.ChatRepository
import org.jetbrains.compose.resources.DrawableResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ioc1
import torsatro.composeapp.generated.resources.ioc_2
import torsatro.composeapp.generated.resources.ioc_3
import torsatro.composeapp.generated.resources.ioc_4

/*
 * Full-width, transparent bottom sheet listing the room's online participants.
 * The participants are requested once when the sheet is first shown.
 */
@Composable
fun OnlineListBottomSheet(
    roomId: String,
    chatRepository: ChatRepository,
    honorParticipantsListData: HonorParticipantsListResponse.OData?,
    commonInterface: BottomSheetCommonInterface,
) {
    // With skipPartiallyExpanded set, the sheet opens straight to full height with no half-height
    // stop.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val roomChatListViewModel = koinViewModel<RoomChatListViewModel>()

    // The list is not remembered, so it is rebuilt on every recomposition; its order is the order
    // the content receives.
    val drawableList = listOf<DrawableResource>(
        Res.drawable.ioc1,
        Res.drawable.ioc_2,
        Res.drawable.ioc_3,
        Res.drawable.ioc_4,
    )

    // The State object itself is passed on, so the content reads the count and recomposes whenever
    // the view model updates it.
    val participantCount = roomChatListViewModel.participantCount.collectAsState()

    // The Unit key makes the load run once per entry into composition; reopening the sheet
    // composes it again and reloads.
    LaunchedEffect(Unit) {
        roomChatListViewModel.getParticipants(roomId)
    }

    // The empty drag handle, rectangular shape and transparent container leave all visible styling
    // to the content.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = modalBottomSheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {},
    ) {
        OnlineListBottomSheetContent(commonInterface, drawableList, honorParticipantsListData, participantCount)
    }
}
