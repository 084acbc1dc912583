/*
 * Producer body for a flow of one conversation's last-message model. It attaches a
 * ConversationLastMessageListener to that conversation's node and keeps it attached until the flow
 * closes.
 */
package com.torsatro.app.shared.chat.group

import com.google.firebase.database.ValueEventListener

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<GroupChatLastMessageModel>.conversationLastMessage(
    conversationId: String,
    repository: GroupChatRepositoryImpl
) {
    // A blank id has no conversation node: emit an empty model and wait until closed
    if (conversationId.isBlank()) {
        trySend(GroupChatLastMessageModel())
        awaitClose { }
        return
    }

    val ref = repository.firebaseDatabase.getReference("GroupChat/conversations/" + conversationId)

    val postListener = ConversationLastMessageListener(this)

    ref.addValueEventListener(postListener)

    // Detaching when the collector stops keeps snapshots from reaching the closed channel.
    awaitClose {
        ref.removeEventListener(postListener)
    }
}
