package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveVideoTile
import androidx.compose.ui.unit.dp

// The gap of the grid's base file (LiveStreamVideoGrid.kt), whose private values this part used.
private val GridGap: Dp = 1.dp

// This file is one part of a larger file that lays out live video tiles in a grid.
// This part holds the equal-size grid layout: it splits the tiles into rows of the
// given column count and draws each tile, with spacers that keep the cells aligned.
// Used here, declared in other parts:
//   @Composable fun KeyedGridTile(vm: WatchLiveStreamingVm, tile: LiveVideoTile, controller: VideoCallController, modifier: Modifier, avatarSize: Dp, onTileClick: (LiveVideoTile) -> Unit, onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)?, onAdminCoHostSheet: ((LiveVideoTile, Boolean) -> Unit)?, isSelected: Boolean)

@Composable
internal fun EqualGridLayout(
    vm: WatchLiveStreamingVm,
    tiles: List<LiveVideoTile>,
    columns: Int,
    controller: VideoCallController?,
    avatarSize: Dp,
    onTileClick: ((LiveVideoTile) -> Unit)?,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onAdminCoHostSheet: ((LiveVideoTile, Boolean) -> Unit)? = null
) {
    // chunked throws on a size below 1, so a zero or negative column count is treated as one. For
    // example, 5 tiles with 3 columns give rows of 3 and 2, and no tiles give no rows.
    val rows = tiles.chunked(columns.coerceAtLeast(1))

    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        rows.forEachIndexed { rowIdx, rowTiles ->
            if (rowIdx > 0) Spacer(modifier = Modifier.height(GridGap))
            // Each row takes an equal share of the height left after the fixed gaps.
            Row(
                Modifier.weight(1f).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                rowTiles.forEachIndexed { index, tile ->
                    if (index > 0) Spacer(modifier = Modifier.width(GridGap))
                    // The equal weight splits the row width evenly among its cells, counting the
                    // padding cells below.
                    KeyedGridTile(
                        vm = vm, tile = tile, controller = controller,
                        modifier = Modifier.weight(1f).fillMaxHeight(),
                        avatarSize = avatarSize, onTileClick = onTileClick, onMuteToggle = onMuteToggle, onAdminCoHostSheet = onAdminCoHostSheet
                    )

                }
                // Fill the rest of a short row with empty cells so every tile keeps the same width
                repeat(columns - rowTiles.size) {

                    // A gap goes before a padding cell only when something sits to its left. When
                    // the row is full, or the column count was below 1, the count is zero or
                    // negative and no cells are added.
                    if (rowTiles.isNotEmpty() || it > 0) Spacer(modifier = Modifier.width(GridGap))
                    Spacer(modifier = Modifier.weight(1f).fillMaxHeight())

                }
            }

        }
    }
}
