/*
 * Watches a Firebase node whose children are conversations. Each snapshot is parsed off the
 * callback thread into UserConversations and sent to the producer as a sorted UiState.Success. A
 * cancelled read sends UiState.Failure with the error message.
 */
package com.torsatro.app.shared.chat.group

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.shared.chat.UserConversations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope

class AllLastMessagesListener(
    private val producerScope: ProducerScope<UiState<List<UserConversations>>>
) : ValueEventListener {
    /**
     * A one-thread view of the IO pool, so parse jobs for successive snapshots never run in
     * parallel.
     */
    private val parseDispatcher = Dispatchers.IO.limitedParallelism(1)
    override fun onDataChange(snapshot: DataSnapshot) {
        CoroutineScope(parseDispatcher).launch {
            val list = mutableListOf<UserConversations>()

            for (snapSingle in snapshot.children) {
                try {
                    val modelSingle: UserConversations? =
                        snapSingle.getValue(UserConversations::class.java)

                    if (modelSingle != null) {
                        modelSingle.nodeKey = "${snapSingle.key}"
                        list.add(modelSingle)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Newest first, and a missing timestamp counts as 0, so stamps 5, null, 9 come out as
            // 9, 5, null.
            producerScope.trySend(UiState.Success(list.sortedByDescending { it.timestamp ?: 0L }))
        }
    }

    override fun onCancelled(error: DatabaseError) {
        producerScope.trySend(UiState.Failure(error.message))
    }
}
