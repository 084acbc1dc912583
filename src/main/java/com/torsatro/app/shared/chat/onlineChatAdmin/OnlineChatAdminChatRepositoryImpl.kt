/*
 * Each operation turns a node prefix into one of those roots through the four when mappings, then
 * reads or writes the Realtime Database directly. Sending a message writes the message, the
 * conversation's last message and every member's userConversations entry, then posts a push
 * notification on a separate IO coroutine. Edit and delete change one message and then rebuild the
 * last message from whatever message is newest. Reads come back as callbackFlows whose listeners
 * are removed when collection stops; most writes are issued without waiting for the database to
 * confirm them.
 */
package com.torsatro.app.shared.chat.onlineChatAdmin

import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.FirebaseChatConstants
import com.torsatro.app.shared.chat.MessageTypes
import com.torsatro.app.shared.chat.NotificationData
import com.torsatro.app.shared.chat.SingleUserProfile
import com.torsatro.app.shared.chat.UserConversations
import com.torsatro.app.shared.chat.chatLastMessagePreview
import com.torsatro.app.shared.chat.chatNotificationBody
import com.torsatro.app.shared.chat.incrementTextCounter
import com.torsatro.app.shared.chat.storedMessagePreview
import com.torsatro.app.shared.room.FirebaseVoiceRoomConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

/**
 * The official chats (online support, Lamma team, my agency, event promo, rewards). Each node
 * prefix has its own root with the same four nodes as the one-to-one chat: messages,
 * conversations, userConversations and UserProfileNode.
 */
