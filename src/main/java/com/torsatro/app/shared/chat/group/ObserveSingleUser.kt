/*
 * Streams one user's profile into a producer by listening on that user's profile node until the
 * producer closes.
 */
package com.torsatro.app.shared.chat.group

import com.torsatro.app.shared.chat.SingleUserProfile
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<SingleUserProfile>.observeSingleUser(
    repository: GroupChatRepositoryImpl,
    userId: String
) {
    // A blank id attaches no listener and returns at once.
    if (userId.isNotBlank()) {
        val ref = repository.firebaseDatabase.getReference("GroupChat/UserProfileNode/$userId")

        val listener = SingleUserListener(
            userId = userId,
            producerScope = this
        )

        ref.addValueEventListener(listener)

        // Suspends until the channel closes, then detaches the listener.
        awaitClose {
            ref.removeEventListener(listener)
        }
    }
}
