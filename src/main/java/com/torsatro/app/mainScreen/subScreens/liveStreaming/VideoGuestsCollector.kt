/*
 * Mirrors each emitted stream document onto the view model. It rebuilds the video participants,
 * the viewer count, the host video flags and the gift count.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.LiveStreamFirebaseMeta
import kotlinx.coroutines.flow.FlowCollector

internal class VideoGuestsCollector(private val vm: StartLiveStreamingVm) : FlowCollector<LiveStreamFirebaseMeta?> {

    override suspend fun emit(doc: LiveStreamFirebaseMeta?) {
        vm.listParticipants = doc?.videoParticipants.orEmpty()
        vm.rebuildVideoParticipants()
        // The count is the video participants plus one; for example, 3 participants gives "4".
        vm.viewerCount = (vm.videoParticipants.size + 1).toString()

        // A null document or a missing flag turns video on, and local video follows the host flag.
        val enabled = doc?.hostVideoEnabled ?: true
        vm.hostVideoEnabled  = enabled
        vm.isLocalVideoEnabled = enabled

        vm.hostGiftCount = doc?.hostGiftCount ?: 0
    }
}
