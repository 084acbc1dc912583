/*
 * Provides a composable that gives each live video tile its own composition key and passes every
 * argument unchanged to GridTileCell.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveVideoTile

// Wraps a grid tile in a key derived from the tile's identity.
@Composable
internal fun KeyedGridTile(
    vm: WatchLiveStreamingVm,
    tile: LiveVideoTile,
    controller: VideoCallController?,
    modifier: Modifier,
    avatarSize: Dp,
    onTileClick: ((LiveVideoTile) -> Unit)?,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onAdminCoHostSheet: ((LiveVideoTile, Boolean) -> Unit)? = null,
    chromeExtraBottomInset: Boolean = true
) {
    // Compose matches the state remembered inside this block by the value of tileIdentity(tile),
    // not by call position. That state follows a tile when the grid reorders, and it is rebuilt
    // when that value changes.
    key(tileIdentity(tile)) {
        // Callers that omit the optional callbacks pass null here, and chromeExtraBottomInset
        // defaults to true.
        GridTileCell(
            vm = vm,
            tile = tile,
            controller = controller,
            modifier = modifier,
            avatarSize = avatarSize,
            onTileClick = onTileClick,
            chromeExtraBottomInset = chromeExtraBottomInset,
            onMuteToggle = onMuteToggle,
            onAdminCoHostSheet = onAdminCoHostSheet
        )
    }
}
