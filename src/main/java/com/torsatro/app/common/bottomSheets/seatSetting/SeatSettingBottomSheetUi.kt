/*
 * Shows a modal bottom sheet of seat controls for one seat in a room, and a row of tap tiles for
 * each of two action groups. SeatSettingBottomSheet keeps local copies of the mute and lock flags
 * so a tile's label flips as soon as it is tapped. It then turns its callbacks into ShareItem
 * lists and hands each list to SeatSettingItemsRow, which lays the items out as equal-width cells.
 * The caller receives every action through the lambdas and through commonInterface.closeSheet; the
 * sheet does no room work itself.
 */
package com.torsatro.app.common.bottomSheets.seatSetting

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize22

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_mic_1
import torsatro.composeapp.generated.resources.ic_mic_2
import torsatro.composeapp.generated.resources.ic_mic_3
import torsatro.composeapp.generated.resources.ic_mic_4
import torsatro.composeapp.generated.resources.ic_mic_requested
import torsatro.composeapp.generated.resources.ic_take_mic
import torsatro.composeapp.generated.resources.invite_audience_to_mic
import torsatro.composeapp.generated.resources.lock_mike
import torsatro.composeapp.generated.resources.mic_request_needed
import torsatro.composeapp.generated.resources.mute_mike
import torsatro.composeapp.generated.resources.remove_mic_request
import torsatro.composeapp.generated.resources.seat_control
import torsatro.composeapp.generated.resources.take_mike
import torsatro.composeapp.generated.resources.unlock_mike
import torsatro.composeapp.generated.resources.unmute_mike

