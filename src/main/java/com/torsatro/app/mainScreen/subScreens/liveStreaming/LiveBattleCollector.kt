/*
 * Passes each live battle snapshot, including null, straight to the host view model's
 * applyLiveBattleState.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.LiveBattleFirebase

import kotlinx.coroutines.flow.FlowCollector

class LiveBattleCollector(private val vm: StartLiveStreamingVm) : FlowCollector<LiveBattleFirebase?> {
    override suspend fun emit(value: LiveBattleFirebase?) {
        vm.applyLiveBattleState(value)
    }
}
