/*
 * Shows a room's seat request queue in a modal bottom sheet and lets the user reject one picked
 * request after confirming it. The list comes from the view model's seatRequestsResponse flow.
 * Each row gets the whole list, its own index and a shared selected-index state. The footer button
 * opens a confirmation dialog only once an index is set. A positive answer sends a "reject" action
 * through handleSeatRequest. A successful reject, the close icon and dismissing the sheet all end
 * in commonInterface.closeSheet.
 */
package com.torsatro.app.common.bottomSheets.micBottomSheets.micQueue3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.RejectedButton
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.cancel_queue
import torsatro.composeapp.generated.resources.cancel_queue_confirmation
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.mic_queue
import unnamed.AlertMessageDialog

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MicQueueThreeBottomSheet(roomId: String, myRoomVm: MyRoomVm, commonInterface: BottomSheetCommonInterface) {

    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-open step.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // collectAsState recomposes the sheet whenever the view model emits a new response. The header
    // count, the rows and the id check in the dialog all read this value.
    val seatRequestsResponse by myRoomVm.seatRequestsResponse.collectAsState()
    // If the response, its oData or its requests is null, this is an empty list, so the header
    // shows (0) and no rows are drawn.
    val requests = seatRequestsResponse?.oData?.requests.orEmpty()

    // Starts as null, meaning no row is picked. The same state object goes to every MicQueueItem
    // and is read by the footer button.
    val selectedItemIndex = remember { mutableStateOf<Int?>(null) }
    // The id of the picked row, taken from the list as it was when the row was picked.
    val selectedRequestId = remember(selectedItemIndex.value) { selectedItemIndex.value?.let { index -> requests.getOrNull(index)?.requestId } }
    // Set to true only by the footer button, and only when an index is picked. It is set back to
    // false on the first callback from the dialog.
    var showCancelConfirmationDialog by remember { mutableStateOf(false) }

    if(showCancelConfirmationDialog){
        // The dialog is part of the composition only while the flag is true, so clearing the flag
        // removes it.
        AlertMessageDialog(
            title = stringResource(Res.string.cancel_queue_confirmation),
            okText = stringResource(Res.string.confirm),
            dismissText = stringResource(Res.string.cancel)
        ){
            // The flag is cleared before the answer is checked, so the dialog closes on either
            // answer.
            showCancelConfirmationDialog = false
            // Only a true answer goes on to the request. Any other answer just closes the dialog.
            if(it){
                // The request id is taken when the row is picked. If that request has left the
                // list since it was picked, no request is sent.
                selectedRequestId?.takeIf { id -> id.isNotBlank() && requests.any { r -> r.requestId == id } }?.let { requestId ->
                    myRoomVm.handleSeatRequest(roomId = roomId, requestId = requestId, action = "reject",onSuccess = { commonInterface.closeSheet() })
                }
            }
        }
    }

    // The sheet is only a frame: it has a transparent container, a rectangular shape and an empty
    // dragHandle, so no handle is drawn. The rounded card inside it is what shows.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = bottomSheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = { },
    ) {

        // clip comes before background, so the dark fill takes the 16dp rounded corners. The
        // gradient border uses the same shape.
        Box(Modifier.fillMaxWidth().padding(horizontal = 12.dp).clip(RoundedCornerShape(16.dp)).background(Color(0xFF2F120B)).border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp))) {
            // matchParentSize fits the image to the Box's size without adding to it. Because it is
            // drawn first, it sits behind the Column.
            Image(painterResource(Res.drawable.ic_gradient_back), contentDescription = null, modifier = Modifier.matchParentSize(), contentScale = ContentScale.Crop)
            Column(Modifier.fillMaxWidth()) {
                Column(Modifier.fillMaxWidth().padding(horizontal = 14.dp)) {
                    Spacer(Modifier.height(10.dp))
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) lets the title take all the width the close icon leaves,
                        // which keeps the icon at the right edge.
                        Text(text = stringResource(Res.string.mic_queue) + " (${requests.size})", modifier = Modifier.weight(1f), color = white, style = TextSize22().bold())
                        // indication = null turns off the ripple on the close icon.
                        Image(painterResource(Res.drawable.ic_close_new), contentDescription = null, modifier = Modifier.clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { commonInterface.closeSheet() }))
                    }
                    Spacer(Modifier.height(10.dp))
                    LazyColumn {
                        // The item value is ignored, because each row reads its own entry from
                        // requests by index.
                        itemsIndexed(requests) { index, _ ->
                            MicQueueItem(requests = requests, index = index, myRoomVm = myRoomVm, commonInterface = commonInterface, selectedItemIndex = selectedItemIndex)
                        }
                    }
                }
                // This is a 70dp footer. Only its bottom corners are rounded, to match the card's
                // lower edge.
                Box(modifier = Modifier.fillMaxWidth().height(70.dp).align(Alignment.CenterHorizontally).clip(RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp))) {
                    Image(painter = painterResource(Res.drawable.ic_gradient_back), contentDescription = null, modifier = Modifier.matchParentSize().clip(RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)), contentScale = ContentScale.Crop)
                    Row(Modifier.fillMaxSize().padding(12.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                        RejectedButton(heading = stringResource(Res.string.cancel_queue)){
                            // If no row is picked, a tap does nothing and no dialog opens.
                            if (selectedItemIndex.value != null) {
                                showCancelConfirmationDialog = true
                            }
                        }
                    }
                }
            }
        }
    }

}
