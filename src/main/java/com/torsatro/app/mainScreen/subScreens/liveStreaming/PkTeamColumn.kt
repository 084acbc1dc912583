/*
 * Stacks one PK team's video tiles top to bottom, giving each an equal share of the column's
 * height. Rendering and all three callbacks are handed to KeyedGridTile unchanged. Avatar size
 * depends on how many tiles the team has.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveVideoTile

// The gap of the grid's base file (LiveStreamVideoGrid.kt), whose private values this part used.
private val GridGap = 1.dp

// Lays out the live-stream video tiles of a PK team in a column, with a spacer between tiles.
@Composable
internal fun PkTeamColumn(
    vm: WatchLiveStreamingVm,
    tiles: List<LiveVideoTile>,
    controller: VideoCallController?,
    modifier: Modifier,
    onTileClick: ((LiveVideoTile) -> Unit)?,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)?,
    onAdminCoHostSheet: ((LiveVideoTile, Boolean) -> Unit)?,
) {
    // With no tiles, a Spacer takes the caller's modifier, so the team's slot keeps its given size
    // instead of collapsing.
    if (tiles.isEmpty()) {
        Spacer(modifier = modifier)
        return
    }
    val gap = GridGap
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A gap goes only before each tile after the first, so n tiles get n-1 gaps; for example,
        // three tiles get two 1.dp gaps.
        tiles.forEachIndexed { idx, tile ->
            if (idx > 0) Spacer(Modifier.height(gap))
            val n = tiles.size
            // A lone tile shows a 72.dp avatar, and two or more tiles use 56.dp, where each tile
            // gets a smaller share of height.
            val avatar = when {
                n > 1 -> 56.dp
                else -> 72.dp
            }
            // weight(1f) on every tile splits the height left after the gaps equally; for example,
            // 201.dp with three tiles leaves 199.dp, about 66.3.dp each.
            KeyedGridTile(
                vm = vm,
                tile = tile,
                controller = controller,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                avatarSize = avatar,
                onTileClick = onTileClick,
                onMuteToggle = onMuteToggle,
                onAdminCoHostSheet = onAdminCoHostSheet,
            )
        }
    }
}
