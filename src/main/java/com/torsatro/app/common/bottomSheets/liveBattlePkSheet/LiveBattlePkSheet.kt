/*
 * Shows two modal bottom sheets for inviting live streamers into a PK battle: one plain teammate
 * invite sheet, and one that also asks for a battle duration. Each sheet holds its own search
 * text, debounces it and reports it upward through onSearchStreamers. The caller then sends
 * results back in through streamers and searchCompleted. Both sheets draw the same card chrome and
 * the same streamer list, and they keep the invited ids locally so each streamer can be invited
 * once while the sheet stays composed. The duration sheet also passes the round length in minutes,
 * derived from the chosen option index.
 */
package com.torsatro.app.common.bottomSheets.liveBattlePkSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.SimpleInputFieldSearchWithError
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.pkRoomSheet.PkInviteRoom
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.theme.Black
import com.torsatro.app.theme.MainButtonGradient
import com.torsatro.app.theme.MainButtonGradient1
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.White
import com.torsatro.app.theme.bold

import kotlinx.coroutines.delay

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.battle_15_min
import torsatro.composeapp.generated.resources.battle_30_min
import torsatro.composeapp.generated.resources.battle_5_min
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_copy_profile
import torsatro.composeapp.generated.resources.ic_empty_chats
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.invite
import torsatro.composeapp.generated.resources.invited
import torsatro.composeapp.generated.resources.live_streaming_pk
import torsatro.composeapp.generated.resources.no_ongoing_livestream
import torsatro.composeapp.generated.resources.pk_invitation
import torsatro.composeapp.generated.resources.search_for_user
import torsatro.composeapp.generated.resources.set_pk_duration
import torsatro.composeapp.generated.resources.uid_prefix

