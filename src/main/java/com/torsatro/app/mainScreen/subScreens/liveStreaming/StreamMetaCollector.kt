/*
 * Applies Firebase meta updates for the single watched stream to the view model. Non-blank host
 * and viewer fields overwrite earlier ones. Video, gift and participant fields are replaced on
 * every update, and the participant views are then rebuilt. An "ended" status shows the ended
 * dialog only once, guarded by the view model's hasHandledEnded flag.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LiveStreamFirebaseMeta
import kotlinx.coroutines.flow.FlowCollector

internal class StreamMetaCollector(
    private val vm: WatchLiveStreamingVm,
    private val streamId: String,
) : FlowCollector<LiveStreamFirebaseMeta?> {
    override suspend fun emit(meta: LiveStreamFirebaseMeta?) {
        if (meta == null) return

        if (meta.hostName.isNotBlank()) vm.hostName = meta.hostName
        if (meta.hostImage.isNotBlank()) vm.hostImage = meta.hostImage
        if (meta.hostId.isNotBlank()) {
            val hostIdWasEmpty = vm.hostId.isBlank()
            vm.hostId = meta.hostId
            // Follow status is fetched only when the host id goes from blank to known.
            if (hostIdWasEmpty) vm.refreshHostFollowStatus(vm.hostId)
        }
        if (meta.viewerCount.isNotBlank()) vm.viewerCount = meta.viewerCount
        vm.hostVideoEnabled = meta.hostVideoEnabled
        vm.hostGiftCount = meta.hostGiftCount
        vm.listParticipants = meta.videoParticipants
        vm.videoRosterReady = true
        vm.rebuildVideoParticipants()
        vm.syncOnCameraFromParticipants()
        vm.syncLocalVideoEnabledFromParticipants()

        if (meta.status.equals("ended", ignoreCase = true) && !vm.hasHandledEnded) {
            vm.hasHandledEnded = true
            NetworkLogs("LiveViewer", "Firebase status=ended streamId=$streamId")
            vm.presentStreamEndedDialog(streamId, null, true)
        }
    }
}
