/*
 * Turns a database snapshot of conversation nodes into a list of UserConversations, sorted newest
 * first. The list goes into the producer channel as a UiState.Success, and a cancelled read sends
 * a UiState.Failure with the error message.
 */
package com.torsatro.app.shared.chat.onlineChatAdmin

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.shared.chat.UserConversations
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

class AllLastMessagesListener(
    private val producerScope : ProducerScope<UiState<List<UserConversations>>>
): ValueEventListener {
    /**
     * Parallelism of one means at most one parse job of this listener runs at a time, even though
     * each onDataChange launches a new coroutine.
     */
    private val parseDispatcher = Dispatchers.IO.limitedParallelism(1)
    override fun onDataChange(snapshot: DataSnapshot) {
        CoroutineScope(parseDispatcher).launch {
            val allLastMessages = mutableListOf<UserConversations>()
            snapshot.children.forEach{ snapSingle ->
                try {
                    val lastMessage = snapSingle.getValue(UserConversations::class.java)
                    lastMessage?.let {
                        // The node's key is stored on the object so each conversation keeps the
                        // key it was read from.
                        lastMessage.nodeKey = snapSingle.key.toString()
                        allLastMessages.add(it)
                    }
                } catch (e: Exception ){
                    e.printStackTrace()
                }
            }
            // trySend does not suspend, so a list is dropped without error if the channel is
            // closed.
            producerScope.trySend(UiState.Success(allLastMessages.sortedWith(ConversationsNewestFirstComparator())))
        }
    }
    override fun onCancelled(error: DatabaseError) {
        producerScope.trySend(UiState.Failure(error.message))
    }
}
