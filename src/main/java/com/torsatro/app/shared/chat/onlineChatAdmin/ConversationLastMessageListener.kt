/*
 * Maps each snapshot to an OnlineChatAdminLastMessageModel and offers it to the producer channel.
 * Null values send nothing.
 */
package com.torsatro.app.shared.chat.onlineChatAdmin

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope

class ConversationLastMessageListener(
    private val producerScope : ProducerScope<OnlineChatAdminLastMessageModel>
): ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        try {

            val lastMessage = snapshot.getValue(OnlineChatAdminLastMessageModel::class.java)

            lastMessage?.let {
                producerScope.trySend(it)
            }
        } catch (e: Exception ){
            e.printStackTrace()
        }
    }
    /**
     * Cancellation sends nothing and leaves the channel open.
     */
    override fun onCancelled(error: DatabaseError) {}
}
