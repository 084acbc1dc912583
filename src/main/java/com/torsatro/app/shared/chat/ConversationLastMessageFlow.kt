/*
 * Attaches a value listener to one conversation's node and keeps it registered until the producer
 * channel closes, then removes it; a blank id registers nothing.
 */
package com.torsatro.app.shared.chat

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<LastMessageModel>.observeConversationLastMessage(
    conversationId: String,
    impl: ChatImpl
) {
    if (conversationId.isBlank()) return
    
    val ref = impl.firebaseDatabase.getReference("Chat/conversations/$conversationId")
    val listener = ConversationLastMessageListener(this)
    ref.addValueEventListener(listener)
    awaitClose { ref.removeEventListener(listener) }
}
