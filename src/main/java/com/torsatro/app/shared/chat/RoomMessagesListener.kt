/*
 * Hands each room-messages snapshot to RoomChatImpl.collectRoomMessages, which emits the results
 * to the producer, while the Firebase callback returns without waiting.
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
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RoomMessagesListener(
    private val producer: ProducerScope<UiState<List<RoomChatModel>>>,
    private val roomChat: RoomChatImpl
) : ValueEventListener {
    /**
     * This dispatcher runs one coroutine at a time, but that alone cannot keep sends in order:
     * collectRoomMessages suspends and frees the thread, which is why the mutex below is needed.
     */
    private val parseDispatcher = Dispatchers.IO.limitedParallelism(1)
    /** Held through a snapshot's profile reads, which suspend, so a newer list is never sent before an older one. */
    private val sendInOrder = Mutex()

    override fun onDataChange(snapshot: DataSnapshot) {
        CoroutineScope(parseDispatcher).launch {
            sendInOrder.withLock { roomChat.collectRoomMessages(snapshot, producer) }
        }
    }

    override fun onCancelled(error: DatabaseError) {
        // Reports the error as a Failure state but leaves the producer open.
        producer.trySend(UiState.Failure(error.message))
    }
}
