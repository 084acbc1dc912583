/*
 * Maps each snapshot of a conversation node to a LastMessageModel and offers it to the channel
 * with trySend. A null value sends nothing, mapping errors are printed and dropped, and a
 * cancelled listen sends no signal.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope

internal class ConversationLastMessageListener(
    private val scope: ProducerScope<LastMessageModel>
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        try {
            val msg = snapshot.getValue(LastMessageModel::class.java)
            msg?.let { scope.trySend(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCancelled(error: DatabaseError) {
        // silent
    }
}
