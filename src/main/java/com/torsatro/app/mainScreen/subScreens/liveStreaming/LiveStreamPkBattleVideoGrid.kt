/*
 * Renders a two-team PK battle layout. Each team is capped at two tiles, and nothing is drawn when
 * both teams are empty or the view model is null. Otherwise it tells the controller how many tiles
 * are on screen. It then places two equal-width PkTeamColumn instances side by side over a black
 * background and passes the same callbacks to both.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveVideoTile

// ─── Video grid ──────────────────────────────────────────────────────────────

private val GridGap = 2.dp
/**
 * The outer Box paints this color, and it shows through the GridGap spacer as the line between the
 * columns.
 */
private val GridDivider = Color.Black

/**
 * PK battle grid — two side-by-side team columns, each showing at most two of its team's tiles.
 * The controller is tuned for the number of tiles shown.
 */
@Composable
fun LiveStreamPkBattleVideoGrid(
    vm: WatchLiveStreamingVm?,
    controller: VideoCallController?,
    leftTiles: List<LiveVideoTile>,
    rightTiles: List<LiveVideoTile>,
    modifier: Modifier = Modifier,
    onTileClick: ((LiveVideoTile) -> Unit)? = null,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onAdminCoHostSheet: ((LiveVideoTile, Boolean) -> Unit)? = null,
) {
    // For example, 3 left tiles and 1 right tile become 2 and 1, so participantCount is 3.
    val left = leftTiles.take(2)
    val right = rightTiles.take(2)
    // Returning here also skips the LaunchedEffect, so the controller is never tuned for an empty
    // grid.
    if (left.isEmpty() && right.isEmpty()) return

    val participantCount = left.size + right.size
    if (vm == null) return

    // Keyed on controller and count, so the effect runs again when either changes, for example
    // when one team drops from two tiles to one.
    LaunchedEffect(controller, participantCount) {
        // The earlier empty-grid return already ensures at least one tile, so the floor of 1 does
        // not change the value here.
        controller?.optimizeForParticipantCount(participantCount.coerceAtLeast(1))
    }

    Box(
        modifier =
            modifier
                .fillMaxWidth()
                .background(GridDivider),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both columns take weight 1f and split the width left after the gap evenly, even when
            // one team's list is empty.
            PkTeamColumn(
                vm = vm,
                tiles = left,
                controller = controller,
                modifier = Modifier.weight(1f).fillMaxHeight(),
                onTileClick = onTileClick,
                onMuteToggle = onMuteToggle,
                onAdminCoHostSheet = onAdminCoHostSheet,
            )
            Spacer(Modifier.width(GridGap))
            PkTeamColumn(
                vm = vm,
                tiles = right,
                controller = controller,
                modifier = Modifier.weight(1f).fillMaxHeight(),
                onTileClick = onTileClick,
                onMuteToggle = onMuteToggle,
                onAdminCoHostSheet = onAdminCoHostSheet,
            )
        }
    }
}
