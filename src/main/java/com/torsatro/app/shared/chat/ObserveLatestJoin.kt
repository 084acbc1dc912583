/*
 * Streams a room's latest_join node from Firebase Realtime Database into the producer channel
 * through LatestJoinListener, and closes at once without emitting for a blank room id.
 */
package com.torsatro.app.shared.chat

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<LatestJoinModel?>.observeLatestJoin(
    roomId: String,
    impl: RoomChatImpl
) {
    if (roomId.isBlank()) { close(); return }

    val ref      = impl.firebaseDatabase.getReference("Rooms/$roomId/latest_join")
    val listener = LatestJoinListener(producer = this)

    ref.addValueEventListener(listener)
    // Suspends until the channel closes, then detaches the listener so no further updates are
    // delivered.
    awaitClose { ref.removeEventListener(listener) }
}
