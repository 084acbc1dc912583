/*
 * Sends each read of a conversation node into the producer as a GroupChatLastMessageModel. A
 * missing node, a null mapping, a mapping exception and a cancelled read all send an empty default
 * model instead. Because of this, every callback tries to emit one value.
 */
package com.torsatro.app.shared.chat.group

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import kotlinx.coroutines.channels.ProducerScope

class ConversationLastMessageListener(
    private val producerScope: ProducerScope<GroupChatLastMessageModel>
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        try {
            if (snapshot.exists()) {
                val modelSingle = snapshot.getValue(GroupChatLastMessageModel::class.java)
                if (modelSingle != null) {
                    producerScope.trySend(
                        modelSingle
                    )
                } else {
                    producerScope.trySend(
                        GroupChatLastMessageModel()
                    )
                }
            } else {
                producerScope.trySend(GroupChatLastMessageModel())
            }
        } catch (e: Exception) {
            // Mapping failures are logged and reach collectors as an empty model.
            e.printStackTrace()
            producerScope.trySend(GroupChatLastMessageModel())
        }
    }

    override fun onCancelled(error: DatabaseError) {
        producerScope.trySend(GroupChatLastMessageModel())
    }
}
