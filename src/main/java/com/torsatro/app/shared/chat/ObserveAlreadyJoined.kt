/*
 * Streams the already_joined entries under a room's latest_join node as a full list on every
 * change, from inside a producer coroutine. The listener is attached first, then awaitClose
 * suspends until the channel ends, and only then is the listener removed.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal suspend fun ProducerScope<List<AlreadyJoinedEntry>>.observeAlreadyJoined(
    roomId: String,
    roomChat: RoomChatImpl
) {
    // A blank room id closes the channel at once, so the flow completes without emitting anything
    // or touching the database.
    if (roomId.isBlank()) {
        close()
        return
    }

    val alreadyJoinedRef = roomChat.firebaseDatabase.getReference("Rooms/$roomId/latest_join/already_joined")
    val listener = object : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            try {
                val items = mutableListOf<AlreadyJoinedEntry>()
                for (child in snapshot.children) {
                    val key = child.key ?: continue
                    val rawUserId = child.child("user_id").value
                    // Numeric ids are cut to whole numbers, so 7 and 7.0 both give "7".
                    val userId = (rawUserId as? String)
                        ?: (rawUserId as? Number)?.toLong()?.toString()
                        ?: ""
                    // is_seen falls back from Int to Long to 0, so a missing flag counts as not
                    // seen.
                    val isSeen = child.child("is_seen").getValue(Int::class.java)
                        ?: child.child("is_seen").getValue(Long::class.java)?.toInt()
                        ?: 0
                    if (userId.isNotBlank()) {
                        items += AlreadyJoinedEntry(key, userId, isSeen)
                    }
                }
                val count = items.size
                val notAnimatedCount = items.count { it.isSeen == 0 }
                NetworkLogs("CheckParam", "observeAlreadyJoined room=$roomId count=$count notAnimated=$notAnimatedCount")
                trySend(items)
            } catch (e: Exception) {
                NetworkLogs("CheckParam", "observeAlreadyJoined - Error: ${e.message}")
            }
        }

        override fun onCancelled(error: DatabaseError) {
            close(error.toException())
        }
    }

    alreadyJoinedRef.addValueEventListener(listener)
    awaitClose {
        alreadyJoinedRef.removeEventListener(listener)
    }
}
