/*
 * Handles video call events for a live session. Errors, remote departures and connection state
 * changes are only logged. A remote join reattaches remote video if needed, then sends the
 * session's mic mute flag and the view model's local video setting to the controller.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.VideoCallEvent
import kotlinx.coroutines.flow.FlowCollector

internal class VideoCallEventCollector(
    private val controller: VideoCallController,
    private val liveSession: OngoingLiveStreamSession,
    private val vm: StartLiveStreamingVm,
) : FlowCollector<VideoCallEvent> {
    override suspend fun emit(event: VideoCallEvent) {
        when (event) {
            is VideoCallEvent.Error -> NetworkLogs("LiveStream", "❌ Agora event ERROR: ${event.message}")
            VideoCallEvent.RemoteJoined -> {
                NetworkLogs("LiveStream", "Agora event: user joined / channel activity")
                controller.reattachRemoteVideoIfNeeded()
                // Mute states are sent again on every join, so the controller matches the session
                // and view model flags at that point. Local video is muted when
                // isLocalVideoEnabled is false.
                controller.muteMicrophone(liveSession.isMicMuted)
                controller.muteLocalVideo(!vm.isLocalVideoEnabled)
            }
            VideoCallEvent.RemoteLeft -> {
                NetworkLogs("LiveStream", "Agora event: user left")
            }
            is VideoCallEvent.ConnectionStateChanged -> NetworkLogs("LiveStream", "Agora event: connection ${event.state}")
        }
    }
}
