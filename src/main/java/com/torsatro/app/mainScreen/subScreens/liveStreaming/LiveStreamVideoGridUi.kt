/*
 * Draws the video tiles of a live stream in a layout chosen by how many tiles there are. The list
 * is first capped, and an empty list draws nothing. The tile count then drives a controller call
 * and picks the layout composable. The three optional callbacks go through to that layout
 * unchanged.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveVideoTile
import androidx.compose.ui.graphics.Color

// The divider colour of the grid's base file (LiveStreamVideoGrid.kt), which this part used.
private val GridDivider = Color.Black.copy(alpha = 0.55f)

/**
 * vm must be non-null whenever at least one tile is shown, because every branch unwraps it with
 * !!, while controller may be null.
 */
@Composable
fun LiveStreamVideoGrid(
    vm: WatchLiveStreamingVm?,
    controller: VideoCallController?,
    tiles: List<LiveVideoTile>,
    modifier: Modifier = Modifier,
    onTileClick: ((LiveVideoTile) -> Unit)? = null,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onAdminCoHostSheet: ((LiveVideoTile, Boolean) -> Unit)? = null,
) {
    // Tiles past MAX_LIVE_PARTICIPANTS are dropped from the end; a shorter list is kept whole.
    val safeTiles = tiles.take(MAX_LIVE_PARTICIPANTS)
    // Returning here also skips the LaunchedEffect below, so the controller is not told about a
    // count of zero.
    if (safeTiles.isEmpty()) return

    val n = safeTiles.size

    // Let the controller adapt to the number of tiles shown.
    LaunchedEffect(controller, n) {
        controller?.optimizeForParticipantCount(n)
    }

    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // The divider colour fills the box behind the tiles.
        Box(modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter).background(GridDivider)) {
            // Pick a layout by the number of tiles shown.
            when (n) {
                1 -> {
                    val t = safeTiles[0]
                    KeyedGridTile(vm = vm!!, tile = t, controller = controller, modifier = Modifier.fillMaxSize(), avatarSize = 96.dp, onTileClick = onTileClick, onMuteToggle = onMuteToggle, onAdminCoHostSheet = onAdminCoHostSheet)
                }
                // With two tiles the layout gets stackGuests = false, and with three it gets true;
                // both use the same host-and-guests layout.
                2 -> HostAndGuestsLayout(vm = vm!!, tiles = safeTiles, controller = controller, stackGuests = false, onTileClick = onTileClick, onMuteToggle = onMuteToggle, onAdminCoHostSheet = onAdminCoHostSheet)
                3 -> HostAndGuestsLayout(vm = vm!!, tiles = safeTiles, controller = controller, stackGuests = true, onTileClick = onTileClick, onMuteToggle = onMuteToggle, onAdminCoHostSheet = onAdminCoHostSheet)
                4 -> EqualGridLayout(vm = vm!!, tiles = safeTiles, columns = 2, controller = controller, avatarSize = 56.dp, onTileClick = onTileClick, onMuteToggle = onMuteToggle, onAdminCoHostSheet = onAdminCoHostSheet)
                // Five tiles split into a top row of 2 and a bottom row of 3, with weights 1.15 to
                // 1 passed on and smaller bottom avatars.
                5 -> TopBottomLayout(vm = vm!!, top = safeTiles.take(2), bottom = safeTiles.drop(2), controller = controller, topWeight = 1.15f, bottomWeight = 1f, topAvatar = 56.dp, bottomAvatar = 48.dp, onTileClick = onTileClick, onMuteToggle = onMuteToggle, onAdminCoHostSheet = onAdminCoHostSheet)
                6 -> TopBottomLayout(vm = vm!!, top = safeTiles.take(2), bottom = safeTiles.drop(2), controller = controller, topWeight = 1.2f, bottomWeight = 1f, topAvatar = 56.dp, bottomAvatar = 44.dp, onTileClick = onTileClick, onMuteToggle = onMuteToggle, onAdminCoHostSheet = onAdminCoHostSheet)
                // Seven tiles split 3 on top and 4 below, unlike the 2-on-top split for five and
                // six.
                7 -> TopBottomLayout(vm = vm!!, top = safeTiles.take(3), bottom = safeTiles.drop(3), controller = controller, topWeight = 1.1f, bottomWeight = 1f, topAvatar = 48.dp, bottomAvatar = 44.dp, onTileClick = onTileClick, onMuteToggle = onMuteToggle, onAdminCoHostSheet = onAdminCoHostSheet)
                // Eight tiles use four columns. Only counts from 9 up reach the three-column else
                // branch, since n is at least 1 here.
                8 -> EqualGridLayout(vm = vm!!, tiles = safeTiles, columns = 4, controller = controller, avatarSize = 40.dp, onTileClick = onTileClick, onMuteToggle = onMuteToggle, onAdminCoHostSheet = onAdminCoHostSheet)
                else -> EqualGridLayout(vm = vm!!, tiles = safeTiles, columns = 3, controller = controller, avatarSize = 40.dp, onTileClick = onTileClick, onMuteToggle = onMuteToggle, onAdminCoHostSheet = onAdminCoHostSheet)
            }

        }

    }
}
