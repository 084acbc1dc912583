/*
 * Lays out a live stream's video tiles as a row of two equal-width halves, with the host tile on
 * the left and the guests on the right. The host is the first tile flagged as host, or the first
 * tile if none is flagged, and all other tiles become guests in their original order. Guests share
 * the right half as equal-height slots in a column, padded to at least two slots. The exception is
 * a single guest with stacking off, which fills the whole half. Every tile is drawn by
 * KeyedGridTile with the same view model, controller and callbacks.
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
import androidx.compose.ui.unit.dp
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveVideoTile

/**
 * At 0.dp the spacers between tiles take no space, so neighbouring tiles touch.
 */
private val GridGap = 0.dp

/** Host tile beside the guest tiles; guests are stacked in a column unless there is a single unstacked guest. */
@Composable
internal fun HostAndGuestsLayout(
    vm: WatchLiveStreamingVm,
    tiles: List<LiveVideoTile>,
    controller: VideoCallController?,
    stackGuests: Boolean,
    onTileClick: ((LiveVideoTile) -> Unit)?,
    onMuteToggle: ((tile: LiveVideoTile, mute: Boolean) -> Unit)? = null,
    onAdminCoHostSheet: ((LiveVideoTile, Boolean) -> Unit)? = null,
) {
    // Falls back to index 0 when no tile is flagged as host, so tiles must not be empty or the
    // next line throws.
    val hostIdx = tiles.indexOfFirst { it.isHost }.takeIf { it >= 0 } ?: 0
    val host = tiles[hostIdx]
    // Filters by index rather than equality, so exactly one tile is removed even if another tile
    // compares equal to the host.
    val guests = tiles.filterIndexed { i, _ -> i != hostIdx }

    Row(
        modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Host: half of the row width.
        KeyedGridTile(
            vm,
            host,
            controller,
            Modifier
                .weight(1f)
                .fillMaxHeight(),
            72.dp,
            onTileClick = onTileClick,
            onMuteToggle = onMuteToggle,
            onAdminCoHostSheet = onAdminCoHostSheet,
        )

        Spacer(Modifier.width(GridGap))

        // Guests / cohosts: fill the remaining half; split evenly when multiple.
        when {
            // Zero guests also take this branch, so the right half stays as an empty padded column
            // and the host still keeps only half the width.
            stackGuests || guests.size != 1 -> {
                Column(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each guest has weight 1, so three guests each get a third of the column
                    // height.
                    guests.forEachIndexed { i, t ->
                        if (i > 0) Spacer(Modifier.height(GridGap))
                        KeyedGridTile(
                            vm,
                            t,
                            controller,
                            Modifier
                                .weight(1f)
                                .fillMaxWidth()
                                .fillMaxHeight(),
                            56.dp,
                            onTileClick = onTileClick,
                            onMuteToggle = onMuteToggle,
                            onAdminCoHostSheet = onAdminCoHostSheet,
                        )
                    }
                    // Pad with empty slots so fewer than two guests keep half the height each
                    if (guests.size < 2) {
                        // One guest adds one spacer and gets half the height, while zero guests
                        // add two spacers and leave the column blank.
                        repeat(2 - guests.size) {
                            Spacer(Modifier.weight(1f))
                        }
                    }
                }
            }
            else -> {
                // This branch only runs when there is exactly one guest, so index 0 exists.
                val g = guests[0]
                KeyedGridTile(
                    vm,
                    g,
                    controller,
                    Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    72.dp,
                    onTileClick = onTileClick,
                    onMuteToggle = onMuteToggle,
                    onAdminCoHostSheet = onAdminCoHostSheet,
                )
            }
        }
    }
}
