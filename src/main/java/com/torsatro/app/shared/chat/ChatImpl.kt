package com.torsatro.app.shared.chat

import android.util.Log
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.di.getOtherUserFromConversationID
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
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
 * Reads and writes Firebase Realtime Database paths under "Chat/" and the voice-room node from
 * FirebaseVoiceRoomConstants.roomPath. Almost every method returns without writing when no current
 * user ID is stored.
 */
class ChatImpl ( val firebaseDatabase: FirebaseDatabase,
                 val sharedPreferenceManager: SharedPreferenceManager,
                private val apiService: ApiService

): ChatRepository {

    private fun baseUserConversationNode(): DatabaseReference {
       return firebaseDatabase.getReference("Chat/userConversations")
    }

    /**
     * Returns null when no current user ID is stored. getAllLastMessages treats that as having no
     * conversations.
     */
    private fun getUserJoinedConversations(): DatabaseReference? {
        var currentUserId = sharedPreferenceManager.getCurrentUserIDOnly()
        if (currentUserId != null) {
           return baseUserConversationNode().child(currentUserId)
        }
        return null
    }

    override suspend fun getFirstMessages(conversationId: String): Flow<UiState<List<ChatModel>>> {
        return callbackFlow {
            val baseLink = getCurrentChatNode(conversationId)
            val listener = FirstMessagesListener(this@callbackFlow, this@ChatImpl)
            baseLink.addValueEventListener(listener)
            // The listener stays on the whole message node until the collector cancels.
            awaitClose { baseLink.removeEventListener(listener) }
        }
    }

    override suspend fun getAllLastMessages(): Flow<UiState<List<UserConversations>>> {
        return callbackFlow {
            var baseLink = getUserJoinedConversations()
            if (baseLink != null) {
                val listener = AllLastMessagesListener(this@callbackFlow)
                baseLink.addValueEventListener(listener)
                awaitClose {
                    baseLink.removeEventListener(listener)
                }
            } else {
                // With no stored user, this emits one empty list. awaitClose keeps the flow open,
                // because callbackFlow throws if its block ends without it.
                trySend(UiState.Success(emptyList()))
                awaitClose { }
            }
        }
    }

    override suspend fun getConversationLastMessage(conversationId: String): Flow<LastMessageModel> {
        return callbackFlow { observeConversationLastMessage(conversationId, this@ChatImpl) }
    }

    private fun getCurrentChatNode(conversationId: String): DatabaseReference {
        return firebaseDatabase.getReference("Chat/messages/$conversationId")
    }

    override suspend fun sendTextMessage(
        message: String, conversationId: String, allMembers: List<String>,
        messageTypes: MessageTypes, filePath: String?, notificationType: String, totalDurationSeconds: Int?,
        isReply: Boolean, replyMessage: ChatModel?
    ) {
        var currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return
        val data = hashMapOf<String, Any?>(
            "message" to message,
            "messageType" to messageTypes.name,
            "senderId" to currentUserId,
            "timestamp" to ServerValue.TIMESTAMP,
            "isSeen" to false
        )
        // Add file path if provided
        if (!filePath.isNullOrBlank()) {
            // Blank or null paths are left out, so plain text messages have no filePath key.
            data["filePath"] = filePath
        }

        // Add total duration when it is positive
        if (totalDurationSeconds != null && totalDurationSeconds > 0) {
            // Null, zero or negative durations are left out.
            data["totalDuration"] = totalDurationSeconds
        }

        // Add reply information if this is a reply
        if (isReply && replyMessage != null) {
            data["isReply"] = true
            data["replyToMessageId"] = replyMessage.nodeKey
            // Handle special message types for reply preview
            val replyPreviewText = when (replyMessage.messageType) {
                "image" -> "📷 Photo"
                "audio" -> "🎤 Voice message"
                "gift" -> "🎁 Gift"
                else -> replyMessage.message
            }
            data["replyToMessage"] = replyPreviewText
            data["replyToSenderId"] = replyMessage.senderId
            data["replyToMessageType"] = replyMessage.messageType
            // An empty string keeps the key present even when the replied message has no file.
            data["replyToFilePath"] = replyMessage.filePath ?: ""
            // Falls back to the device clock when the replied message has no timestamp.
            data["replyToTimestamp"] = replyMessage.timestamp ?: System.currentTimeMillis()
            // Store audio duration if it's a voice message
            if (replyMessage.messageType == "audio") {
                data["replyToDuration"] = replyMessage.totalDuration ?: 0L
            }

            // Resolve the sender name for the reply preview
            val senderName = if (replyMessage.senderId == currentUserId) {
                "You"
            } else {
                // Look up the sender's profile, falling back to a default name
                try {
                    getSenderName(replyMessage.senderId)
                } catch (e: Exception) {
                    "User"
                }
            }
            data["replyToSenderName"] = senderName
        }

        // push() creates a key that sorts by creation time, which updateLastMessageIfNeeded relies
        // on through limitToLast(1). This write and the ones below are not awaited, so a failed
        // write is not reported to the caller.
        getCurrentChatNode(conversationId).push().setValue(data)

        val lastMsg = hashMapOf<String, Any?>(
            "timestamp" to ServerValue.TIMESTAMP,
            "lastMsg" to chatLastMessagePreview(messageTypes, message, totalDurationSeconds),
            "isSeen" to false,
            "senderId" to currentUserId,
            "messageType" to messageTypes.name
        )
        // updateChildren merges, so other fields on the conversation node are kept.
        firebaseDatabase.getReference("Chat/conversations/${conversationId}").updateChildren(lastMsg)
        updateAllAddedUsers(conversationId, allMembers, currentUserId)

        val otherUserNumber = sharedPreferenceManager.getOtherUserFromConversationID(conversationId)
        val currentUser = sharedPreferenceManager.getCurrentUser()
        val title = "New message from ${handleNull(currentUser?.name)}"

        val notificationBody = chatNotificationBody(messageTypes, message)

        // Send the push notification in the background
        CoroutineScope(Dispatchers.IO).launch {

            when (val result = apiService.sendNotification(
                topic = otherUserNumber,
                title = title,
                body = notificationBody,
                data = NotificationData(
                    receiverId = handleNull(otherUserNumber),
                    senderId = currentUserId,
                    conversationId = conversationId,
                    notificationType = notificationType,
                    messageFrom = "test"
                ),
                conversationId = if(otherUserNumber == null) conversationId else null // pass conversationId only when topic=null
            )) {
                is ApiResult.Success -> result.data
                is ApiResult.Error -> Unit
            }

        }
    }

    override suspend fun deleteMessage(conversationId: String, nodeKey: String) {
        var currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return
        // Blank IDs are ignored silently.
        if (conversationId.isNotBlank() && nodeKey.isNotBlank()) {

            try {
                val messageRef = getCurrentChatNode(conversationId).child(nodeKey)
                
                // Permanently delete the message
                messageRef.removeValue().await()
                
                // Update last message if this was the last message
                updateLastMessageIfNeeded(conversationId)
                
                Log.d("ChatDelete", "Message $nodeKey permanently deleted from conversation $conversationId")
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("ChatDelete", "Error deleting message: ${e.message}")
            }
        }

    }

    override suspend fun editMessage(conversationId: String, nodeKey: String, newMessage: String) {
        var currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return
        // A blank replacement text leaves the message unchanged.
        if (conversationId.isNotBlank() && nodeKey.isNotBlank() && newMessage.isNotBlank()) {
            try {
                val messageRef = getCurrentChatNode(conversationId).child(nodeKey)
                
                // Update the message with new text and edit timestamp
                val updateMap = mapOf(
                    "message" to newMessage,
                    "isEdited" to true,
                    "editedAt" to ServerValue.TIMESTAMP
                )
                messageRef.updateChildren(updateMap).await()
                
                // Update last message if this was the last message
                updateLastMessageIfNeeded(conversationId)
                
                Log.d("ChatEdit", "Message $nodeKey edited in conversation $conversationId")
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("ChatEdit", "Error editing message: ${e.message}")
            }
        }
    }

    /**
     * Updates the last message in the conversation node after a deletion or edit
     */
    private suspend fun updateLastMessageIfNeeded(conversationId: String) {
        try {
            val conversationRef = firebaseDatabase.getReference("Chat/conversations/${conversationId}")
            val messagesRef = getCurrentChatNode(conversationId)
            
            // Get the latest message
            val latestMessageSnapshot = messagesRef.limitToLast(1).get().await()
            
            var lastMessage = "No messages"
            var lastTimestamp: Long = System.currentTimeMillis()
            var lastSenderId = ""
            var lastMessageType = ""
            
            for (child in latestMessageSnapshot.children) {
                val rawData = child.value as? Map<*, *>
                val messageText = rawData?.get("message") as? String ?: ""
                // Server timestamps come back as a numeric type, so they are read through Number
                // rather than cast to Long.
                val timestamp =
                    (rawData?.get("timestamp") as? Number)?.toLong()
                        ?: System.currentTimeMillis()
                val senderId = rawData?.get("senderId") as? String ?: ""
                val messageType = rawData?.get("messageType") as? String ?: ""
                
                // A blank text is shown by its messageType, as the send wrote it.
                lastMessage = if (messageText.isBlank()) storedMessagePreview(rawData, messageText) else messageText
                lastTimestamp = timestamp
                lastSenderId = senderId
                lastMessageType = messageType
            }
            
            // Update conversation with new last message
            val updateLastMessageMap = mapOf(
                "lastMsg" to lastMessage,
                "timestamp" to lastTimestamp,
                "senderId" to lastSenderId,
                "messageType" to lastMessageType
            )
            conversationRef.updateChildren(updateLastMessageMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gets the sender name for display in reply preview
     */
    private suspend fun getSenderName(senderId: String): String {
        return try {
            // Try to get user profile from database
            val userProfile = getSingleUser(senderId).firstOrNull()
            userProfile?.fullName ?: "User"
        } catch (e: Exception) {
            "User"
        }
    }

    /**
     * All members are written in one multi-path updateChildren call, so every member's entry
     * changes together or not at all. The sender's unSeen is reset to 0, and everyone else's is
     * raised on the server with ServerValue.increment. For members [A, B, C] with A sending, A
     * gets 0 and B and C each get +1, so concurrent senders do not lose counts. A member listed
     * twice writes the same keys and is counted once.
     */
    private fun updateAllAddedUsers(conversationId: String, allMembers: List<String>, lastSenderId: String) {
        val userConversationRef = baseUserConversationNode()
        val childUpdates = mutableMapOf<String, Any>()
        allMembers.forEach {
            childUpdates["/$it/$conversationId/$conversationId"] = true
            childUpdates["/$it/$conversationId/unSeen"] = if (it == lastSenderId) 0 else ServerValue.increment(1L)
            childUpdates["/$it/$conversationId/timestamp"] = ServerValue.TIMESTAMP
        }
        userConversationRef.updateChildren(childUpdates)
    }

    override suspend fun allSeen(conversationId: String) {
        var currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return
        if(conversationId.isNotBlank()) {
            // Reads this user's entry for the conversation once; allSeenListener receives the
            // reference to update.
            var conversationRefLink =baseUserConversationNode().child("$currentUserId/$conversationId")
            conversationRefLink.addListenerForSingleValueEvent(AllSeenListener(conversationRefLink))
        }
    }

    override suspend fun updateCurrentUserProfile() {
        var currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return
        var currentUser = sharedPreferenceManager.getCurrentUser() ?: return

        val userProfile = hashMapOf<String, Any?>(
            "lastOnline" to  ServerValue.TIMESTAMP,
            "fullName" to  handleNull(currentUser.name),
            "userImage" to  handleNull(currentUser.userImageUrl ?:""),
            "gender" to  handleNull(currentUser.gender?:currentUser.gender),
        )
        Log.e("CheckParam", "updateCurrentUserProfile gender ${currentUser.gender}")

        firebaseDatabase.getReference("Chat/UserProfileNode/${ currentUserId }").updateChildren(userProfile)


    }

    override suspend fun updateOtherUsersProfile(otherUsers: List<SingleUserProfile>) {
        for(otherUser in otherUsers){
            val userProfile = hashMapOf<String, Any?>(
                "fullName" to otherUser.fullName,
                "userImage" to otherUser.userImage,
                "gender" to otherUser.gender
            )
            Log.e("CheckParam", "updateOtherUsersProfile gender ${otherUser.gender}")

            firebaseDatabase.getReference("Chat/UserProfileNode/${otherUser.userId}")
                .updateChildren(userProfile)

        }

    }

    override suspend fun getSingleUser(userId: String): Flow<SingleUserProfile> {
        return callbackFlow { observeSingleUser(userId, this) }
    }

    /**
     * Returns "0" when the read fails, the node is missing, or the value is neither a number nor a
     * string.
     */
    override suspend fun getParticipantCount(roomId: String): String {

        val snapshot = try {
            val roomPath = FirebaseVoiceRoomConstants.roomPath(roomId)
            val participantCountRef = firebaseDatabase.getReference(roomPath).child("participant_count")
            participantCountRef.get().await()
        } catch (e: Exception) {
            return "0"
        }

        // Default to "0" if not found or not readable
        return try {
            when (val value = snapshot.value) {
                is Number -> value.toString()
                is String -> value
                else -> "0"
            }
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * A missing node is created as the string "0". An existing value of another type is reported
     * as "0" but not overwritten.
     */
    override suspend fun getIsRefreshed(roomId: String): String {
        val isRefreshedRef: DatabaseReference
        val snapshot = try {
            val roomPath = FirebaseVoiceRoomConstants.roomPath(roomId)
            isRefreshedRef = firebaseDatabase.getReference(roomPath).child("is_refreshed")
            isRefreshedRef.get().await()
        } catch (e: Exception) {
            return "0"
        }

        return try {
            when (val value = snapshot.value) {
                is Number -> value.toString()
                is String -> value
                else -> {
                    // If value doesn't exist, initialize it to "0"
                    if (!snapshot.exists()) {
                        isRefreshedRef.setValue("0").await()
                    }
                    "0"
                }
            }
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * Same rules as getIsRefreshed. "0" is also written when the node is missing, which leaves
     * chat unlocked.
     */
    override suspend fun getIsChatLocked(roomId: String): String {
        val isChatLockedRef: DatabaseReference
        val snapshot = try {
            val roomPath = FirebaseVoiceRoomConstants.roomPath(roomId)
            isChatLockedRef = firebaseDatabase.getReference(roomPath).child("is_chat_locked")
            isChatLockedRef.get().await()
        } catch (e: Exception) {
            return "0"
        }

        return try {
            when (val value = snapshot.value) {
                is Number -> value.toString()
                is String -> value
                else -> {
                    // If value doesn't exist, initialize it to "0" (chat is not locked by default)
                    if (!snapshot.exists()) {
                        isChatLockedRef.setValue("0").await()
                    }
                    "0"
                }
            }
        } catch (e: Exception) {
            "0"
        }
    }

    /**
     * The value is read and written in one transaction. It is stored as a string: "4" becomes "5",
     * and a non-numeric value becomes "1".
     */
    override suspend fun incrementIsRefreshed(roomId: String): Result<String> {
        return try {
            val roomPath = FirebaseVoiceRoomConstants.roomPath(roomId)
            val isRefreshedRef = firebaseDatabase.getReference(roomPath).child("is_refreshed")
            
            val newValue = isRefreshedRef.incrementTextCounter()
            
            // Return the new value
            Result.success(newValue)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun reportMessage(conversationId: String, nodeKey: String, reportReason: String): Flow<UiState<Boolean>> {
        return callbackFlow { reportMessageFlow(conversationId, nodeKey, this@ChatImpl, reportReason) }
    }

    /**
     * True only when a current user is stored and its id equals senderId.
     */
    fun isSent(senderId: String): Boolean {
        val currentUser = sharedPreferenceManager.getCurrentUser()
        return senderId == currentUser?.id
    }



}
