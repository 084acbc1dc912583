/*
 * Declares the suspend operations a chat data source must supply: writing, editing, deleting,
 * reporting and marking messages seen in a conversation, streaming messages, conversation lists
 * and profiles as Flows, and reading or bumping per-room values. Streaming reads return a Flow the
 * caller collects. Some are wrapped in UiState. Most writes return Unit.
 */
package com.torsatro.app.shared.chat

import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.flow.Flow

interface ChatRepository {

    /**
     * Only the first four arguments are required. Callers that omit the rest send with
     * notificationType "chat_message", showReply false, and no file path, duration or reply
     * entity.
     */
    suspend fun sendTextMessage(
        message: String,
        conversationID: String,
        allMembers: List<String>,
        messageType: MessageTypes,
        filePath: String? = null,
        notificationType: String = "chat_message",
        totalDuration: Int? = null,
        showReply: Boolean = false,
        messageEntity: ChatModel? = null,
    )

    suspend fun allSeen(
        conversationId: String
    )


    suspend fun deleteMessage(
        conversationId: String,
        nodeKey: String
    )

    /**
     * Unlike the other writes, reporting returns a Flow of UiState<Boolean>, so the outcome is
     * only seen by collecting it.
     */
    suspend fun reportMessage(
        conversationId: String,
        nodeKey: String,
        reportReason: String
    ): Flow<UiState<Boolean>>

    suspend fun editMessage(
        conversationId: String,
        nodeKey: String,
        newMessage: String
    )


    suspend fun getFirstMessages(conversationId: String): Flow<UiState<List<ChatModel>>>

    suspend fun getSingleUser(userId: String): Flow<SingleUserProfile>

    suspend fun getAllLastMessages(): Flow<UiState<List<UserConversations>>>

    /**
     * The Flow's element type is nullable, so collectors must handle a null value.
     */
    suspend fun getConversationLastMessage(
        conversationId: String
    ): Flow<LastMessageModel?>

    suspend fun updateCurrentUserProfile()

    suspend fun updateOtherUsersProfile(otherUsers: List<SingleUserProfile>)

    /**
     * Get participant count for a room
     */
    suspend fun getParticipantCount(roomId: String): String

    /**
     * Get isRefreshed value for a room
     */
    suspend fun getIsRefreshed(roomId: String): String

    /**
     * Get isChatLocked value for a room
     */
    suspend fun getIsChatLocked(roomId: String): String

    /**
     * Increment isRefreshed counter for a room
     * Returns: Result<String> containing the new isRefreshed value
     */
    suspend fun incrementIsRefreshed(roomId: String): Result<String>
}
