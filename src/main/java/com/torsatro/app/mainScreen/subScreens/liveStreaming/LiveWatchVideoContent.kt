/*
 * Decides how the live watch page shows video by choosing the co-host list, resolving the host's
 * Agora uid and building tiles with buildLiveVideoTiles. It then adds mute and local-video state
 * to each tile and renders either one full-size feed or a grid. All state is read from
 * WatchLiveStreamingVm and VideoCallController on every recomposition. The private helpers handle
 * a host gift tap and the chat input toggle.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.chat.LiveVideoParticipant
import com.torsatro.app.shared.chat.LiveVideoTile
import com.torsatro.app.shared.chat.buildLiveVideoTiles

// Opens the gift target for the host, using a generic label when the host name is blank.
private fun onHostGiftClick(onGiftTargetClick: (LiveGiftTarget) -> Unit, vm: WatchLiveStreamingVm) {
    // ifBlank also catches whitespace-only names, so "  " becomes "Host".
    onGiftTargetClick(LiveGiftTarget(vm.hostId, vm.hostName.ifBlank { "Host" }, vm.hostImage))
}

// Toggles the chat input on the active page; closing it drops any reply, edit and draft.
private fun toggleChatInput(
    isActivePage: Boolean,
    chatVm: LiveStreamChatVm,
    showChatInput: MutableState<Boolean>,
) {
    if (isActivePage) {
        // opening is the new state, so only the closing path clears the reply, edit and draft.
        val opening = !showChatInput.value
        showChatInput.value = opening
        if (!opening) {
            chatVm.clearReplyAndEdit()
            chatVm.draft = ""
        }
    }
}

// Video content of the live watch page: a single feed or a grid of participant tiles.
@Composable
internal fun LiveWatchVideoContent(
    vm: WatchLiveStreamingVm,
    videoController: VideoCallController,
    modifier: Modifier = Modifier,
    onTileClick: ((LiveVideoTile) -> Unit)? = null,
    forceSingleHost: Boolean = false,
    guestsOverride: List<LiveVideoParticipant>? = null,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onAdminCoHostSheet: ((LiveVideoTile, Boolean) -> Unit)? = null,
) {
    // Falls back from the full current user to the stored id, then to an empty string, so
    // localUserId is never null.
    val localUserId = vm.sharedPreferenceManager.getCurrentUser()?.id
        ?: vm.sharedPreferenceManager.currentUserIDOnly
        ?: ""
    // forceSingleHost wins over guestsOverride: when it is set, no co-hosts are used even if an
    // override list is passed.
    val coHosts = when {
        forceSingleHost -> emptyList()
        guestsOverride == null -> vm.videoParticipants
        else -> guestsOverride
    }
    // Uids of zero or below are dropped so they cannot rule out a candidate host uid.
    val knownGuestUids = coHosts.map { it.agoraUid }.filter { it > 0 }.toSet()
    // Each fallback uid must be positive and not a co-host's. For example, hostId "abc", primary
    // uid 42 belonging to a guest, and known uids [42, 7] give 7.
    val hostAgoraUid = vm.hostId.toIntOrNull()
        ?: videoController.primaryRemoteUid()
            .takeIf { it > 0 && it !in knownGuestUids }
        ?: videoController.knownRemoteUids()
            .firstOrNull { it > 0 && it !in knownGuestUids }
        ?: 0
    // A tile counts as muted if the controller reports its audio muted (positive uids only),
    // mutedRemoteUsers holds true for it, or it was already muted.
    val tiles = buildLiveVideoTiles(
        vm.hostId,
        vm.hostName,
        vm.hostImage,
        hostAgoraUid,
        false,
        localUserId,
        coHosts,
        vm.agoraCredentials?.uid ?: 0,
        vm.hostVideoEnabled,
        vm.hostGiftCount,
    ).map { tile ->
        var muted = (tile.agoraUid > 0 && videoController.isRemoteAudioMuted(tile.agoraUid)) ||
            (vm.mutedRemoteUsers[tile.agoraUid] == true) ||
            tile.isLocallyMuted

        // Only the local tile takes its video flag from vm.isLocalVideoEnabled.
        if (tile.isLocal) {
            tile.copy(videoEnabled = vm.isLocalVideoEnabled, isLocallyMuted = muted)
        } else {
            tile.copy(isLocallyMuted = muted)
        }
    }
    val showGrid = !forceSingleHost && coHosts.isNotEmpty()
    // With co-hosts present the grid is used even for a single tile.
    if (tiles.size <= 1 && !showGrid) {
        // With no tiles nothing is drawn.
        val tile = tiles.firstOrNull() ?: return
        LiveStreamVideoFeed(
            controller = videoController,
            tile = tile,
            modifier = modifier.fillMaxSize(),
            disabledAvatarSize = 120.dp,
            true,
        )
    } else {
        // Only the grid gets the tile, mute and co-host callbacks.
        LiveStreamVideoGrid(
            vm = vm,
            controller = videoController,
            tiles = tiles,
            modifier = modifier,
            onTileClick = onTileClick,
            onMuteToggle = onMuteToggle,
            onAdminCoHostSheet = onAdminCoHostSheet,
        )
    }
}
