package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.CoHostRequest
import com.torsatro.app.shared.chat.toLiveVideoParticipant
import kotlinx.coroutines.flow.FlowCollector

/** Collects co-host requests and updates the co-host state of the view model. */
internal class CoHostRequestsCollector(
    private val vm: WatchLiveStreamingVm
) : FlowCollector<List<CoHostRequest>> {
    override suspend fun emit(requests: List<CoHostRequest>) {
        vm.hasCoHostSnapshot = true
        // Statuses are compared case-insensitively; any status other than pending or accepted
        // lands in neither list.
        val pending = requests.filter { it.status.equals("pending", true) }
        vm.pendingCoHostRequests = pending
        vm.pendingCoHostRequestCount = pending.size
        val current = vm.pendingCoHostRequest
        // Keep the shown request while it is still pending, otherwise show the first pending one.
        if (current == null || pending.none { it.requestId == current.requestId || it.userId == current.userId }) {
            vm.pendingCoHostRequest = pending.firstOrNull()
        }
        vm.acceptedParticipants = requests
            .filter { it.status.equals("accepted", true) }
            .map(::toLiveVideoParticipant)

        // Without a signed-in user id, isAdmin is always reset to false.
        val me = vm.sharedPreferenceManager.getCurrentUser()?.id.orEmpty()
        if (me.isNotBlank()) {
            val mine = requests.firstOrNull { it.userId == me }
            when {
                mine != null && mine.status.equals("accepted", true) -> {
                    vm.isAdmin = mine.isAdmin
                }
                else -> {
                    vm.isAdmin = false
                }
            }
        } else {
            vm.isAdmin = false
        }
        // These run after every field above is set, so they read this emission's state.
        vm.loadViewersSheet()
        vm.rebuildVideoParticipants()
        vm.handleMyCoHostStatus(requests)
        vm.syncOnCameraFromParticipants()
    }
}
