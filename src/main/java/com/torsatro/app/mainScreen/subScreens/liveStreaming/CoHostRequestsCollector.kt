/*
 * Turns each emitted list of co-host requests into view-model state, for either the streaming host
 * or a watching viewer. The private constructor plus the two public ones set exactly one of the
 * two view models, and emit picks the path from whichever is set. Statuses are matched without
 * regard to case: "accepted" requests become video participants and "pending" ones drive the
 * request prompt.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.CoHostRequest
import com.torsatro.app.shared.chat.toLiveVideoParticipant

import kotlinx.coroutines.flow.FlowCollector

class CoHostRequestsCollector private constructor(
    private val host: StartLiveStreamingVm?,
    private val viewer: WatchLiveStreamingVm?
) : FlowCollector<List<CoHostRequest>> {
    constructor(vm: StartLiveStreamingVm) : this(vm, null)
    constructor(vm: WatchLiveStreamingVm) : this(null, vm)

    /**
     * Host path. The order matters: acceptedParticipants and coHostHostMutedIds are set before
     * rebuildVideoParticipants, so the rebuild sees this emission's data.
     */
    override suspend fun emit(value: List<CoHostRequest>) {
        if (viewer != null) return emitViewer(viewer, value)
        val vm = host ?: return
        vm.loadViewersSheet()
        vm.acceptedParticipants = value.filter { it.status.equals("accepted", ignoreCase = true) }.map { request -> request.toLiveVideoParticipant() }
        // Holds only accepted co-hosts the host has muted, dropping blank user ids, so a request
        // without a user id never matches anyone.
        vm.coHostHostMutedIds = value.filter { it.status.equals("accepted", ignoreCase = true) && it.hostMuted }.map { it.userId }.filter { it.isNotBlank() }.toSet()
        vm.rebuildVideoParticipants()
        val pending = value.filter { it.status.equals("pending", ignoreCase = true) }
        val currentPending = vm.pendingCoHostRequest
        // A request counts as still pending if either its request id or its user id matches, so a
        // new request from the same user keeps the prompt in place.
        val currentStillPending = currentPending != null &&
            pending.any { it.requestId == currentPending.requestId || it.userId == currentPending.userId }
        if (!currentStillPending) {
            // With no pending requests this sets null, which clears the prompt. Otherwise the
            // first pending request replaces one that is no longer pending.
            vm.pendingCoHostRequest = pending.firstOrNull()
        }
    }

    /** Collects co-host requests and updates the co-host state of the viewer's view model. */
    private fun emitViewer(vm: WatchLiveStreamingVm, requests: List<CoHostRequest>) {
        // Marks that at least one snapshot has arrived, even when the list is empty.
        vm.hasCoHostSnapshot = true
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
            .map(CoHostRequest::toLiveVideoParticipant)

        // Becomes empty when there is no current user, which takes the branch that sets isAdmin to
        // false.
        val me = vm.sharedPreferenceManager.getCurrentUser()?.id.orEmpty()
        if (me.isNotBlank()) {
            val mine = requests.firstOrNull { it.userId == me }
            when {
                // Admin rights apply only while the viewer's own request is accepted. A pending or
                // missing request resets them to false.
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
        // These run after all fields are updated, so each sees the new participants, pending
        // requests and admin flag.
        vm.loadViewersSheet()
        vm.rebuildVideoParticipants()
        vm.handleMyCoHostStatus(requests)
        vm.syncOnCameraFromParticipants()
    }
}