class OnlineChatAdminChatRepositoryImpl(
    val firebaseDatabase: FirebaseDatabase,
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService
) : OnlineChatAdminChatRepository {

    /**
     * Any prefix other than the four named ones, including an unknown or misspelled one, falls to
     * the online support node; the three mappings below follow the same rule.
     */
    private fun getChatMessageNode(nodePrefix: String): String = when (nodePrefix) {
        "Rewards" -> FirebaseChatConstants.chatMessageNodeRewards
        "Agency" -> FirebaseChatConstants.chatMessageNodeAgency
        "EventPromo" -> FirebaseChatConstants.chatMessageNodeEventPromo
        "LammaTeam" -> FirebaseChatConstants.chatMessageNodeLammaTeam
        else -> FirebaseChatConstants.chatMessageNodeOnlineChatAdmin
    }

    fun getLastMessagesNode(nodePrefix: String): String = when (nodePrefix) {
        "Rewards" -> FirebaseChatConstants.lastMessagesNodeRewards
        "Agency" -> FirebaseChatConstants.lastMessagesNodeAgency
        "EventPromo" -> FirebaseChatConstants.lastMessagesNodeEventPromo
        "LammaTeam" -> FirebaseChatConstants.lastMessagesNodeLammaTeam
        else -> FirebaseChatConstants.lastMessagesNodeOnlineChatAdmin
    }

    private fun getUserConversationsNode(nodePrefix: String): String = when (nodePrefix) {
        "Rewards" -> FirebaseChatConstants.userConversationsRewards
        "Agency" -> FirebaseChatConstants.userConversationsAgency
        "EventPromo" -> FirebaseChatConstants.userConversationsEventPromo
        "LammaTeam" -> FirebaseChatConstants.userConversationsLammaTeam
        else -> FirebaseChatConstants.userConversationsOnlineChatAdmin
    }

    fun getUserProfileNode(nodePrefix: String): String = when (nodePrefix) {
        "Rewards" -> FirebaseChatConstants.UserProfileNodeRewards
        "Agency" -> FirebaseChatConstants.UserProfileNodeAgency
        "EventPromo" -> FirebaseChatConstants.UserProfileNodeEventPromo
        "LammaTeam" -> FirebaseChatConstants.UserProfileNodeLammaTeam
        else -> FirebaseChatConstants.UserProfileNodeOnlineChatAdmin
    }

    /**
     * A conversation's messages sit directly under its id in the prefix's messages root.
     */
    private fun getCurrentChatNode(conversationId: String, nodePrefix: String): DatabaseReference =
        firebaseDatabase.getReference("${getChatMessageNode(nodePrefix)}/$conversationId")

    /**
     * With no stored user the id is compared with null, so the result is false.
     */
    fun isSent(senderId: String): Boolean {
        val currentUser = sharedPreferenceManager.getCurrentUser()
        return senderId == currentUser?.id
    }

    /**
     * Without a stored id and user nothing is written; lastOnline is set to the server's clock,
     * not the device's.
     */
    override suspend fun updateCurrentUserProfile(nodePrefix: String) {
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return
        val currentUser = sharedPreferenceManager.getCurrentUser() ?: return
        val userProfile = hashMapOf<String, Any?>(
            "lastOnline" to ServerValue.TIMESTAMP,
            "fullName" to handleNull(currentUser.name),
            "userImage" to handleNull(currentUser.userImageUrl ?: ""),
            "gender" to handleNull(currentUser.gender)
        )
        // updateChildren merges these keys into the profile and leaves any other keys in place.
        firebaseDatabase.getReference("${getUserProfileNode(nodePrefix)}/$currentUserId").updateChildren(userProfile)
    }

    /**
     * One merge per user; for an empty list nothing is written.
     */
    override suspend fun updateOtherUsersProfile(otherUsers: List<SingleUserProfile>, nodePrefix: String) {
        for (otherUser in otherUsers) {
            val userProfile = hashMapOf<String, Any?>(
                "fullName" to otherUser.fullName,
                "userImage" to otherUser.userImage,
                "gender" to otherUser.gender
            )
            firebaseDatabase.getReference("${getUserProfileNode(nodePrefix)}/${otherUser.userId}")
                .updateChildren(userProfile)
        }
    }

    override suspend fun getAllLastMessages(nodePrefix: String): Flow<UiState<List<UserConversations>>> = callbackFlow {
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly()
        // Without a signed-in user the flow sends one empty list and stays open until collection
        // stops; awaitClose keeps callbackFlow from failing when the block returns.
        if (currentUserId == null) {
            trySend(UiState.Success(emptyList()))
            awaitClose { }
            return@callbackFlow
        }
        val baseLink = firebaseDatabase.getReference("${getUserConversationsNode(nodePrefix)}/$currentUserId")
        val listener = AllLastMessagesListener(this)
        // The listener fires with this user's whole userConversations subtree on each change;
        // removing it in awaitClose ends the database subscription together with the flow.
        baseLink.addValueEventListener(listener)
        awaitClose { baseLink.removeEventListener(listener) }
    }

    /**
     * The flow body is collectSingleUser, called on the flow's producer scope with this
     * repository.
     */
    override suspend fun getSingleUser(userId: String, nodePrefix: String): Flow<SingleUserProfile> =
        callbackFlow { collectSingleUser(this@OnlineChatAdminChatRepositoryImpl, userId, nodePrefix) }

    override suspend fun getFirstMessages(
        conversationId: String,
        nodePrefix: String
    ): Flow<UiState<List<OnlineChatAdminChatModel>>> = callbackFlow {
        val baseLink = getCurrentChatNode(conversationId, nodePrefix)
        // Listens to the conversation's whole message node, so each change hands the listener a
        // snapshot of every message.
        val listener = FirstMessagesListener(this, this@OnlineChatAdminChatRepositoryImpl)
        baseLink.addValueEventListener(listener)
        awaitClose { baseLink.removeEventListener(listener) }
    }

    override suspend fun sendTextMessage(
        message: String,
        conversationID: String,
        allMembers: List<String>,
        messageType: MessageTypes,
        mediaUrl: String?,
        notificationType: String,
        audioDurationSec: Int?,
        showReply: Boolean,
        replyMessage: OnlineChatAdminChatModel?,
        chatNodePrefix: String
    ) {
        // Nothing is sent without a stored user id.
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return
        val data = hashMapOf<String, Any?>(
            "message" to message,
            "messageType" to messageType.name,
            "senderId" to currentUserId,
            "timestamp" to ServerValue.TIMESTAMP,
            "isSeen" to false
        )
        if (!mediaUrl.isNullOrBlank()) data["filePath"] = mediaUrl
        // A zero, negative or null duration leaves totalDuration out, just as a blank mediaUrl
        // leaves out filePath.
        if (audioDurationSec != null && audioDurationSec > 0) data["totalDuration"] = audioDurationSec

        if (showReply && replyMessage != null) {
            data["isReply"] = true
            data["replyToMessageId"] = replyMessage.nodeKey
            // Image, audio and gift replies quote a fixed label instead of the message text; any
            // other type quotes the text.
            data["replyToMessage"] = when (replyMessage.messageType) {
                "image" -> "📷 Photo"
                "audio" -> "🎤 Voice message"
                "gift" -> "🎁 Gift"
                else -> replyMessage.message
            }
            data["replyToSenderId"] = replyMessage.senderId
            data["replyToMessageType"] = replyMessage.messageType
            data["replyToFilePath"] = replyMessage.filePath
            // A reply to a message without a timestamp records the current device time instead.
            data["replyToTimestamp"] = replyMessage.timestamp ?: System.currentTimeMillis()
            if (replyMessage.messageType == "audio") {
                data["replyToDuration"] = replyMessage.totalDuration ?: 0L
            }
            // A reply to one's own message is labelled You. Otherwise the name comes from the
            // first profile that getSingleUser emits, or User if that flow ends without one or the
            // name is null.
            data["replyToSenderName"] = if (replyMessage.senderId == currentUserId) "You" else {
                getSingleUser(replyMessage.senderId, chatNodePrefix).firstOrNull()?.fullName ?: "User"
            }
        }

        // push creates a child with a time-ordered key, which updateLastMessage relies on when it
        // picks the newest message by key.
        getCurrentChatNode(conversationID, chatNodePrefix).push().setValue(data)

        val lastMsg = hashMapOf<String, Any?>(
            "timestamp" to ServerValue.TIMESTAMP,
            "lastMsg" to chatLastMessagePreview(messageType, message, audioDurationSec),
            "isSeen" to false,
            "senderId" to currentUserId,
            "messageType" to messageType.name
        )
        // The last-message entry is merged, so any fields it already has beyond these five are
        // kept.
        firebaseDatabase.getReference("${getLastMessagesNode(chatNodePrefix)}/$conversationID").updateChildren(lastMsg)

        // Every member gets the conversation; the sender's unSeen is reset, the others' raised.
        val childUpdates = mutableMapOf<String, Any>()
        allMembers.forEach {
            // For members u1 (the sender) and u2 in conversation c1, the paths are /u1/c1/c1,
            // /u1/c1/unSeen set to 0 and /u2/c1/unSeen raised by one on the server, each with a
            // server timestamp.
            childUpdates["/$it/$conversationID/$conversationID"] = true
            childUpdates["/$it/$conversationID/unSeen"] = if (it == currentUserId) 0 else ServerValue.increment(1L)
            childUpdates["/$it/$conversationID/timestamp"] = ServerValue.TIMESTAMP
        }
        // All those paths go out in one multi-path update, which the database applies together or
        // not at all.
        firebaseDatabase.getReference(getUserConversationsNode(chatNodePrefix)).updateChildren(childUpdates)

        // The notification goes to one topic: the first member that is neither blank nor the
        // sender.
        val otherUserId = allMembers.firstOrNull { it != currentUserId && it.isNotBlank() }
        val title = "New message from ${handleNull(sharedPreferenceManager.getCurrentUser()?.name)}"
        // The notification runs in its own IO scope, so it outlives the caller's cancellation, and
        // its result is ignored in both branches.
        CoroutineScope(Dispatchers.IO).launch {
            // When there is no other member the topic is null, and the conversation id is passed
            // instead.
            when (val result = apiService.sendNotification(
                topic = otherUserId,
                title = title,
                body = chatNotificationBody(messageType, message),
                data = NotificationData(
                    receiverId = handleNull(otherUserId),
                    senderId = currentUserId,
                    conversationId = conversationID,
                    notificationType = notificationType,
                    messageFrom = chatNodePrefix
                ),
                conversationId = if (otherUserId == null) conversationID else null
            )) {
                is ApiResult.Success -> result.data
                is ApiResult.Error -> Unit
            }
        }
    }

    override suspend fun getConversationLastMessage(
        conversationId: String,
        nodePrefix: String
    ): Flow<OnlineChatAdminLastMessageModel?> = callbackFlow {
        // The flow body is conversationLastMessageFlow, run on the producer scope.
        conversationLastMessageFlow(this@OnlineChatAdminChatRepositoryImpl, conversationId, nodePrefix)
    }

    override suspend fun editMessage(conversationId: String, nodeKey: String, newMessage: String, nodePrefix: String) {
        // Blank ids or blank new text change nothing.
        if (conversationId.isBlank() || nodeKey.isBlank() || newMessage.isBlank()) return
        getCurrentChatNode(conversationId, nodePrefix).child(nodeKey).updateChildren(
            mapOf(
                "message" to newMessage,
                "isEdited" to true,
                "editedAt" to ServerValue.TIMESTAMP
            )
        )
        updateLastMessage(conversationId, nodePrefix)
    }

    override suspend fun deleteMessage(conversationId: String, nodeKey: String, nodePrefix: String) {
        if (conversationId.isBlank() || nodeKey.isBlank()) return
        getCurrentChatNode(conversationId, nodePrefix).child(nodeKey).removeValue()
        updateLastMessage(conversationId, nodePrefix)
    }

    /** The conversation's last message follows the newest message left after an edit or delete. */
    private suspend fun updateLastMessage(conversationId: String, nodePrefix: String) {
        // limitToLast(1) orders the messages by key, so it returns the newest pushed message, or
        // nothing when the conversation is empty.
        val latest = getCurrentChatNode(conversationId, nodePrefix).limitToLast(1).get().await()
        // These defaults stand when no message is left: No messages, the device time, and an empty
        // sender and type.
        var lastMessage = "No messages"
        var lastTimestamp = System.currentTimeMillis()
        var lastSenderId = ""
        var lastMessageType = ""
        for (child in latest.children) {
            val rawData = child.value as? Map<*, *>
            val text = rawData?.get("message") as? String ?: ""
            // A blank text takes its preview from storedMessagePreview, using the raw message map.
            lastMessage = if (text.isBlank()) storedMessagePreview(rawData, text) else text
            // A timestamp that is missing or not a number keeps the device time.
            lastTimestamp = (rawData?.get("timestamp") as? Number)?.toLong() ?: lastTimestamp
            lastSenderId = rawData?.get("senderId") as? String ?: ""
            lastMessageType = rawData?.get("messageType") as? String ?: ""
        }
        firebaseDatabase.getReference("${getLastMessagesNode(nodePrefix)}/$conversationId").updateChildren(
            mapOf(
                "lastMsg" to lastMessage,
                "timestamp" to lastTimestamp,
                "senderId" to lastSenderId,
                "messageType" to lastMessageType
            )
        )
    }

    override suspend fun allSeen(conversationId: String, nodePrefix: String) {
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return
        if (conversationId.isBlank()) return
        // Only the current user's entry for this conversation is read, and only once;
        // AllSeenListener gets the snapshot and the reference to write to.
        val convRef = firebaseDatabase.getReference("${getUserConversationsNode(nodePrefix)}/$currentUserId/$conversationId")
        convRef.addListenerForSingleValueEvent(AllSeenListener(convRef))
    }

    private suspend fun readRoomValue(roomId: String, key: String): String? = try {
        // Numbers come back as their text, so a stored 12 reads as "12"; any other type, a missing
        // key or a failed read gives null.
        when (val value = firebaseDatabase.getReference(FirebaseVoiceRoomConstants.roomPath(roomId)).child(key).get().await().value) {
            is Number -> value.toString()
            is String -> value
            else -> null
        }
    } catch (e: Exception) {
        null
    }

    override suspend fun getParticipantCount(roomId: String): String? = readRoomValue(roomId, "participant_count")

    override suspend fun getIsChatLocked(roomId: String): String? = readRoomValue(roomId, "is_chat_locked")

    override suspend fun getIsRefreshed(roomId: String): String? = readRoomValue(roomId, "is_refreshed")

    override suspend fun incrementIsRefreshed(roomId: String): Result<String> = try {
        // A failed increment comes back as Result.failure instead of being thrown.
        val newValue = firebaseDatabase.getReference(FirebaseVoiceRoomConstants.roomPath(roomId)).child("is_refreshed")
            .incrementTextCounter()
        Result.success(newValue)
    } catch (e: Exception) {
        Result.failure(e)
    }
}
