/*
 * Picks what to draw for one live-stream participant tile: the local camera view, a remote view
 * bound to one uid, a shared remote view for the host, or an avatar. The tile and controller go
 * through rememberEffectiveLiveTile, which decides only whether video is on. When video is off,
 * the controller's speaking-uid set drives a speaking cue on the avatar. Two helpers build an
 * identity string and a display name for a tile.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.shared.LocalVideoView
import com.torsatro.app.shared.RemoteUidVideoView
import com.torsatro.app.shared.RemoteVideoView
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveVideoTile
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
fun LiveStreamVideoFeed(
    controller: VideoCallController?,
    tile: LiveVideoTile,
    modifier: Modifier = Modifier,
    disabledAvatarSize: Dp = 72.dp,
    allowSharedRemoteFallback: Boolean = false,
    overlayName: String = "",
    overlayIsHost: Boolean = false,
    overlayGiftCount: Int = 0,
    overlayExtraBottomInset: Boolean = true,
) {
    // Only videoEnabled is read from the effective tile; every other field comes from the raw
    // tile.
    val effectiveTile = rememberEffectiveLiveTile(tile, controller)
    // Keyed by user id, or by Agora uid when the user id is blank.
    val tileKey = tile.userId.ifBlank { "uid_${tile.agoraUid}" }
    // Changing the key or the local flag discards the previous subtree's remembered and collected
    // state rather than reusing it for another participant.
    key(tileKey, tile.isLocal) {
        when {
            // Video needs both the flag and a controller; with a null controller the avatar branch
            // runs even if video is enabled.
            effectiveTile.videoEnabled && controller != null -> {
                when {
                    tile.isLocal -> {
                        LocalVideoView(
                            controller = controller,
                            modifier = modifier,
                            false,
                            false,
                            overlayName = overlayName,
                            overlayIsHost = overlayIsHost,
                            overlayGiftCount = overlayGiftCount,
                            overlayExtraBottomInset = overlayExtraBottomInset,
                        )
                    }
                    // Only a positive uid names a remote stream, so 0 or a negative uid falls
                    // through to the host or avatar cases.
                    tile.agoraUid > 0 -> {
                        Box(
                            modifier = modifier.background(Color(0xFF0B0B0B)),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            RemoteUidVideoView(
                                controller = controller,
                                uid = tile.agoraUid,
                                modifier = Modifier.fillMaxSize(),
                                overlayName = overlayName,
                                overlayIsHost = overlayIsHost,
                                overlayGiftCount = overlayGiftCount,
                                overlayExtraBottomInset = overlayExtraBottomInset,
                            )
                        }
                    }
                    // The shared remote view is used only when the caller opts in for a host tile
                    // that has no usable uid.
                    tile.isHost && allowSharedRemoteFallback -> {
                        RemoteVideoView(
                            controller = controller,
                            modifier = modifier,
                            interactive = false,
                            onOverlayTap = null,
                            onOverlayDrag = null,
                            onOverlayDragEnd = null,
                        )
                    }
                    else -> {
                        // No speaking cue is passed here, so this avatar shows the default state.
                        LiveStreamVideoDisabledAvatar(
                            imageUrl = tile.image,
                            modifier = modifier,
                            avatarSize = disabledAvatarSize,
                        )
                    }
                }
            }
            else -> {
                // With no controller, a constant empty set is collected, so the avatar never shows
                // as speaking.
                val speakingSet by (controller?.speakingUids ?: EmptySpeakingUidsFlow).collectAsState()
                val isSpeaking = remember(speakingSet, tile.isLocal, tile.agoraUid) {
                    if (tile.isLocal) {
                        // The local user counts as speaking under uid 0 or its own uid. For
                        // example, {0} gives true for a local tile, while {42} matches only a tile
                        // whose uid is 42.
                        speakingSet.contains(0) || (tile.agoraUid > 0 && speakingSet.contains(tile.agoraUid))
                    } else {
                        tile.agoraUid > 0 && speakingSet.contains(tile.agoraUid)
                    }
                }
                LiveStreamVideoDisabledAvatar(
                    imageUrl = tile.image,
                    modifier = modifier,
                    avatarSize = disabledAvatarSize,
                    isSpeaking = isSpeaking,
                )
            }
        }
    }
}

/**
 * One shared instance gives collectAsState the same flow object on every recomposition.
 */
private val EmptySpeakingUidsFlow = MutableStateFlow<Set<Int>>(emptySet())

/**
 * For example, user "a", uid 7 and local gives "a|7|local", so a local and a remote entry with the
 * same ids stay distinct.
 */
internal fun tileIdentity(tile: LiveVideoTile): String =
    "${tile.userId}|${tile.agoraUid}|${if (tile.isLocal) "local" else "remote"}"

/**
 * A blank or whitespace-only name falls back to "Host" or "User".
 */
internal fun tileChromeName(tile: LiveVideoTile): String =
    tile.name.takeIf { it.isNotBlank() } ?: if (tile.isHost) "Host" else "User"
