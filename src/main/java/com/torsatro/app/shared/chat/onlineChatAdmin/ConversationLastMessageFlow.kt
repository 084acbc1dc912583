/*
 * Streams the last message of one conversation by attaching a listener to its node. The listener
 * stays attached until the producer is closed.
 */
package com.torsatro.app.shared.chat.onlineChatAdmin

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<OnlineChatAdminLastMessageModel>.conversationLastMessageFlow(
    repository: OnlineChatAdminChatRepositoryImpl,
    conversationId: String,
    nodePrefix: String
) {
    // A blank id returns at once without attaching a listener.
    if (conversationId.isBlank()) return
    val conversationNode = repository.getLastMessagesNode(nodePrefix)
    val ref = repository.firebaseDatabase.getReference("$conversationNode/$conversationId")
    val listener = ConversationLastMessageListener(this)
    ref.addValueEventListener(listener)
    awaitClose { ref.removeEventListener(listener) }
}