/**
 * Sheet for inviting a teammate, with no duration choice; onInviteSent receives only the chosen
 * streamer. Search results are not fetched here: the caller must update streamers and
 * searchCompleted in response to onSearchStreamers for the list to change.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LiveBattleTeammateInviteSheet(
    commonInterface: BottomSheetCommonInterface,
    streamers: List<PkInviteRoom> = emptyList(),
    searchCompleted: Boolean = false,
    onSearchStreamers: (String) -> Unit = {},
    onInviteSent: (PkInviteRoom) -> Unit
) {
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping at a
    // half-expanded state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The search text lives only in this composition, so reopening the sheet starts again with an
    // empty query.
    var searchQuery by remember { mutableStateOf("") }
    // Ids already invited from this sheet; rows read it to show the invited label and to disable
    // the button, and it resets when the sheet leaves composition.
    var invitedIds by remember { mutableStateOf(setOf<String>()) }

    // Debounce typing; an empty query is searched immediately
    LaunchedEffect(searchQuery) {
        // LaunchedEffect restarts on every change of searchQuery and cancels the previous
        // coroutine, so a pending delay is dropped on each keystroke. Only a query left unchanged
        // for 350 ms reaches onSearchStreamers.
        if (searchQuery.isNotEmpty()) {
            delay(350)
        }
        // On first composition the query is empty, so opening the sheet immediately requests the
        // unfiltered list.
        onSearchStreamers(searchQuery)
    }

    // The transparent container, RectangleShape and empty dragHandle leave the drawn surface to
    // LiveBattlePkSheetChrome, whose own rounded, bordered card is what the user sees. Both
    // outside taps and the close icon go through closeSheet.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = androidx.compose.ui.graphics.Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        LiveBattlePkSheetChrome(
            title = stringResource(Res.string.pk_invitation),
            onClose = { commonInterface.closeSheet() }
        ) {
            // The keyboard search action calls onSearchStreamers at once with the current text,
            // without waiting for the debounce.
            SimpleInputFieldSearchWithError(
                value = searchQuery,
                placeholder = stringResource(Res.string.search_for_user),
                onValueChange = { searchQuery = it },
                onSearch = { onSearchStreamers(searchQuery) }
            )

            Spacer(Modifier.height(12.dp))

            LiveBattlePkStreamerList(
                streamers = streamers,
                searchCompleted = searchCompleted,
                invitedIds = invitedIds,
                onInviteClick = { streamer ->
                    if (!invitedIds.contains(streamer.id)) {
                        // The id is added before the callback and is never removed here, so the
                        // row switches to its invited state whatever the caller does with the
                        // invite.
                        invitedIds = invitedIds + streamer.id
                        onInviteSent(streamer)
                    }
                }
            )
        }
    }
}

/**
 * Sheet for inviting an opponent to a timed PK; onInviteSent receives the streamer and the round
 * length in minutes. The search, debounce and invited-id handling match
 * LiveBattleTeammateInviteSheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LiveBattlePkSheet(
    commonInterface: BottomSheetCommonInterface,
    streamers: List<PkInviteRoom> = emptyList(),
    searchCompleted: Boolean = false,
    onSearchStreamers: (String) -> Unit = {},
    onInviteSent: (PkInviteRoom, Int) -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Index into durationOptions, 0 to 2; the default 0 is the first option, which
    // selectedRoundMinutes maps to 5 minutes.
    var selectedDuration by remember { mutableStateOf(0) }
    var searchQuery by remember { mutableStateOf("") }
    var invitedIds by remember { mutableStateOf(setOf<String>()) }
    // The order of these labels must match the index mapping in selectedRoundMinutes, because only
    // the index is stored and sent on.
    val durationOptions = listOf(
        Res.string.battle_5_min,
        Res.string.battle_15_min,
        Res.string.battle_30_min
    )

    // Debounce typing; an empty query is searched immediately
    LaunchedEffect(searchQuery) {
        // Same debounce as the teammate sheet: each keystroke cancels the pending delay, and an
        // empty query is sent with no wait.
        if (searchQuery.isNotEmpty()) {
            delay(350)
        }
        onSearchStreamers(searchQuery)
    }

    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = androidx.compose.ui.graphics.Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        LiveBattlePkSheetChrome(
            title = stringResource(Res.string.live_streaming_pk),
            onClose = { commonInterface.closeSheet() }
        ) {
            SimpleInputFieldSearchWithError(
                value = searchQuery,
                placeholder = stringResource(Res.string.search_for_user),
                onValueChange = { searchQuery = it },
                onSearch = { onSearchStreamers(searchQuery) }
            )

            Spacer(Modifier.height(16.dp))

            Text(
                text = stringResource(Res.string.set_pk_duration),
                style = bold(TextSize15()),
                color = White.copy(alpha = 0.7f)
            )

            Spacer(Modifier.height(10.dp))

            // Three equal-width chips, each taking weight 1f of the row, act as a single-choice
            // selector.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The index, not the label resource, is what becomes selectedDuration.
                durationOptions.forEachIndexed { index, label ->
                    val selected = selectedDuration == index
                    // Clipping comes before the background, so the fill follows the 8 dp rounded
                    // corners.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(42.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .then(
                                if (selected) {
                                    // The selected chip gets the gradient fill and black text, and
                                    // the others get a translucent white fill with white text.
                                    Modifier.background(MainButtonGradient1)
                                } else {
                                    Modifier.background(White.copy(alpha = 0.16f))
                                }
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = { selectedDuration = index }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = stringResource(label),
                            color = if (selected) Color.Black else White,
                            style = bold(TextSize15())
                        )
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            LiveBattlePkStreamerList(
                streamers = streamers,
                searchCompleted = searchCompleted,
                invitedIds = invitedIds,
                onInviteClick = { streamer ->
                    if (!invitedIds.contains(streamer.id)) {
                        invitedIds = invitedIds + streamer.id
                        // The minutes are computed at tap time from the current chip, so each
                        // invite carries whatever duration is selected at that moment: with the
                        // middle chip (index 1) selected, the call receives 15.
                        onInviteSent(streamer, selectedRoundMinutes(selectedDuration))
                    }
                }
            )
        }
    }
}

// Maps the selected duration option to the round length in minutes
private fun selectedRoundMinutes(selectedDuration: Int): Int {
    // Index 1 gives 15 and index 2 gives 30. Any other value, including 0 or an out-of-range
    // index, falls through to 5.
    return when (selectedDuration) {
        1 -> 15
        2 -> 30
        else -> 5
    }
}

/**
 * Shared card frame for both sheets: a title row with a close icon, then the caller's column
 * content, with fixed spacing above and below.
 */
@Composable
private fun LiveBattlePkSheetChrome(
    title: String,
    onClose: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Clipping to 16 dp before the background and border keeps the fill, the border and the
    // background image inside the same rounded outline.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF2F120B))
            .border(1.dp, MainButtonGradient, RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize sizes the image to the Box after the Column has been measured, so the
        // cropped image fills the card behind the content without changing its height.
        Image(
            painter = painterResource(Res.drawable.ic_gradient_back),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(10.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets a long title take the leftover width while keeping the close
                // icon at the end of the row.
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    color = White,
                    style = bold(TextSize22())
                )
                // The close icon has no ripple and no content description; a tap only calls
                // onClose.
                Image(
                    painter = painterResource(Res.drawable.ic_close_new),
                    contentDescription = null,
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onClose() }
                    )
                )
            }

            Spacer(Modifier.height(14.dp))
            // content runs in this Column's scope, so callers can use ColumnScope modifiers and
            // their children stack vertically.
            content()
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Picks one of three states: a blank gap while no search has completed, an empty-state message
 * when the results are empty, or a scrolling list of rows.
 */
