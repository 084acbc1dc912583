/*
 * Turns a snapshot of all conversation entries into a list sorted newest first and pushes it to
 * the producer channel as UiState. Parsing runs off the callback thread on an IO dispatcher
 * limited to one task at a time. A cancelled listen is sent as a Failure carrying the database
 * message.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

internal class AllLastMessagesListener(
    private val scope: ProducerScope<UiState<List<UserConversations>>>
) : ValueEventListener {
    private val parseDispatcher = Dispatchers.IO.limitedParallelism(1)
    override fun onDataChange(snapshot: DataSnapshot) {
        CoroutineScope(parseDispatcher).launch {
            val allLastMessages = mutableListOf<UserConversations>()
            for (snapSingle in snapshot.children) {
                try {
                    val conversation = snapSingle.getValue(UserConversations::class.java)
                    conversation?.let {
                        // The child key is kept as nodeKey; an entry that fails to map is printed
                        // and skipped.
                        it.nodeKey = snapSingle.key.toString()
                        allLastMessages.add(it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // A missing timestamp counts as 0, so for example 300, null, 100 becomes 300, 100,
            // null.
            scope.trySend(UiState.Success(allLastMessages.sortedByDescending { it.timestamp ?: 0L }))
        }
    }

    override fun onCancelled(error: DatabaseError) {
        scope.trySend(UiState.Failure(error.message))
    }
}
