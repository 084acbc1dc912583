package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.LiveBattleFirebase
import kotlinx.coroutines.flow.FlowCollector

/** Applies each observed live battle state to the view model. */
internal class LiveBattleStateCollector(
    private val vm: WatchLiveStreamingVm
) : FlowCollector<LiveBattleFirebase> {
    override suspend fun emit(battle: LiveBattleFirebase) {
        // Every emission is applied in order; nothing is filtered or deduplicated here.
        vm.applyLiveBattleState(battle)
    }
}
