package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.LiveStreamsFeedEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reacts to feed-level live stream events and refreshes the pager list.
 */
internal class LiveStreamsFeedCollector(
    private val vm: WatchLiveStreamingVm,
) : FlowCollector<LiveStreamsFeedEvent> {
    override suspend fun emit(event: LiveStreamsFeedEvent) {
        // A started stream waits 3000 ms before refreshing and a PK battle change waits 800 ms; an
        // ended stream is handled at once.
        when (event) {
            is LiveStreamsFeedEvent.Started -> vm.schedulePagerListRefreshFromApi(delayMs = 3000L)
            is LiveStreamsFeedEvent.Updated -> {
                /* Updates don't trigger a pager refresh. */
            }
            is LiveStreamsFeedEvent.Ended -> vm.handlePagerStreamEnded(event.streamId)
            is LiveStreamsFeedEvent.PkBattleChanged -> vm.schedulePagerListRefreshFromApi(delayMs = 800L)
        }
    }
}