/**
 * Renders the seat sheet; isCurrentlyMuted and isCurrentlyLocked seed the toggle labels,
 * showLockControl decides whether the lock tile exists, and isMicRequestEnabled picks which
 * mic-request action is offered.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SeatSettingBottomSheet(
    commonInterface: BottomSheetCommonInterface,
    selectedSeat: RoomDetailsResponse.Seat?,
    isCurrentlyMuted: Boolean,
    isCurrentlyLocked: Boolean = false,
    showLockControl: Boolean = true,
    onMuteUser: () -> Unit,
    onTakeMic: () -> Unit,
    onLockMic: () -> Unit,
    onInviteMic: () -> Unit,
    onInviteAudienceToMic: () -> Unit = {},
    isMicRequestEnabled: Boolean = false,
    onMicRequestNeeded: () -> Unit = {},
    onRemoveMicRequest: () -> Unit = {}
) {

    // With skipPartiallyExpanded set, the sheet has no half-open state and opens straight to full
    // height.
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    val softKeyboardController= LocalSoftwareKeyboardController.current

    // The remember keys reset each flag whenever the caller passes a different value, so a tap's
    // local flip lasts only until the caller's value changes.
    var isUserMuted by remember(isCurrentlyMuted) { mutableStateOf(isCurrentlyMuted) }
    var isSeatLocked by remember(isCurrentlyLocked) { mutableStateOf(isCurrentlyLocked) }
    // Read once on first composition; a later change to showLockControl does not add or remove the
    // lock tile while this sheet stays composed.
    val enableLockControl = remember { showLockControl }

    // Keep the local state in sync when the props change
    LaunchedEffect(isCurrentlyMuted) {
        // Example: the caller passes false and the user taps Mute, so the local flag becomes true.
        // If the caller then passes true, the key changes and the flag is set to true again. If
        // the caller keeps passing false, nothing reruns and the flag stays true.
        isUserMuted = isCurrentlyMuted
    }

    LaunchedEffect(isCurrentlyLocked) {
        isSeatLocked = isCurrentlyLocked
    }

    // This is null when no seat is selected or the seat has no user, and in that case the name
    // line under the title is skipped.
    val selectedUserName = selectedSeat?.user?.name

    // Swiping the sheet away or tapping outside it routes to the same closeSheet call as the close
    // icon. The sheet's own container is transparent, rectangular and has no drag handle, because
    // the visible rounded card is drawn by the Box below.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = bottomSheetState,
        shape = RectangleShape,
        containerColor = androidx.compose.ui.graphics.Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
        ) {

        // Clipping comes before background and border, so the fill and the gradient outline both
        // follow the 16dp rounded corners.
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(color = Color(0xFF2F120B))
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize sizes the image to the Box after the Column has been measured, so
            // the backdrop covers the card without changing its height; Crop fills any aspect
            // ratio.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )


            // When the tiles and header are taller than the sheet allows, this lets them scroll
            // instead of being cut off.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .verticalScroll(rememberScrollState())
            ) {

                Spacer(modifier = Modifier.height(10.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight gives the title column all the width left after the close icon,
                    // which pins the icon to the row's end.
                    Column(modifier = Modifier.weight(1f)) {
                        // The explicit fontSize overrides the size carried by the bold style.
                        Text(
                            text = stringResource(Res.string.seat_control),
                            color = androidx.compose.ui.graphics.Color.White,
                            fontSize = 30.sp,
                            style = bold(TextSize22())
                        )
                        selectedUserName?.let { userName ->
                            Text(
                                text = userName,
                                modifier = Modifier.padding(top = 4.dp),
                                color = androidx.compose.ui.graphics.Color.White.copy(alpha = 0.7f),
                                style = semiBold(TextSize13())
                            )
                        }
                    }

                    // This source is remembered across recompositions, and with indication set to
                    // null the close icon shows no ripple on press.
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

                val takeMicLabel = stringResource(Res.string.take_mike)
                val muteMicLabel = stringResource(Res.string.mute_mike)
                val unmuteMicLabel = stringResource(Res.string.unmute_mike)
                val lockMicLabel = stringResource(Res.string.lock_mike)
                val unlockMicLabel = stringResource(Res.string.unlock_mike)


                // This list holds two or three items in a fixed order: take mic, then mute or
                // unmute, then lock or unlock when lock control is on. Example: muted and locked
                // with lock control gives [Take, Unmute, Unlock]; with lock control off it is
                // [Take, Unmute], and each cell then gets half the row.
                val seatActions = buildList {
                    add(
                        ShareItem(
                            title = takeMicLabel,
                            icon = Res.drawable.ic_take_mic,
                            function = { onTakeMic() }
                        )
                    )

                    // Both branches call the same onMuteUser with no argument; only the local flag
                    // shows which direction was meant, and flipping it swaps the label on the next
                    // recomposition.
                    if (isUserMuted) {
                        add(
                            ShareItem(
                                title = unmuteMicLabel,
                                icon = Res.drawable.ic_mic_1,
                                function = {
                                    onMuteUser()
                                    isUserMuted = false
                                }
                            )
                        )
                    } else {
                        add(
                            ShareItem(
                                title = muteMicLabel,
                                icon = Res.drawable.ic_mic_2,
                                function = {
                                    onMuteUser()
                                    isUserMuted = true
                                }
                            )
                        )
                    }

                    if (enableLockControl) {
                        // The lock and unlock tiles use the same icon and differ only in title and
                        // in the value written to isSeatLocked.
                        if (isSeatLocked) {
                            add(
                                ShareItem(
                                    title = unlockMicLabel,
                                    icon = Res.drawable.ic_mic_3,
                                    function = {
                                        onLockMic()
                                        isSeatLocked = false
                                    }
                                )
                            )
                        } else {
                            add(
                                ShareItem(
                                    title = lockMicLabel,
                                    icon = Res.drawable.ic_mic_3,
                                    function = {
                                        onLockMic()
                                        isSeatLocked = true
                                    }
                                )
                            )
                        }
                    }
                }

                // This list always has two items. isMicRequestEnabled picks the second item's
                // title and callback, but it has no local copy, so that label changes only when
                // the caller passes a new value.
                val micRequestActions = listOf(
                    ShareItem(
                        title = stringResource(Res.string.invite_audience_to_mic),
                        icon = Res.drawable.ic_mic_4,
                        function = {
                            onInviteAudienceToMic()
                        }
                    ),
                    ShareItem(
                        title = stringResource(
                            if (isMicRequestEnabled) Res.string.remove_mic_request else Res.string.mic_request_needed
                        ),
                        icon = Res.drawable.ic_mic_requested,
                        function = {
                            if (isMicRequestEnabled) {
                                // The callback is chosen when the tile is tapped, from the
                                // isMicRequestEnabled value captured in this composition, so it
                                // always matches the label shown.
                                onRemoveMicRequest()
                            } else {
                                onMicRequestNeeded()
                            }
                        }
                    )
                )

                // With no column count passed, the row has as many cells as items, so the seat
                // actions fill the width.
                SeatSettingItemsRow(seatActions)

                Spacer(modifier = Modifier.height(10.dp))

                // Three columns for two items leave one empty cell, so these tiles are a third of
                // the row wide. That matches a three-item seat row, but they are narrower than the
                // tiles of a two-item seat row.
                SeatSettingItemsRow(micRequestActions, 3)


                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}

/**
 * Lays out items in one row of equal-weight cells, and columns sets how many cells the row is
 * split into. Each cell is a tappable tile with the item's icon above its centred title.
 */
@Composable
private fun SeatSettingItemsRow(
    items: List<ShareItem>,
    columns: Int = items.size
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Every cell and every padding spacer has weight 1 and there is a 10dp gap between each
        // pair. Example: 2 items with columns 3 give 3 children and two gaps, so each cell is
        // (width − 20dp) / 3.
        items.forEach { item ->
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only the 82dp tile runs the item's function on a tap; the title text below it
                // does not respond to taps.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(82.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            androidx.compose.ui.graphics.Color.White.copy(alpha = 0.1f)
                        )
                        .clickable {
                            item.function()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The title serves as the content description, so screen readers announce the
                    // same label that is shown under the tile.
                    Image(
                        modifier = Modifier.size(65.dp),
                        painter = painterResource(item.icon),
                        contentDescription = item.title
                    )
                }

                androidx.compose.foundation.layout.Spacer(modifier = Modifier.height(6.dp))

                Text(
                    text = item.title,
                    modifier = Modifier.fillMaxWidth(),
                    color = androidx.compose.ui.graphics.Color.White,
                    style = semiBold(TextSize13()),
                    textAlign = TextAlign.Center
                )
            }
        }

        // Pad with empty cells so items keep the same width as a full row
        repeat((columns - items.size).coerceAtLeast(0)) {
            // When items outnumber columns the count is clamped to zero, so no spacers are added
            // and the items share the whole row.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
