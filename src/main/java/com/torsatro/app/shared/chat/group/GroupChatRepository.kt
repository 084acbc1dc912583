/*
 * Declares the suspending operations for group conversations: reading user profiles, conversations
 * and messages, sending, editing, reporting and deleting messages, changing membership and seen
 * state, and reading per-room values. Ongoing reads return a Flow, several wrapped in UiState;
 * other calls return plain values, a nullable result or a Result. Every member is a suspend
 * function, so callers invoke them from a coroutine.
 */
package com.torsatro.app.shared.chat.group

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.shared.chat.MessageTypes
import com.torsatro.app.shared.chat.SingleUserProfile
import com.torsatro.app.shared.chat.UserConversations
import kotlinx.coroutines.flow.Flow

interface GroupChatRepository {
    suspend fun getSingleUser(
        userId: String
    ): Flow<SingleUserProfile>

    /**
     * The nullable return lets a missing conversation come back as null, which callers must
     * handle.
     */
    suspend fun getUserConversation(
        userId: String,
        conversationId: String
    ): UserConversations?
    suspend fun getConversationLastMessage(
        conversationId: String
    ): Flow< GroupChatLastMessageModel>
    suspend fun getAllLastMessages(): Flow<UiState<List<UserConversations>>>
    suspend fun getFirstMessages(conversationId: String): Flow<UiState<List<GroupChatChatModel>>>

    /**
     * Only the first five parameters are required; image, audio and reply data default to null or
     * false, and notificationKey is nullable with a non-null default.
     */
    suspend fun sendTextMessage(
        message: String,
        conversationId: String,
        otherUserName:String,
        groupMembers:List<String>,
        messageType: MessageTypes,
        imageUrl: String? = null,
        notificationKey:String?="chat_message",
        audioDurationSeconds: Int? = null,
        isReply:Boolean=false,
        replyMessage: GroupChatChatModel?=null,
    )

    suspend fun clearGroupChat(conversationId: String)

    suspend fun deleteGroupChatData(conversationId: String)
    /**
     * Room-level values are returned as plain String rather than typed values.
     */
    suspend fun getIsRefreshed(
        roomId:String
    ):String
    /**
     * The Result wrapper lets failure come back as a value instead of a thrown exception.
     */
    suspend fun incrementIsRefreshed(
        roomId:String
    ) : Result<String>
    suspend fun getIsChatLocked(
        roomId:String
    ):String
    suspend fun getParticipantCount(
        roomId:String
    ):String
    /**
     * The outcome is delivered as a Flow of UiState<Boolean> rather than as a direct return value.
     */
    suspend fun reportMessage(
        conversationId: String,
        nodeKey: String,
        reportReason: String
    ): Flow< UiState<Boolean>>


    suspend fun deleteMessage(conversationId: String,nodeKey: String)
    suspend fun removeUserFromConversation(userId: String, conversationId: String)
    /**
     * Users can be added as a list here, or one at a time with addNewUserToConversation.
     */
    suspend fun addNewUsersToConversation(conversationId: String, userIds: List<String>)
    suspend fun addNewUserToConversation(conversationId: String, userId: String)
    suspend fun allSeen(conversationId: String)
    suspend fun updateCurrentUserProfile()
    suspend fun updateOtherUsersProfile(otherUsers: List<SingleUserProfile>)
    suspend fun editMessage(conversationId: String,nodeKey: String,newMessage:String)
}
