/*
 * Passes each PK invite snapshot, including null, straight to the host view model's
 * applyLivePkInviteState.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.LivePkInviteFirebase

import kotlinx.coroutines.flow.FlowCollector

class LivePkInviteCollector(private val vm: StartLiveStreamingVm) : FlowCollector<LivePkInviteFirebase?> {
    override suspend fun emit(value: LivePkInviteFirebase?) {
        vm.applyLivePkInviteState(value)
    }
}
