/*
 * Lays out live-stream video tiles in two horizontal bands that share the available height by the
 * given weights. Inside each band, every tile gets an equal width and is drawn by KeyedGridTile.
 * The same vm, controller and callbacks go to every tile, so the bands differ only in their tile
 * lists, weights and avatar size.
 */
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
import androidx.compose.ui.unit.dp
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveVideoTile

/**
 * At zero every spacer takes no space; changing this one value widens both the gaps between tiles
 * and the gap between rows.
 */
private val GridGap: Dp = 0.dp

// Two weighted rows of tiles, stacked vertically, with GridGap between rows and between tiles.
@Composable
internal fun TopBottomLayout(
    vm: WatchLiveStreamingVm,
    top: List<LiveVideoTile>,
    bottom: List<LiveVideoTile>,
    controller: VideoCallController?,
    topWeight: Float,
    bottomWeight: Float,
    topAvatar: Dp,
    bottomAvatar: Dp,
    onTileClick: ((LiveVideoTile) -> Unit)?,
    onMuteToggle: ((tile: LiveVideoTile, mute: Boolean) -> Unit)? = null,
    onAdminCoHostSheet: ((tile: LiveVideoTile, paired: Boolean) -> Unit)? = null,
) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The two row heights follow the ratio of the weights: topWeight 2 and bottomWeight 1 give
        // the top row two thirds of the height left after the middle spacer. Compose requires both
        // weights to be positive.
        Row(
            Modifier
                .weight(topWeight)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // A spacer comes only before tiles after the first, so n tiles get n-1 gaps; an empty
            // list leaves a blank row that still takes its weighted height.
            top.forEachIndexed { index, tile ->
                if (index > 0) Spacer(Modifier.width(GridGap))
                // Equal weight 1f splits the row width evenly, so three tiles get a third each.
                KeyedGridTile(
                    vm,
                    tile,
                    controller,
                    Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    topAvatar,
                    onTileClick,
                    onMuteToggle,
                    onAdminCoHostSheet,
                )
            }
        }
        Spacer(Modifier.height(GridGap))
        Row(
            Modifier
                .weight(bottomWeight)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This mirrors the top row but passes bottomAvatar, so only the avatar size differs
            // between rows.
            bottom.forEachIndexed { index, tile ->
                if (index > 0) Spacer(Modifier.width(GridGap))
                KeyedGridTile(
                    vm,
                    tile,
                    controller,
                    Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    bottomAvatar,
                    onTileClick,
                    onMuteToggle,
                    onAdminCoHostSheet,
                )
            }
        }
    }
}
