/*
 * Draws a column of round, translucent buttons in the top-end corner of the live host's screen:
 * microphone mute, camera switch and, optionally, leave. The mute and camera flags are read from
 * and written to an OngoingLiveStreamSession obtained from Koin. Each tap flips the stored flag
 * before passing the new value to the VideoCallController. ControlTile gives every button the same
 * shape and click area.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.torsatro.app.shared.VideoCallController

import org.jetbrains.compose.resources.painterResource
import org.koin.compose.koinInject

import torsatro.composeapp.generated.resources.ic_mic
import torsatro.composeapp.generated.resources.ic_mic_muted
import torsatro.composeapp.generated.resources.Res

@Composable
fun BoxScope.LiveStreamHostMediaControls(
    videoController: VideoCallController?,
    enabled: Boolean,
    onLeaveClick: (() -> Unit)? = null,
) {
    // Returns before injecting or remembering anything, so nothing is drawn while controls are
    // disabled or no controller is given.
    if (!enabled || videoController == null) return

    // The flags are the ongoing live's, so controls shown again (after the live was minimised)
    // start from what the controller was last told, as the minimised overlay does.
    val liveSession: OngoingLiveStreamSession = koinInject()
    // Delegating to the session's property means every read and write goes straight to the shared
    // session field, not to a local copy.
    var isMikeMuted by liveSession::isMicMuted
    var isBackCamera by liveSession::isBackCamera
    // Keyed on the controller, so the lambda is rebuilt only when a different controller instance
    // arrives. Because it reads the delegated flag at click time, it never acts on a stale value.
    val onMuteClick = remember(videoController) {
        {
            // Flips the flag first, then sends the new value: an unmuted mic (false) becomes true,
            // and muteMicrophone(true) follows.
            isMikeMuted = !isMikeMuted
            videoController.muteMicrophone(isMikeMuted)
        }
    }
    val onCameraClick = remember(videoController) {
        {
            // Same order as mute: switchCamera receives the camera to switch to, with true meaning
            // back.
            isBackCamera = !isBackCamera
            videoController.switchCamera(isBackCamera)
        }
    }
    Column(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .statusBarsPadding()
            .padding(top = 56.dp, end = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End
    ) {
        ControlTile(onClick = onMuteClick) {
            Image(
                painter = painterResource(if (isMikeMuted) Res.drawable.ic_mic_muted else Res.drawable.ic_mic),
                contentDescription = "Mute",
                modifier = Modifier.size(24.dp)
            )
        }
        Spacer(Modifier.height(15.dp))
        ControlTile(onClick = onCameraClick) {

            Image(
                imageVector =
                Icons.Default.Cameraswitch,
                contentDescription = "Camera Switch",
                modifier = Modifier.size(24.dp)
            )
        }
        // The spacer sits inside the let block, so there is no trailing gap when no leave callback
        // is given.
        onLeaveClick?.let { onLeave ->
            Spacer(Modifier.height(15.dp))
            ControlTile(onClick = onLeave) {
                Image(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Leave",
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}

/**
 * Makes a 42dp tile that is fully round, because the 100dp corner radius exceeds half its size.
 * The tile is filled with 35% black, is clickable over its whole area and centres its content.
 */
@Composable
private fun ControlTile(
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier
            .size(42.dp)
            .clip(RoundedCornerShape(100.dp))
            .background(Color.Black.copy(alpha = 0.35f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
        content = content
    )
}
