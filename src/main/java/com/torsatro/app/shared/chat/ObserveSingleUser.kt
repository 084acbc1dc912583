/*
 * Streams one user's profile node into a producer scope until the collector goes away; a blank id
 * returns at once without attaching any listener.
 */
package com.torsatro.app.shared.chat

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ChatImpl.observeSingleUser(userId: String, scope: ProducerScope<SingleUserProfile>) {
    if (userId.isBlank()) return

    val reference = firebaseDatabase.getReference("Chat/UserProfileNode/$userId")
    val listener = SingleUserListener(userId, scope)

    reference.addValueEventListener(listener)
    // Detach the listener once the flow's collector goes away
    scope.awaitClose { reference.removeEventListener(listener) }
}
