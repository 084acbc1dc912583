/*
 * Feeds Firebase value events into a producer channel: each snapshot is handed to
 * collectFirstMessages on a background dispatcher, and a cancelled query is sent as a failure
 * state.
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

class FirstMessagesListener(
    private val scope: ProducerScope<UiState<List<ChatModel>>>,
    private val chat: ChatImpl
) : ValueEventListener {
    /**
     * A parallelism of one keeps snapshot parses from running at the same time.
     */
    private val parseDispatcher = Dispatchers.IO.limitedParallelism(1)

    override fun onDataChange(snapshot: DataSnapshot) {
        CoroutineScope(parseDispatcher).launch {
            scope.collectFirstMessages(snapshot, chat)
        }
    }

    override fun onCancelled(error: DatabaseError) {
        scope.trySend(UiState.Failure(error.message))
    }
}
