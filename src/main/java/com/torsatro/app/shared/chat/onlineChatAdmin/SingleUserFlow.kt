package com.torsatro.app.shared.chat.onlineChatAdmin

import com.torsatro.app.shared.chat.SingleUserProfile
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Listens to the profile of [userId] under the user profile node for [nodePrefix]
 * and removes the listener when the flow is closed.
 */
internal suspend fun ProducerScope<SingleUserProfile>.collectSingleUser(
    repository: OnlineChatAdminChatRepositoryImpl,
    userId: String,
    nodePrefix: String
) {
    // A blank id attaches no listener and sends nothing.
    if (userId.isBlank()) return

    val ref = repository.firebaseDatabase
        .getReference(repository.getUserProfileNode(nodePrefix) + "/" + userId)

    val listener = SingleUserListener(userId, this)
    ref.addValueEventListener(listener)
    // This suspends until the collector cancels. Removing this same listener instance stops
    // updates.
    awaitClose { ref.removeEventListener(listener) }
}
