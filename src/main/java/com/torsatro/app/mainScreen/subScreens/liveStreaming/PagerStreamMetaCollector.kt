/*
 * Applies Firebase meta updates for one stream to its pager page state. It also updates the view
 * model's shared video, gift and participant state, but only while that stream is the active page.
 * Null meta is ignored, and blank host or viewer fields are skipped so earlier values survive. An
 * "ended" status is passed to the view model's pager end handling on every such update.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.LiveStreamFirebaseMeta
import kotlinx.coroutines.flow.FlowCollector

/**
 * Streams Firebase meta updates to keep pager UI state in sync.
 */
internal class PagerStreamMetaCollector(
    private val page: LivePagerPageState,
    private val streamId: String,
    private val vm: WatchLiveStreamingVm,
) : FlowCollector<LiveStreamFirebaseMeta?> {
    override suspend fun emit(meta: LiveStreamFirebaseMeta?) {
        if (meta == null) return
        if (meta.hostName.isNotBlank()) page.hostName = meta.hostName
        if (meta.hostImage.isNotBlank()) page.hostImage = meta.hostImage
        if (meta.hostId.isNotBlank()) {
            val hostIdWasEmpty = page.hostId.isBlank()
            page.hostId = meta.hostId
            // Follow status is fetched only the first time a host id arrives for this page, and
            // only if the page is the active one.
            if (hostIdWasEmpty && streamId == vm.pagerStreams.getOrNull(vm.activePageIndex)?.streamId) {
                vm.refreshHostFollowStatus(page.hostId)
            }
        }
        if (meta.viewerCount.isNotBlank()) page.viewerCount = meta.viewerCount
        if (streamId == vm.pagerStreams.getOrNull(vm.activePageIndex)?.streamId) {
            vm.hostVideoEnabled = meta.hostVideoEnabled
            vm.hostGiftCount = meta.hostGiftCount
            vm.listParticipants = meta.videoParticipants
            vm.videoRosterReady = true
            vm.rebuildVideoParticipants()
            vm.syncOnCameraFromParticipants()
            vm.syncLocalVideoEnabledFromParticipants()
            vm.applyPagerPageUi(page)
        }
        if (meta.status.equals("ended", ignoreCase = true)) {
            vm.handlePagerStreamEnded(streamId)
        }
    }
}
