/*
 * Renders a mic-queue modal bottom sheet for one room. It collects room details from MyRoomVm,
 * combines them with the view model's selected seat request through gridSeatsWithPendingRequest,
 * and draws the result as a seat grid. MicQueueSeatGrid turns the room data into a layout with
 * seatGridLayout and passes each grid index to MicQueueSeatItem, which takes the seat at that same
 * index in the list. Both the close icon and dismissing the sheet call closeSheet on the shared
 * interface. Confirm sends an accept action for the selected request, and its completion callback
 * clears selectedSeatRequest before closing the sheet.
 */
package com.torsatro.app.common.bottomSheets.micBottomSheets.micQueue2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.room.SeatLayoutRows
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.gridSeatsWithPendingRequest
import com.torsatro.app.models.room.seatGridLayout
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_slot_not_available
import torsatro.composeapp.generated.resources.mic_queue

/**
 * Opts into the experimental Material 3 API that ModalBottomSheet and its state need. The room id
 * is used only for the accept call, and the view model supplies both the room details and the
 * selected request.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun MicQueueTwoBottomSheet(
    roomId: String,
    myRoomVm: MyRoomVm,
    commonInterface: BottomSheetCommonInterface
) {

    // Passing true as the first argument skips the partially expanded state, so the sheet is
    // either fully expanded or hidden.
    val sheetState = rememberModalBottomSheetState(true)

    // Collecting the flow as state recomposes the sheet whenever new room details arrive. Until
    // then the response and roomData are null, and that null is passed on to every helper below.
    val roomDetailsResponse by myRoomVm.roomDetailResponse.collectAsState()
    val roomData = roomDetailsResponse?.oData
    // The same selected request is used both to build the grid and, later, as the target of the
    // Confirm action.
    val selectedRequest = myRoomVm.selectedSeatRequest


    // Recomputed on each recomposition. The list is indexed by grid position, so its order must
    // match the order in which MicQueueSeatGrid emits cells.
    val slotSeatItems = roomData.gridSeatsWithPendingRequest(selectedRequest)


    // The container colour is transparent and the drag handle slot is empty, so what shows is the
    // rounded, bordered Box below with its own background colour.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        containerColor = Color.Transparent,
        dragHandle = {
        },
        content = {
            Box (
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFF2F120B))
                    .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // Drawn first inside the Box so it sits behind the column. It fills the box's
                // bounds and is cropped to cover them, and the outer clip keeps it within the
                // rounded corners.
                Image(
                    painter = painterResource(Res.drawable.ic_gradient_back),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(modifier = Modifier.height(10.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(Res.string.mic_queue),
                                modifier = Modifier.weight(1f),
                                color = white,
                                style = bold(TextSize22())
                            )
                            // Remembered so the same interaction source survives recomposition.
                            // Because indication is null, tapping the close icon shows no ripple.
                            val interactionSource = remember { MutableInteractionSource() }
                            Image(
                                painter = painterResource(Res.drawable.ic_close_new),
                                contentDescription = null,
                                modifier = Modifier.clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = {
                                        commonInterface.closeSheet()
                                    }
                                )
                            )
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                        MicQueueSeatGrid(
                            roomData = roomData,
                            slotSeats = slotSeatItems
                        )
                    }
                    // Footer with a fixed 70 dp height. Its bottom corners are clipped at 16 dp to
                    // match the radius of the outer container.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(70.dp)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(
                                bottomStart = 16.dp,
                                bottomEnd = 16.dp
                            ))
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.ic_gradient_back),
                            contentDescription = null,
                            modifier = Modifier
                                .matchParentSize()
                                .clip(RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)),
                            contentScale = ContentScale.Crop
                        )
                        Row(
                            modifier = Modifier.fillMaxSize()
                                .padding(12.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The click does nothing when no request is selected or its id is
                            // blank. orEmpty turns a null request or a null id into an empty
                            // string, so both cases fail the isNotBlank check.
                            MainButton(
                                heading = stringResource(Res.string.confirm),
                                clicked = {
                                    val requestId = selectedRequest?.requestId.orEmpty()
                                    if (requestId.isNotBlank()) {
                                        // The action is the literal string accept. The trailing
                                        // lambda is the callback that handleSeatRequest invokes
                                        // when it completes.
                                        myRoomVm.handleSeatRequest(
                                            roomId = roomId,
                                            requestId = requestId,
                                            action = "accept"
                                        ) {
                                            // Clearing the selection before closing means a
                                            // reopened sheet starts with no selected request, so
                                            // Confirm does nothing until a new request is chosen.
                                            myRoomVm.selectedSeatRequest = null
                                            commonInterface.closeSheet()
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
            }
        },
        shape = RectangleShape,
        tonalElevation = 10.dp,
    )
}

/**
 * Lays out one MicQueueSeatItem per cell of the room's seat layout. Cell index i is paired with
 * slotSeats[i] and labelled with the 1-based number i + 1.
 */
