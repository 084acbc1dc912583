/*
 * Declares the live chat operations for one stream: a flow of its message list, sending text,
 * replies and gifts, and editing, deleting or reporting a message identified by its nodeKey.
 */
package com.torsatro.app.shared.chat

import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.flow.Flow

interface LiveChatRepository {
    fun listenMessages(streamId: String): Flow<List<LiveChatMessage>>

    suspend fun sendTextMessage(
        streamId: String,
        message: String,
        isReply: Boolean = false,
        replyMessage: LiveChatMessage? = null
    )

    suspend fun sendGiftMessage(
        streamId: String,
        message: String = "1",
        filePath: String,
        thumbNail: String? = null,
        giftType: String = "gift",
        giftValue: String = "0",
        receiverId: String = "",
        receiverName: String = "",
        receiverImage: String = ""
    )

    suspend fun editMessage(streamId: String, nodeKey: String, newMessage: String)

    suspend fun deleteMessage(streamId: String, nodeKey: String)

    /**
     * Unlike the other writes, this returns a flow of UiState that carries the report outcome.
     */
    suspend fun reportMessage(streamId: String, nodeKey: String, reportReason: String): Flow<UiState<Boolean>>
}
