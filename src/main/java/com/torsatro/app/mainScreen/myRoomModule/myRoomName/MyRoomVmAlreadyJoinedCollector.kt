/*
 * Reduces each already-joined list to the unseen entries that have a user id, orders them by
 * numeric index, and adds each one not yet queued to the view model's entry-effect queue. It then
 * asks the view model to play the next effect. The view model's pendingEntryIndexes is shared
 * across emissions, so an index seen in an earlier list is not queued again.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.AlreadyJoinedEntry

import kotlinx.coroutines.flow.FlowCollector

internal class MyRoomVmAlreadyJoinedCollector(
    private val vm: MyRoomVm
) : FlowCollector<List<AlreadyJoinedEntry>> {
    override suspend fun emit(value: List<AlreadyJoinedEntry>) {
        val entries = value
            .filter { it.isSeen == 0 && it.userId.isNotBlank() }
            .sortedBy { it.index.toIntOrNull() ?: Int.MAX_VALUE }
        NetworkLogs("CheckParam", "already_joined unseen=${entries.map { "${it.index}:${it.userId}" }}")
        entries.forEach { entry ->
            // Queue each entry index only once
            if (!vm.pendingEntryIndexes.contains(entry.index)) {
                vm.pendingEntryIndexes.add(entry.index)
                vm.entryEffectQueue.addLast(entry)
            }
        }
        vm.processNextEntryEffect()
    }
}
