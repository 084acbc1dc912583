/*
 * Turns each emitted list of already-joined entries into entry effects queued on the view model,
 * then asks the view model to process the next one.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.AlreadyJoinedEntry
import kotlinx.coroutines.flow.FlowCollector

internal class AlreadyJoinedCollector(
    private val viewModel: LoveTalksVM,
) : FlowCollector<List<AlreadyJoinedEntry>> {
    override suspend fun emit(value: List<AlreadyJoinedEntry>) {
        val unseenEntries = value
            .filter { it.isSeen == 0 && it.userId.isNotBlank() }
            .sortedWith(compareBy<AlreadyJoinedEntry>({ it.index.toLongOrNull() }, { it.index }))

        NetworkLogs("CheckParam", "already_joined unseen=${unseenEntries.map { "${it.index}:${it.userId}" }}")

        unseenEntries.forEach { entry ->
            if (!viewModel.pendingEntryIndexes.contains(entry.index)) {
                viewModel.pendingEntryIndexes.add(entry.index)
                viewModel.entryEffectQueue.addLast(entry)
            }
        }

        viewModel.processNextEntryEffect()
    }
}
