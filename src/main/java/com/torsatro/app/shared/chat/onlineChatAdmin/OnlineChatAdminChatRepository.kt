/*
 * Declares the data operations for an admin online chat: profile updates, conversation and message
 * streams, sending, editing, deleting, marking messages seen, and per-room values. Most methods
 * take a node prefix that defaults to "OnlineChatAdmin", and callers can pass a different one. The
 * four room methods take only a room id. Reads come back as Flows.
 */
package com.torsatro.app.shared.chat.onlineChatAdmin

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.shared.chat.MessageTypes
import com.torsatro.app.shared.chat.SingleUserProfile
import com.torsatro.app.shared.chat.UserConversations
import kotlinx.coroutines.flow.Flow

interface OnlineChatAdminChatRepository {
    suspend fun updateCurrentUserProfile(nodePrefix: String = "OnlineChatAdmin")
    suspend fun updateOtherUsersProfile(
        otherUsers: List<SingleUserProfile>,
        nodePrefix: String = "OnlineChatAdmin"
    )

    /**
     * The list comes wrapped in UiState, unlike getSingleUser, which emits bare profiles.
     */
    suspend fun getAllLastMessages(nodePrefix: String = "OnlineChatAdmin"): Flow<UiState<List<UserConversations>>>

    suspend fun getSingleUser(
        userId: String,
        nodePrefix: String = "OnlineChatAdmin"
    ): Flow<SingleUserProfile>

    suspend fun getFirstMessages(
        conversationId: String,
        nodePrefix: String = "OnlineChatAdmin"
    ): Flow<UiState<List<OnlineChatAdminChatModel>>>

    /**
     * The kind of message comes from messageType, not the method name. mediaUrl and
     * audioDurationSec default to null.
     */
    suspend fun sendTextMessage(
        message: String,
        conversationID: String,
        allMembers: List<String>,
        messageType: MessageTypes,
        mediaUrl: String? = null,
        notificationType: String = "chat_message",
        audioDurationSec: Int? = null,
        showReply: Boolean = false,
        replyMessage: OnlineChatAdminChatModel? = null,
        chatNodePrefix: String = "OnlineChatAdmin"
    )

    /**
     * Emissions are nullable, so collectors must handle null.
     */
    suspend fun getConversationLastMessage(
        conversationId: String,
        nodePrefix: String = "OnlineChatAdmin"
    ): Flow<OnlineChatAdminLastMessageModel?>

    /**
     * editMessage and deleteMessage both address a message by conversationId plus nodeKey.
     */
    suspend fun editMessage(
        conversationId: String,
        nodeKey: String,
        newMessage: String,
        nodePrefix: String = "OnlineChatAdmin"
    )

    suspend fun deleteMessage(
        conversationId: String,
        nodeKey: String,
        nodePrefix: String = "OnlineChatAdmin"
    )

    suspend fun allSeen(conversationId: String, nodePrefix: String = "OnlineChatAdmin")

    /**
     * Room values come back as nullable Strings, not numbers or booleans. incrementIsRefreshed
     * returns a Result instead, so failure is reported through it rather than through null.
     */
    suspend fun getParticipantCount(roomId: String): String?
    suspend fun getIsChatLocked(roomId: String): String?
    suspend fun getIsRefreshed(roomId: String): String?
    suspend fun incrementIsRefreshed(roomId: String): Result<String>
}
