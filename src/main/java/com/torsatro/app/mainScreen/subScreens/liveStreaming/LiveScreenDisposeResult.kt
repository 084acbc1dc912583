/*
 * Runs when the live screen's disposable effect ends and marks the screen as no longer alive. If
 * the session asks to preserve its controller, or is active and not minimized, the session takes
 * the controller from state and keeps its own when state holds null. Only the active full-screen
 * case also prepares the controller for overlay minimize. Any other session state gets only the
 * screen flag change.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.VideoCallController

internal class LiveScreenDisposeResult(
    private val screenAlive: MutableState<Boolean>,
    private val liveSession: OngoingLiveStreamSession,
    private val scope: DisposableEffectScope,
    private val videoControllerState: MutableState<VideoCallController?>,
) : DisposableEffectResult {
    override fun dispose() {
        screenAlive.value = false
        when {
            liveSession.shouldPreserveControllerOnScreenDispose() -> {
                NetworkLogs("LiveStream", "screen dispose — preserving live controller")
                liveSession.videoController = videoControllerState.value ?: liveSession.videoController
            }
            liveSession.isActive && !liveSession.isMinimized -> {
                liveSession.videoController = videoControllerState.value ?: liveSession.videoController
                // runCatching swallows any exception from prepareForOverlayMinimize, so dispose
                // still reaches the log line.
                scope.runCatching {
                    videoControllerState.value?.prepareForOverlayMinimize()
                }
                NetworkLogs("LiveStream", "screen dispose while active full UI — park only (stay on live)")
            }
        }
    }
}
