package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveVideoTile
import com.torsatro.app.shared.emptyRemoteVideoPausedUids
import kotlinx.coroutines.delay

// Returns the tile to show, with its paused state debounced before it is reported.
@Composable
fun rememberEffectiveLiveTile(
    tile: LiveVideoTile,
    controller: VideoCallController?
): LiveVideoTile {
    // Without a controller this reads an empty set, so no tile is paused.
    val pausedUids by (controller?.remoteVideoPausedUids ?: emptyRemoteVideoPausedUids).collectAsState()
    // Local tiles and uids of zero or below never count as paused.
    val paused = !tile.isLocal && tile.agoraUid > 0 && tile.agoraUid in pausedUids
    // Don't surface paused instantly: confirm the pause only after it lasts past the debounce
    // window, and always clear instantly when video comes back. Keyed on the uid so a different
    // remote is never gated by another's timer.
    val agoraUid = tile.agoraUid
    var confirmedPaused by remember(agoraUid) { mutableStateOf(false) }
    LaunchedEffect(paused, agoraUid) {
        if (!paused) {
            confirmedPaused = false
        } else {
            // A change in paused or the uid cancels this delay, so a pause lasting under 900 ms
            // never gets confirmed.
            delay(900L)
            confirmedPaused = true
        }
    }
    // Only isVideoEnabled is overridden.
    return if (confirmedPaused) tile.copy(videoEnabled = false) else tile
}