@Composable
private fun LiveBattlePkStreamerList(
    streamers: List<PkInviteRoom>,
    searchCompleted: Boolean,
    invitedIds: Set<String>,
    onInviteClick: (PkInviteRoom) -> Unit
) {
    // Until the caller reports searchCompleted, only a 24 dp gap is shown, even if streamers
    // already holds items.
    if (!searchCompleted) {
        Spacer(Modifier.height(24.dp))
        return
    }

    if (streamers.isEmpty()) {
        // A fixed 280 dp box keeps the sheet height steady while the empty-state image and message
        // are centred in it.
        Box(
            modifier = Modifier.fillMaxWidth().height(280.dp),
            contentAlignment = Alignment.Center
        ) {
            EmptyScreen(
                emptyImage = Res.drawable.ic_empty_chats,
                message = stringResource(Res.string.no_ongoing_livestream),
                imageHeight = 140.dp,
                onClick = {}
            )
        }
        return
    }

    // The height cap is what makes the list scroll. With 74 dp rows and 10 dp gaps, four rows take
    // 4·74 + 3·10 = 326 dp and fit within 340 dp, so a fifth row starts scrolling. A scrolled
    // Column composes every row at once, not only the visible ones.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 340.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each row works out its invited flag from invitedIds, so a change to the set updates just
        // the label and button state.
        streamers.forEach { streamer ->
            LiveBattlePkStreamerRow(
                streamer = streamer,
                invited = invitedIds.contains(streamer.id),
                onInviteClick = { onInviteClick(streamer) }
            )
        }
    }
}

/**
 * One streamer card: avatar, name, a UID chip, and an invite button that can be used only until
 * the streamer is invited.
 */
@Composable
private fun LiveBattlePkStreamerRow(
    streamer: PkInviteRoom,
    invited: Boolean,
    onInviteClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(74.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(MainButtonGradient)
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is clipped to a 54 dp circle, and the placeholder drawable stands in until or
        // unless the image from avatarUrl is shown.
        LocalNetworkImage(
            modifier = Modifier
                .size(54.dp)
                .clip(CircleShape),
            imageUrl = streamer.avatarUrl,
            contentScale = ContentScale.Crop,
            placeholder = Res.drawable.ic_placeholder_user_avatar
        )

        Spacer(Modifier.width(10.dp))

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name is kept to one line with an ellipsis, so long names cannot push the invite
            // button out of the row.
            Text(
                text = streamer.name,
                color = Black,
                style = bold(TextSize16()),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(6.dp))
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp))
                    .background(Black.copy(alpha = 0.12f))
                    .padding(horizontal = 8.dp, vertical = 3.dp)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The UID is shown as the localized prefix, a colon, then streamer.uid.
                    Text(
                        text = "${stringResource(Res.string.uid_prefix)}:${streamer.uid}",
                        color = Black,
                        style = Medium(TextSize12())
                    )
                    Spacer(Modifier.width(6.dp))
                    Image(
                        painter = painterResource(Res.drawable.ic_copy_profile),
                        contentDescription = "",
                        modifier = Modifier.size(14.dp),
                        colorFilter = ColorFilter.tint(Color.Black)
                    )
                }
            }
        }

        Spacer(Modifier.width(8.dp))

        // enabled = !invited turns clicking off once the streamer's id is in invitedIds, and the
        // background dims at the same time.
        Box(
            modifier = Modifier
                .height(34.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    if (invited) Black.copy(alpha = 0.35f) else Color(0xFF181818)
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = !invited,
                    onClick = onInviteClick
                )
                .padding(horizontal = 14.dp),
            contentAlignment = Alignment.Center
        ) {
            // A fixed 14 sp line height on a single line keeps the text inside the 34 dp button
            // for both labels.
            Text(
                text = if (invited) stringResource(Res.string.invited) else stringResource(Res.string.invite),
                color = White,
                style = bold(TextSize14()).copy(lineHeight = 14.sp),
                maxLines = 1
            )
        }
    }
}
