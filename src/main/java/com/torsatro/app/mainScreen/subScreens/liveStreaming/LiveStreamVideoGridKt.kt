/*
 * Renders one live-stream grid tile: a video feed, an optional tap layer over it, a name/host/gift
 * overlay, and a volume button on eligible remote tiles. The tile's local mute flag starts from
 * the tile, follows changes to tile.isLocallyMuted, and is corrected from the controller when one
 * is present. The volume button never changes that flag itself; it only reports the requested mute
 * state through onMuteToggle.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.getPlatform
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveVideoTile
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_voulme_off
import torsatro.composeapp.generated.resources.ic_voulme_on

/**
 * Grid tile with optional tap and a per-tile volume (mute) button for remote tiles.
 *
 * [onTileClick] If set, tapping the video area calls it with the tile.
 * [onMuteToggle] If set, called with (tile, shouldMute) when user taps the volume button.
 */
@Composable
internal fun GridTileCell(
    vm: WatchLiveStreamingVm,
    tile: LiveVideoTile,
    controller: VideoCallController?,
    modifier: Modifier = Modifier,
    avatarSize: Dp = 56.dp,
    onTileClick: ((LiveVideoTile) -> Unit)? = null,
    chromeExtraBottomInset: Boolean = true,
    /** Called when user taps mute button. Receives (tile, shouldMute). */
    onMuteToggle: ((LiveVideoTile, shouldMute: Boolean) -> Unit)? = null,
    onAdminCoHostSheet: ((LiveVideoTile, isCurrentlyMuted: Boolean) -> Unit)? = null,
) {
    // Used only to compare the tile's userId with the current user's id, so the volume button is
    // hidden on the viewer's own tile.
    val sharedPreferenceManager = koinInject<SharedPreferenceManager>()
    // A blank userId falls back to the Agora uid, e.g. userId "" with agoraUid 42 keys as
    // "uid_42". When the key changes, all remembered state inside is discarded and rebuilt.
    key(if (tile.userId.isBlank()) "uid_${tile.agoraUid}" else tile.userId) {
        // State tracks whether audio is locally muted for this remote tile.
        // Sync initial state from tile
        var isLocallyMuted by remember(tile.userId, tile.agoraUid) { mutableStateOf(tile.isLocallyMuted) }

        // Sync state if tile property changes externally
        LaunchedEffect(tile.isLocallyMuted) {
            // Runs again each time the tile's flag changes, so an outside update overrides the
            // remembered value.
            isLocallyMuted = tile.isLocallyMuted
        }

        // Re-sync from controller (source of truth for actual audio mute) when controller changes
        LaunchedEffect(controller, tile.agoraUid) {
            // With no controller or a uid of 0 or below, the remembered value from the tile is
            // kept unchanged.
            if (controller != null && tile.agoraUid > 0) {
                val actualMuteState = controller.isRemoteAudioMuted(tile.agoraUid)
                if (isLocallyMuted != actualMuteState) {
                    isLocallyMuted = actualMuteState
                    // Also written back to the tile, so later reads of tile.isLocallyMuted agree
                    // with the controller.
                    tile.isLocallyMuted = actualMuteState
                }
            }
        }
        // The feed draws from effectiveTile, while the overlay, tap and mute callbacks all use the
        // original tile.
        val effectiveTile = rememberEffectiveLiveTile(tile, controller)
        // True only on iOS with video enabled and a controller present. In that case the feed is
        // given the name, host flag and gift count to draw itself; otherwise it gets "", false and
        // 0 and the Compose overlay below draws them instead.
        val preserveSoftwareFallback = getPlatform().isIOS() && effectiveTile.videoEnabled && controller != null
        val showSoftwareNameOverlay = !preserveSoftwareFallback
        val feedName = if (showSoftwareNameOverlay) "" else tileChromeName(tile)
        val feedIsHost = if (showSoftwareNameOverlay) false else tile.isHost
        val feedGiftCount = if (showSoftwareNameOverlay) 0 else tile.giftCount
        // Dark background shows wherever the feed does not cover the tile.
        Box(modifier = modifier.background(Color(0xFF1A1A1A))) {
            LiveStreamVideoFeed(
                controller = controller,
                tile = effectiveTile,
                modifier = Modifier.fillMaxSize(),
                disabledAvatarSize = avatarSize,
                overlayName = feedName,
                overlayIsHost = feedIsHost,
                overlayGiftCount = feedGiftCount,
                overlayExtraBottomInset = chromeExtraBottomInset,
            )
            // Declared after the feed so it sits above it and takes taps, but before the volume
            // column so that button still receives its own taps.
            if (onTileClick != null) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .clickable { onTileClick.invoke(tile) },
                )
            }

            // Drawn in Compose only when the feed was given blank overlay values, so the name
            // never appears twice.
            if (showSoftwareNameOverlay) {
                LiveTileNameOverlay(
                    name = tileChromeName(tile),
                    isHost = tile.isHost,
                    giftCount = tile.giftCount,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth(),
                )
            }

            // Holds the per-tile actions in the top-end corner, inset on every side by
            // LiveTileChromeInset.
            Column(
                modifier = Modifier
                    .padding(
                        start = LiveTileChromeInset,
                        end = LiveTileChromeInset,
                        top = LiveTileChromeInset,
                        bottom = LiveTileChromeInset,
                    )
                    .align(Alignment.TopEnd),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Only on remote, non-host tiles that are not the current user.
                val showCohostActions =
                    !tile.isHost && // Never show mute button on host tile
                        tile.agoraUid > 0 &&
                        tile.userId != sharedPreferenceManager.currentUserModel?.id
                // A host tile, a uid of 0 or below, or the viewer's own id hides the button. If
                // currentUserModel is null, the id check passes.
                if (showCohostActions) {
                    val volumeIconRes =
                        if (isLocallyMuted) Res.drawable.ic_voulme_off else Res.drawable.ic_voulme_on
                    Box {
                        // On tap, reads the controller's live mute state, falling back to the
                        // remembered flag without a controller, and requests the opposite:
                        // currently muted true sends shouldMute false. With no onMuteToggle the
                        // tap does nothing.
                        Image(
                            painter =
                                painterResource(volumeIconRes),
                            contentDescription = "",
                            modifier = Modifier
                                .size(30.dp)
                                .clickable(onClick = {
                                    // Ask the handler to flip the current mute state of this tile
                                    val currentlyMuted = controller?.isRemoteAudioMuted(tile.agoraUid) ?: isLocallyMuted
                                    onMuteToggle?.invoke(tile, !currentlyMuted)
                                }),
                        )
                    }
                }
            }
        }
    }
}