@Composable
fun MicQueueSeatGrid(
    roomData: RoomDetailsResponse.OData?,
    slotSeats: List<RoomDetailsResponse.Seat?>
) {
    // When seatGridLayout returns null, the function returns early and the grid draws nothing.
    val layout = roomData.seatGridLayout() ?: return

    // getOrNull gives a cell past the end of slotSeats a null profile instead of throwing. For
    // example, index 7 against a six-item list renders the not-available icon labelled No8.
    SeatLayoutRows(
        layout = layout,
        rowSpacing = 6.dp,
        columnSpacing = 6.dp
    ) { index ->
        MicQueueSeatItem(
            profile = slotSeats.getOrNull(index),
            seatNumber = (index + 1).toString()
        )
    }
}

/**
 * Draws one seat cell: a circular avatar when the seat has a user id, otherwise a not-available
 * icon, with the user's name or a seat label beneath.
 */
@Composable
fun MicQueueSeatItem(
    profile: RoomDetailsResponse.Seat?,
    seatNumber: String
) {
    val userId = profile?.user?.id
    // A seat counts as occupied only when its user id is non-null. A seat whose user has a name or
    // image but no id is drawn as empty.
    val isAvailable = userId != null
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // Caps the avatar at 46 dp but shrinks it to the cell width when the cell is narrower. For
        // example, a 40 dp cell gives a 40 dp avatar, and a 60 dp cell gives a 46 dp one.
        val avatarSize = minOf(maxWidth, 46.dp)
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.size(avatarSize),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(avatarSize)
                        .border(1.dp, mainButtonGradient, CircleShape)
                        .background(
                            color = white.copy(alpha = 0.15f),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    if (isAvailable) {
                        // A missing image url is passed as an empty string, and the placeholder
                        // avatar drawable is supplied as the fallback.
                        LocalNetworkImage(
                            url = profile?.user?.userImageUrl.orEmpty(),
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(4.dp)
                                .clip(CircleShape),
                            contentScale = ContentScale.Crop,
                            fallbackDrawable = Res.drawable.ic_placeholder_user_avatar_2
                        )
                    } else {
                        // The icon takes 55 percent of the avatar size, so a 46 dp avatar shows a
                        // 25.3 dp icon centred in the circle.
                        Image(
                            painter = painterResource(Res.drawable.ic_slot_not_available),
                            contentDescription = "",
                            modifier = Modifier
                                .size(avatarSize * 0.55f)
                                .clip(CircleShape),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(2.dp))

            // Occupied seats show the user's name, or an empty string when the name is null. Empty
            // seats show No followed by the 1-based seat number, such as No3 for index 2. Long
            // text is cut to one line with an ellipsis.
            Text(
                text = if (isAvailable) profile?.user?.name.orEmpty() else "No$seatNumber",
                color = white,
                style = Medium(TextSize10()),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
