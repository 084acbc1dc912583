/*
 * Shows a mic queue as a modal bottom sheet: it asks MyRoomVm to load seat requests for a room,
 * observes the view model's seatRequestsResponse state, and renders either an empty message or one
 * queue row per request plus a Line Up button. The sheet reaches the rest of the app only through
 * BottomSheetCommonInterface, calling closeSheet on dismiss or from the close icon and
 * moveNextScreen from the button. QueueSelectionUi draws one row; its selected flag switches the
 * background gradient and text colors, and a from value of "1" adds a mic end icon with its own
 * click callback. A second QueueSelectionUi overload maps a DummyEntry onto the full row with
 * fixed user details.
 */
package com.torsatro.app.common.bottomSheets.micBottomSheets.micQueue1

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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.DummyEntry
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.getSeatRequestsList
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.black
import com.torsatro.app.theme.white
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.mainButtonGradient4

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_copy
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_mic_end
import torsatro.composeapp.generated.resources.ic_name_iocs
import torsatro.composeapp.generated.resources.ic_placeholder
import torsatro.composeapp.generated.resources.ic_profile_images
import torsatro.composeapp.generated.resources.line_up
import torsatro.composeapp.generated.resources.no_queue_requests

/**
 * The sheet loads its own data, so composing it with a room id is enough: the request list fetch
 * starts on first composition, and the caller does not have to call getSeatRequestsList
 * beforehand.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun MicQueueOneBottomSheet(roomId:String,myRoomVm: MyRoomVm, commonInterface: BottomSheetCommonInterface) {
    // Skipping the partially expanded state makes the sheet open straight to full height and, when
    // dragged down, go to hidden rather than stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // collectAsState subscribes to the view model's state, so each new response recomposes the
    // sheet and updates the count, the list and the button together.
    val seatRequestsResponse by myRoomVm.seatRequestsResponse.collectAsState()

    // Any missing level (no response yet, no oData, or no requests) falls back to an empty list,
    // so until a response with requests arrives the sheet shows the empty message, a count of 0
    // and no Line Up button.
    val requests = seatRequestsResponse?.oData?.requests ?: emptyList()

    // Keyed on roomId, the fetch runs once when the sheet enters composition, not on every
    // recomposition, and runs again (cancelling the earlier effect) only if a different roomId is
    // passed in.
    LaunchedEffect(roomId) {
        myRoomVm.getSeatRequestsList(roomId = roomId)
    }

    // Swipe-down or outside-tap dismissal here and the close icon below both call closeSheet, and
    // the sheet keeps no open or closed flag of its own. The container is transparent and
    // rectangular with an empty drag handle, so the only visible panel is the rounded Box inside.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {

        // Clip comes before background so the dark fill follows the 16dp rounded corners; the
        // border uses the same shape so its gradient outline lines up with the clipped edge, and
        // the 12dp horizontal padding keeps the panel off the screen edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF2F120B))
                .border(
                    1.dp,
                    mainButtonGradient,
                    RoundedCornerShape(16.dp)
                ), contentAlignment = Alignment.TopStart
        ) {

            // matchParentSize sizes the backdrop to the Box once the Column has been measured, so
            // the image covers the panel without adding to its height; being declared first, it is
            // drawn beneath the Column.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )


            // The outer Column has no horizontal padding so the Line Up area below can span the
            // full panel width, while the inner Column pads only the header and list by 12dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth(), verticalArrangement = Arrangement.Top,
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
                        // weight(1f) lets the title take all space left after the close icon,
                        // keeping the icon pinned at the right end; the count is the size of the
                        // derived list, e.g. three requests show Mic Queue (3).
                        Text(
                            modifier = Modifier.weight(1f),
                            text = "Mic Queue (${requests.size})",
                            style = bold(TextSize22()),
                            color = white
                        )
                        // indication = null removes the ripple; the interaction source is
                        // remembered so the same instance is kept across recompositions.
                        Image(
                            painter = painterResource(Res.drawable.ic_close_new),
                            contentDescription = null,
                            modifier = Modifier.clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { commonInterface.closeSheet() },
                        )
                    }
                    Spacer(modifier = Modifier.height(10.dp))

                    // Show "No queue requests" text if the list is empty, otherwise show LazyColumn
                    if (requests.isEmpty()) {
                        // The 40dp vertical padding gives the empty state some height, since the
                        // panel otherwise sizes to its content.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 40.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = stringResource(Res.string.no_queue_requests),
                                style = Medium(TextSize14()),
                                color = white,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                    } else {
                        LazyColumn {
                            // Positions come from the list index plus one, so the first request
                            // shows 1 and the third shows 3; with userImageUrl left at its default
                            // null, each row uses the bundled profile image.
                            itemsIndexed(requests) { index, _ ->
                                QueueSelectionUi(
                                    queuePosition = "${index + 1}", // Queue position starts from 1
                                    userName = "",
                                    uid = "",
                                    isSelected = false,
                                    onClick = {},
                                    onQueueClicked = {}
                                )
                            }
                        }
                    }
                }

                // "Line Up" button at the bottom of the column
                if (requests.isNotEmpty()) {
                    // Only the bottom corners are rounded, matching the panel's 16dp bottom
                    // corners, since this strip is the last child and spans the full panel width.
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .height(70.dp)
                        .align(Alignment.CenterHorizontally)
                        .clip(
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomEnd = 16.dp,
                                bottomStart = 16.dp
                            )
                        )
                        , contentAlignment = Alignment.TopStart
                    ){
                        // The backdrop is drawn again here with the same bottom-only clip, so the
                        // button strip has its own copy of the gradient, drawn over the panel's
                        // backdrop.
                        Image(
                            painter = painterResource(Res.drawable.ic_gradient_back),
                            contentDescription = null,
                            modifier = Modifier.matchParentSize().clip(
                                RoundedCornerShape(
                                    topStart = 0.dp,
                                    topEnd = 0.dp,
                                    bottomEnd = 16.dp,
                                    bottomStart = 16.dp
                                )
                            ),
                            contentScale = ContentScale.Crop
                        )
                        Row(
                            modifier = Modifier.fillMaxSize().padding(12.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
                        ){
                            // Pressing the button hands control to the caller through
                            // moveNextScreen; the sheet does not close itself here or pass any
                            // request data along.
                            MainButton(
                                heading = stringResource(Res.string.line_up).toString(),
                                clicked = { commonInterface.moveNextScreen() }
                            )
                        }
                    }

                }
            }

        }
    }
}
// Overload that fills the row with sample user data
@Composable
fun QueueSelectionUi(
    from: String = "",
    gift: DummyEntry,
    isSelected: Boolean,
    onClick: () -> Unit,
    onQueueClicked: () -> Unit
) {
    // Delegates to the full overload, using gift.type as the position text; with the fixed name
    // and UID, rows built this way differ only in position and selection state.
    QueueSelectionUi(
        from = from,
        queuePosition = gift.type, // Queue position from the gift object
        userName = "John Doe", // Example user name
        uid = "123456789", // Example UID
        userImageUrl = null, // You can pass a URL or null for default image

        isSelected = isSelected,
        onClick = onClick,
        onQueueClicked = onQueueClicked
    )
}

/**
 * Draws a single queue row from its parameters alone and remembers nothing, so the caller owns the
 * selection state and must pass a new isSelected to change the look.
 */
