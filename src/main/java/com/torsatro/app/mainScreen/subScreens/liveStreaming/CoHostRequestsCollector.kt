package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.CoHostRequest
import com.torsatro.app.shared.chat.toLiveVideoParticipant

import kotlinx.coroutines.flow.FlowCollector

class CoHostRequestsCollector(private val vm: StartLiveStreamingVm) : FlowCollector<List<CoHostRequest>> {
    override suspend fun emit(value: List<CoHostRequest>) {
        vm.loadViewersSheet()
        vm.acceptedParticipants = value.filter { it.status.equals("accepted", ignoreCase = true) }.map { request -> toLiveVideoParticipant(request) }
        // Blank user ids are dropped from the host-muted set.
        vm.coHostHostMutedIds = value.filter { it.status.equals("accepted", ignoreCase = true) && it.hostMuted }.map { it.userId }.filter { it.isNotBlank() }.toSet()
        vm.rebuildVideoParticipants()
        val pending = value.filter { it.status.equals("pending", ignoreCase = true) }
        val currentPending = vm.pendingCoHostRequest
        // The shown request stays while it is still pending, matched by request id or user id.
        // Otherwise the first pending request replaces it, or null if none remain.
        val currentStillPending = currentPending != null &&
            pending.any { it.requestId == currentPending.requestId || it.userId == currentPending.userId }
        if (!currentStillPending) {
            vm.pendingCoHostRequest = pending.firstOrNull()
        }
    }
}
