/*
 * Reads a latest-join record from a Firebase value snapshot into a LatestJoinModel and pushes it
 * to a coroutine producer channel. It tries automatic mapping first and falls back to reading each
 * field by key. Records without a user id are dropped, and onCancelled ends the channel with the
 * database error.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.channels.ProducerScope

class LatestJoinListener(
    private val producer: ProducerScope<LatestJoinModel>
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        try {
            if (snapshot.exists()) {
                var latestJoin = snapshot.getValue(LatestJoinModel::class.java)
                
                if (latestJoin == null || latestJoin.entryEffect.isEmpty()) {
                    // Try manual parsing if automatic deserialization fails or entryEffect is empty
                    NetworkLogs("CheckParam", "observeLatestJoin - Manual parsing required")
                    // A null result or an empty entryEffect both rebuild the model from scratch,
                    // so only the four fields read below are kept and any others take the model's
                    // defaults.
                    latestJoin = LatestJoinModel().apply {
                        // user_id may be stored as text or as a number: a stored 42 becomes "42",
                        // and anything else gives "".
                        userId = (snapshot.child("user_id").value as? String)
                            ?: snapshot.child("user_id").getValue(Int::class.java)?.toString()
                            ?: ""
                        name = snapshot.child("name").getValue(String::class.java) ?: ""
                        userImageUrl = snapshot.child("user_image_url").getValue(String::class.java) ?: ""
                        entryEffect = snapshot.child("entry_effect").getValue(String::class.java) ?: ""
                    }
                }
                
                NetworkLogs("CheckParam", "observeLatestJoin - Parsed data: $latestJoin")
                NetworkLogs("CheckParam", "observeLatestJoin - entryEffect value: '${latestJoin.entryEffect}'")
                
                // Only send if we have a valid userId
                if (latestJoin.userId.isNotBlank()) {
                    // trySend never suspends; if the channel is full or closed, the value is
                    // dropped rather than thrown.
                    producer.trySend(latestJoin)
                }
            }
        } catch (e: Exception) {
            NetworkLogs("CheckParam", "observeLatestJoin - Error: ${e.message}")
            e.printStackTrace()
        }
    }

    override fun onCancelled(error: DatabaseError) {
        NetworkLogs("CheckParam", "observeLatestJoin - Cancelled: ${error.message}")
        producer.close(error.toException())
    }
}