@Composable
fun QueueSelectionUi(
    from: String = "",
    queuePosition: String,
    userName: String,
    uid: String,
    userImageUrl: String? = null, // URL for user image, optional

    isSelected: Boolean,
    onClick: () -> Unit,
    onQueueClicked: () -> Unit
) {
    // Selected rows get the mainButtonGradient fill with black text and icons, and unselected rows
    // get mainButtonGradient4 with white; both use an 8dp rounded shape.
    val gradientBackModifier = if (isSelected) {
        Modifier.background(mainButtonGradient, RoundedCornerShape(8.dp))
    } else {
        Modifier.background(mainButtonGradient4, RoundedCornerShape(8.dp))
    }

    // Modifier order matters: padding comes before the background and clickable, so 7dp at the top
    // and bottom of the 90dp height stay empty, and the filled, tappable card is 90 - 14 = 76dp
    // tall, leaving visible gaps between rows in a list.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(90.dp)
            .padding(vertical = 7.dp)
            .then(gradientBackModifier)
            .clickable { onClick() },
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Queue Position Text
                Text(
                    text = queuePosition,
                    style = bold(TextSize16()),
                    color = if (isSelected) black else white
                )
                Spacer(modifier = Modifier.width(6.dp))

                // User Image
                Box(
                    modifier = Modifier
                        .size(54.dp)
                        .align(Alignment.CenterVertically),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Use a default image if userImageUrl is null or blank, otherwise use the provided URL
                    if (!userImageUrl.isNullOrBlank()) {
                        // A non-blank URL is loaded through LocalNetworkImage and clipped to a
                        // circle by the 50 percent corner shape; null, empty or whitespace-only
                        // values use the bundled profile image instead, unclipped and stretched
                        // with FillBounds to the 54dp box.
                        LocalNetworkImage(
                            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(50)) ,
                            url = userImageUrl,
                            contentScale = ContentScale.Crop,
                            placeHolder = Res.drawable.ic_placeholder
                        )
                    } else {
                        Image(
                            painter = painterResource(Res.drawable.ic_profile_images), // Default image
                            contentDescription = "",
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }

                // Column for user name, gender badge, and UID
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Row for user name and gender badge
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            modifier = Modifier.weight(1f),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(5.dp)
                        ) {
                            Text(
                                text = userName,
                                style = bold(TextSize19()),
                                color = if (isSelected) black else white
                            )
                            // Gender badge
                            Box(
                                modifier = Modifier
                                    .background(
                                        shape = RoundedCornerShape(10.dp),
                                        color = white.copy(alpha = 0.1f)
                                    )
                                    .padding(horizontal = 12.dp, vertical = 6.dp)
                            ) {
                                // The badge always shows the same ic_name_iocs icon; no parameter
                                // changes it.
                                Image(
                                    painter = painterResource(Res.drawable.ic_name_iocs),
                                    contentDescription = ""
                                )
                            }
                        }
                    }

                    // Row for UID
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // wrapContentWidth makes the pill only as wide as the UID text plus the
                        // copy icon, at a fixed 30dp height.
                        Box(
                            modifier = Modifier
                                .wrapContentWidth()
                                .height(30.dp)
                                .background(
                                    shape = RoundedCornerShape(6.dp),
                                    color = white.copy(alpha = 0.1f)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Row(
                                modifier = Modifier.padding(horizontal = 10.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The prefix is always shown, so an empty uid renders as just
                                // UID:.
                                Text(
                                    text = "UID:$uid",
                                    color = if (isSelected) black else white,
                                    textAlign = TextAlign.Center,
                                    style = TextSize11()
                                )
                                Spacer(modifier = Modifier.width(8.dp))
                                // The copy icon is tinted to match the text color of the current
                                // selection state; it has no click handler of its own, so tapping
                                // it counts as tapping the row.
                                Image(
                                    painter = painterResource(Res.drawable.ic_copy),
                                    contentDescription = "",
                                    modifier = Modifier.size(16.dp),
                                    colorFilter = ColorFilter.tint(if (isSelected) Color.Black else Color.White)
                                )
                            }
                        }
                    }
                }
                // The mic end icon appears only when from is exactly "1"; with the default empty
                // value, as used by MicQueueOneBottomSheet, it is left out and onQueueClicked can
                // never fire.
                if (from == "1"){
                    // Mic End Image
                    Box(
                        modifier = Modifier
                            .size(54.dp)
                            .align(Alignment.CenterVertically),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Image(
                            painter = painterResource(Res.drawable.ic_mic_end),
                            contentDescription = "",
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable {
                                    // This clickable sits inside the row's clickable, so a tap on
                                    // the icon is consumed here and runs only onQueueClicked, not
                                    // the row's onClick.
                                    onQueueClicked()
                                },
                            contentScale = ContentScale.FillBounds
                        )
                    }
                }

            }
        }
    }
}
