/*
 * Reacts to live-stream feed events collected for the home view model. A stream start schedules a
 * list refresh after 3000 ms, an end removes that stream by id, and updates are ignored. A PK
 * battle start or end is logged and schedules a refresh sooner.
 */
package com.torsatro.app.mainScreen.subScreens.home

import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LiveStreamsFeedEvent
import kotlinx.coroutines.flow.FlowCollector

internal class LiveFirebaseObservationCollector(
    private val vm: HomeVm,
) : FlowCollector<LiveStreamsFeedEvent> {
    override suspend fun emit(event: LiveStreamsFeedEvent) {
        when (event) {
            is LiveStreamsFeedEvent.Started -> vm.scheduleLiveListRefreshFromApi(3000L)
            is LiveStreamsFeedEvent.Updated -> Unit
            is LiveStreamsFeedEvent.Ended -> vm.removeLiveStreamFromFirebase(event.streamId)
            is LiveStreamsFeedEvent.PkBattleChanged -> {
                NetworkLogs(
                    "LiveHomeFb",
                    "pk battle ${if (event.active) "started" else "ended"} streamId=${event.streamId} " +
                        "battleId=${event.battleId} — refresh list",
                )
                // Battle changes use an 800 ms delay, against 3000 ms for a stream start.
                vm.scheduleLiveListRefreshFromApi(800L)
            }
        }
    }
}
