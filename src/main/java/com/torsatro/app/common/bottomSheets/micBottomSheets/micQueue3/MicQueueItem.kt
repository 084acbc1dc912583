package com.torsatro.app.common.bottomSheets.micBottomSheets.micQueue3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.models.room.SeatRequestsListResponse
import com.torsatro.app.models.room.displayUid
import com.torsatro.app.theme.white

/**
 * One request of the mic queue: the requester and the seat asked for; a tap selects the request (for
 * "Cancel queue"), a tap on the selected request moves on to placing it on its seat.
 */
@Composable
fun MicQueueItem(
    requests: List<SeatRequestsListResponse.SeatRequest>,
    index: Int,
    myRoomVm: MyRoomVm,
    commonInterface: BottomSheetCommonInterface,
    selectedItemIndex: MutableState<Int?>,
) {
    val request = requests[index]
    Row(
        Modifier.fillMaxWidth()
            .background(if (selectedItemIndex.value == index) Color(0x33FFFFFF) else Color.Transparent)
            .clickable {
                if (selectedItemIndex.value == index) commonInterface.moveNextScreen()
                selectedItemIndex.value = index
                myRoomVm.selectedSeatRequest = request
            }
            .padding(vertical = 8.dp)
    ) {
        Text(
            text = "${index + 1}. ${request.user?.name ?: request.user?.username ?: request.displayUid()} — ${request.seatNumber.orEmpty()}",
            color = white
        )
    }
}
