package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Refreshes the pager feed from stream/list after a delay.
 */
internal class PagerListRefresher(
    private val delayMs: Long,
    private val vm: WatchLiveStreamingVm,
) {

    /**
     * Waits, then refreshes if still active and in pager mode.
     * @param scope The coroutine scope owning the refresh
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        NetworkLogs("LiveViewer", "pager stream/list scheduled in ${delayMs}ms")
        delay(delayMs)
        // Pager mode may have been left during the wait, so both conditions are checked again
        // before refreshing.
        if (!scope.isActive) return
        if (!vm.isPagerMode) return
        vm.refreshPagerFromStreamListApi()
    }
}
