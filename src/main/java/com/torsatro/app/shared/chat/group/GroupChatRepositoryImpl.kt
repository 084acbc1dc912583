package com.torsatro.app.shared.chat.group

import android.util.Log
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.tasks.await

class GroupChatRepositoryImpl(
    internal val firebaseDatabase: FirebaseDatabase,
    internal val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService
) : GroupChatRepository {


    fun getCurrentChatNode(conversationId: String): DatabaseReference =
        firebaseDatabase.getReference("GroupChat/messages/$conversationId")


    private fun baseUserConversationNode(): DatabaseReference =
        firebaseDatabase.getReference("GroupChat/userConversations")


    /**
     * Gets the conversation node for the current user that contains their joined conversations
     */
    private fun getUserJoinedConversations(): DatabaseReference? {
        val userId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return null
        return baseUserConversationNode().child(userId)
    }

    fun isSent(senderId: String): Boolean {
        val currentUserId = sharedPreferenceManager.getCurrentUser()?.id
        return senderId == currentUserId
    }

    override suspend fun getFirstMessages(conversationId: String): Flow<UiState<List<GroupChatChatModel>>> = callbackFlow {
        val baseLink = getCurrentChatNode(conversationId)
        val chatRefListener = FirstMessagesListener(this@GroupChatRepositoryImpl, this)

        baseLink.addValueEventListener(chatRefListener)
        awaitClose {
            baseLink.removeEventListener(chatRefListener)
        }
    }

    suspend fun getAllUserProfiles(userIds: List<String>): Map<String, SingleUserProfile> {
        if (userIds.isEmpty()) return emptyMap()

        val result = mutableMapOf<String, SingleUserProfile>()
        val ref = firebaseDatabase.getReference("GroupChat/UserProfileNode")

        // Fetch each profile separately; a failed fetch only skips that user
        for (userId in userIds) {
            try {
                val snapshot = ref.child(userId).get().await()
                val profile = snapshot.getValue(SingleUserProfile::class.java)
                if (profile != null) {
                    profile.userId = userId // Set the userId
                    result[userId] = profile
                }
            } catch (e: Exception) {
                Log.e("GroupChat", "Error fetching profile for $userId: ${e.message}")
            }
        }

        return result
    }

    override suspend fun getAllLastMessages(): Flow<UiState<List<UserConversations>>> = callbackFlow {
        val baseLink = getUserJoinedConversations() ?: run {
            trySend(UiState.Success(emptyList()))
            awaitClose { }
            return@callbackFlow
        }

        val chatRefListener = AllLastMessagesListener(this)

        // Listen only to current user's joined conversations
        baseLink.addValueEventListener(chatRefListener)
        awaitClose {
            baseLink.removeEventListener(chatRefListener)
        }
    }

    override suspend fun getConversationLastMessage(conversationId: String): Flow<GroupChatLastMessageModel> = callbackFlow {
        val baseLink = firebaseDatabase.getReference("GroupChat/conversations")
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly()
        
        if (currentUserId.isNullOrBlank()) {
            close()
            return@callbackFlow
        }
        
        val chatRefListener = ConversationLastMessageListener(this)

        baseLink.child(conversationId).addValueEventListener(chatRefListener)
        awaitClose {
            baseLink.child(conversationId).removeEventListener(chatRefListener)
        }
    }

    override suspend fun getUserConversation(userId: String, conversationId: String): UserConversations? {
        if (userId.isBlank() || conversationId.isBlank()) return null

        return try {
            val ref = baseUserConversationNode().child("$userId/$conversationId")
            val snapshot = ref.get().await()
            if (snapshot.exists()) {
                snapshot.getValue(UserConversations::class.java)?.apply {
                    nodeKey = conversationId
                }
            } else {
                null
            }
        } catch (e: Exception) {
            Log.e("GroupChat", "Error getting user conversation: ${e.message}")
            null
        }
    }

    override suspend fun sendTextMessage(
        message: String,
        conversationId: String,
        group_name: String,
        allMembers: List<String>,
        messageTypes: MessageTypes,
        filePath: String?,
        notificationType: String?,
        totalDurationSeconds: Int?,
        isReply: Boolean,
        replyMessage: GroupChatChatModel?
    ) {
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return
        val currentUserName = sharedPreferenceManager.getCurrentUser()?.name ?: return

        val currentChatMap = hashMapOf<String, Any?>(
            "message" to message,
            "messageType" to messageTypes.name,
            "senderId" to currentUserId,
            "senderName" to currentUserName,
            "timestamp" to ServerValue.TIMESTAMP,
            "isSeen" to false
        )
        
        // Add file path if provided
        if (!filePath.isNullOrBlank()) {
            currentChatMap["filePath"] = filePath
        }
        
        // Add duration for audio if provided
        totalDurationSeconds?.takeIf { it > 0 }?.let {
            currentChatMap["totalDuration"] = it
        }
        
        // Add reply data if this is a reply
        if (isReply && replyMessage != null) {
            currentChatMap["isReply"] = true
            currentChatMap["replyToMessageId"] = replyMessage.nodeKey
            currentChatMap["replyToMessage"] = when (replyMessage.messageType) {
                "image" -> "📷 Photo"
                "audio" -> "🎤 Voice message"
                "gift" -> "🎁 Gift"
                else -> replyMessage.message
            }
            currentChatMap["replyToSenderId"] = replyMessage.senderId
            // Store additional reply metadata
            currentChatMap["replyToMessageType"] = replyMessage.messageType
            currentChatMap["replyToFilePath"] = replyMessage.filePath ?: ""
            currentChatMap["replyToTimestamp"] = replyMessage.timestamp ?: System.currentTimeMillis()
            // Store duration for audio replies
            if (replyMessage.messageType == "audio") {
                currentChatMap["replyToDuration"] = replyMessage.totalDuration ?: 0L
            }
            // Get sender name for reply
            val replySenderName = if (replyMessage.senderId == currentUserId) "You" else {
                // Try to get name from user profiles
                try {
                    getSenderName(replyMessage.senderId ?: "")
                } catch (e: Exception) {
                    "User"
                }
            }
            currentChatMap["replyToSenderName"] = replySenderName
        }

        // Send message
        getCurrentChatNode(conversationId).push().setValue(currentChatMap)

        //update last msg
        val lastMsgChanges = hashMapOf<String, Any?>(
            "timestamp" to ServerValue.TIMESTAMP,
            "lastMsg" to chatLastMessagePreview(messageTypes, message, totalDurationSeconds),
            "isSeen" to false,
            "senderId" to currentUserId,
            "senderName" to currentUserName,
            "messageType" to messageTypes.name
        )
        firebaseDatabase.getReference("GroupChat/conversations/$conversationId")
            .updateChildren(lastMsgChanges)

        // Update all users with unSeen count (sender's count is reset)
        updateAllAddedUsers(conversationId, currentUserId)

        val senderName = sharedPreferenceManager.getCurrentUser()?.name.handleNull()

        // send notification via API service
        val notificationScope = CoroutineScope(Dispatchers.IO)
        // Extract room ID from conversationId (format: "GroupChat_<roomId>")
        val roomId = conversationId.substringAfter("GroupChat_")
        notificationScope.launch {
            val notificationResponse = apiService.sendNotification(
                num = roomId,
                title = "New message from $senderName",
                body = chatNotificationBody(messageTypes, message),
                notificationData = NotificationData(
                    "",
                    currentUserId,
                    "",
                    notificationType ?: "group_message",
                    "test",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    roomId,
                    group_name
                )
            )
            when (notificationResponse) {
                is ApiResult.Success -> {
                    val response = notificationResponse.data
                }
                is ApiResult.Error -> {
                }
            }
        }
    }

    override suspend fun deleteMessage(conversationId: String, nodeKey: String) {
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return

        if (conversationId.isBlank() || nodeKey.isBlank()) return

        try {
            // Permanently delete the message from Firebase
            val messageRef = getCurrentChatNode(conversationId).child(nodeKey)
            messageRef.removeValue().await()

            // Update last message if this was the last one
            updateLastMessageIfNeeded(conversationId)

            Log.d("ChatDelete", "Message $nodeKey permanently deleted from conversation $conversationId")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("ChatDelete", "Error deleting message: ${e.message}")
        }
    }

    override suspend fun editMessage(conversationId: String, nodeKey: String, newMessage: String) {
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return

        if (conversationId.isBlank() || nodeKey.isBlank() || newMessage.isBlank()) return

        try {
            // Update the message in Firebase
            val messageRef = getCurrentChatNode(conversationId).child(nodeKey)
            val updateMap = mapOf(
                "message" to newMessage,
                "isEdited" to true,
                "editedAt" to ServerValue.TIMESTAMP
            )
            messageRef.updateChildren(updateMap).await()

            // Update last message if this was the last one
            updateLastMessageIfNeeded(conversationId)

            Log.d("ChatEdit", "Message $nodeKey edited in conversation $conversationId")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("ChatEdit", "Error editing message: ${e.message}")
        }
    }

    /**
     * Update the last message in the conversation node if needed
     */
    private suspend fun updateLastMessageIfNeeded(conversationId: String) {
        try {
            val lastMsgRef = firebaseDatabase.getReference("GroupChat/conversations/$conversationId")
            val messagesRef = getCurrentChatNode(conversationId)
            val lastMessage = messagesRef.limitToLast(1).get().await()
            
            var lastMsgText = "No messages"
            var lastMsgTimestamp = System.currentTimeMillis()
            var lastMsgSenderId = ""
            var lastMsgSenderName = ""
            var lastMsgMessageType = ""
            
            lastMessage.children.forEach { child ->
                val value = child.value as? Map<String, Any?>
                lastMsgText = value?.get("message") as? String ?: ""
                lastMsgTimestamp = (value?.get("timestamp") as? Number)?.toLong() ?: System.currentTimeMillis()
                lastMsgSenderId = value?.get("senderId") as? String ?: ""
                lastMsgSenderName = value?.get("senderName") as? String ?: ""
                lastMsgMessageType = value?.get("messageType") as? String ?: ""
                if (lastMsgText.isBlank()) {
                    // Handle non-text messages
                    lastMsgText = storedMessagePreview(value, lastMsgText)
                }
            }
            
            lastMsgRef.updateChildren(
                mapOf(
                    "lastMsg" to lastMsgText,
                    "timestamp" to lastMsgTimestamp,
                    "senderId" to lastMsgSenderId,
                    "senderName" to lastMsgSenderName,
                    "messageType" to lastMsgMessageType
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Helper to get sender name from user profiles
     */
    private suspend fun getSenderName(senderId: String): String {
        return try {
            val user = getSingleUser(senderId).firstOrNull()
            user?.fullName ?: "User"
        } catch (e: Exception) {
            "User"
        }
    }

    private suspend fun updateAllAddedUsers(conversationId: String, senderId: String) {
        try {
            val usersWithConversation = getUsersWithConversation(conversationId)

            if (usersWithConversation.isEmpty()) {
                Log.d("GroupChat", "No users found with conversation $conversationId")
                return
            }

            val ref = baseUserConversationNode()
            val updates = mutableMapOf<String, Any>()

            for (userId in usersWithConversation) {
                if (userId.isBlank()) continue

                val path = "/$userId/$conversationId"
                updates["$path/timestamp"] = ServerValue.TIMESTAMP

                if (userId != senderId) {
                    // Increment unSeen for other users
                    updates["$path/unSeen"] = ServerValue.increment(1L)
                } else {
                    // Reset unSeen for sender
                    updates["$path/unSeen"] = 0
                }
            }

            if (updates.isNotEmpty()) {
                ref.updateChildren(updates)
                Log.d("GroupChat", "Updated unSeen for ${usersWithConversation.size - 1} users in conversation $conversationId")
            }
        } catch (e: Exception) {
            Log.e("GroupChat", "Error updating unSeen: ${e.message}")
        }
    }

    private suspend fun checkIfExists(ref: DatabaseReference): Boolean {
        return suspendCancellableCoroutine { continuation ->
            ref.addListenerForSingleValueEvent(CheckIfExistsListener(continuation))
        }
    }

    private suspend fun getUsersWithConversation(conversationId: String): List<String> {
        return suspendCancellableCoroutine { continuation ->
            val ref = baseUserConversationNode()
            ref.addListenerForSingleValueEvent(UsersWithConversationListener(continuation, conversationId))
        }
    }
    override suspend fun addNewUsersToConversation(conversationId: String, userIds: List<String>) {
        if (conversationId.isBlank() || userIds.isEmpty()) return

        val ref = baseUserConversationNode()
        val updates = mutableMapOf<String, Any>()
        val timestamp = System.currentTimeMillis()

        for (userId in userIds) {
            if (userId.isBlank()) continue

            val userConversationRef = ref.child("$userId/$conversationId")

            val alreadyExists = checkIfExists(userConversationRef)

            if (!alreadyExists) {
                val basePath = "/$userId/$conversationId"
                updates["$basePath/$conversationId"] = true
                updates["$basePath/timestamp"] = timestamp
                updates["$basePath/unSeen"] = 0
                Log.d("GroupChat", "Adding new user $userId to conversation $conversationId with unSeen=0")
            } else {
                Log.d("GroupChat", "User $userId already exists in conversation $conversationId, skipping")
            }
        }

        if (updates.isNotEmpty()) {
            ref.updateChildren(updates)
        }
    }
    override suspend fun addNewUserToConversation(conversationId: String, userId: String) {
        if (conversationId.isBlank() || userId.isBlank()) return

        val ref = baseUserConversationNode()
        val userConversationRef = ref.child("$userId/$conversationId")

        val alreadyExists = checkIfExists(userConversationRef)

        if (!alreadyExists) {
            val updates = mutableMapOf<String, Any>()
            val basePath = "/$userId/$conversationId"
            updates["$basePath/$conversationId"] = true
            updates["$basePath/timestamp"] = System.currentTimeMillis()
            updates["$basePath/unSeen"] = 0
            ref.updateChildren(updates)
            Log.d("GroupChat", "Adding new user $userId to conversation $conversationId with unSeen=0")
        } else {
            Log.d("GroupChat", "User $userId already exists in conversation $conversationId, skipping")
        }
    }


    override suspend fun allSeen(conversationId: String) {
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return

        if (conversationId.isBlank()) return

        val convRef = baseUserConversationNode().child("$currentUserId/$conversationId")
        convRef.addListenerForSingleValueEvent(AllSeenListener(convRef))
    }

    override suspend fun updateCurrentUserProfile() {
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return
        val currentUser = sharedPreferenceManager.getCurrentUser() ?: return

        val userInfo = hashMapOf<String, Any?>(
            "lastOnline" to ServerValue.TIMESTAMP,
            "fullName" to currentUser.name.handleNull(),
            "userImage" to (currentUser.userImageUrl ?: "").handleNull(),
            "gender" to currentUser.gender.handleNull()
        )

        val profileRef = firebaseDatabase.getReference("GroupChat/UserProfileNode/$currentUserId")
        profileRef.updateChildren(userInfo)
    }

    override suspend fun updateOtherUsersProfile(otherUsers: List<SingleUserProfile>) {
        for (user in otherUsers) {
            val userInfo = hashMapOf<String, Any?>(
                "fullName" to user.fullName,
                "userImage" to user.userImage,
                "gender" to user.gender
            )

            firebaseDatabase.getReference("GroupChat/UserProfileNode/${user.userId}")
                .updateChildren(userInfo)
        }
    }

    override suspend fun getSingleUser(userId: String): Flow<SingleUserProfile> = callbackFlow {
        val baseLink = firebaseDatabase.getReference("GroupChat/UserProfileNode")
        val chatRefListener = SingleUserListener(userId, this)

        baseLink.child(userId).addValueEventListener(chatRefListener)

        awaitClose {
            baseLink.child(userId).removeEventListener(chatRefListener)
        }
    }

    override suspend fun getParticipantCount(roomId: String): String {
        return try {
            val roomRef = firebaseDatabase.getReference(FirebaseVoiceRoomConstants.roomPath(roomId))
            val countSnapshot = roomRef.child("participant_count").get().await()
            
            when (val value = countSnapshot.value) {
                is Number -> value.toString()
                is String -> value
                else -> "0"
            }
        } catch (e: Exception) {
            "0" // Default value if error occurs
        }
    }

    override suspend fun getIsRefreshed(roomId: String): String {
        return try {
            val roomRef = firebaseDatabase.getReference(FirebaseVoiceRoomConstants.roomPath(roomId))
            val refreshedSnapshot = roomRef.child("is_refreshed").get().await()

            when {
                refreshedSnapshot.exists() -> {
                    when (val value = refreshedSnapshot.value) {
                        is Number -> value.toString()
                        is String -> value
                        else -> "0"
                    }
                }
                else -> {
                    // Field doesn't exist, create it with default value "0"
                    roomRef.child("is_refreshed").setValue("0").await()
                    "0"
                }
            }
        } catch (e: Exception) {
            "0" // Default value if error occurs
        }
    }

    override suspend fun getIsChatLocked(roomId: String): String {
        return try {
            val roomRef = firebaseDatabase.getReference(FirebaseVoiceRoomConstants.roomPath(roomId))
            val lockedSnapshot = roomRef.child("is_chat_locked").get().await()
            
            when {
                lockedSnapshot.exists() -> {
                    when (val value = lockedSnapshot.value) {
                        is Number -> value.toString()
                        is String -> value
                        else -> "0"
                    }
                }
                else -> {
                    // Field doesn't exist, create it with default value "0"
                    roomRef.child("is_chat_locked").setValue("0").await()
                    "0"
                }
            }
        } catch (e: Exception) {
            "0" // Default value if error occurs
        }
    }

    override suspend fun incrementIsRefreshed(roomId: String): Result<String> {
        return try {
            val roomRef = firebaseDatabase.getReference(FirebaseVoiceRoomConstants.roomPath(roomId))
            val newValue = roomRef.child("is_refreshed").incrementTextCounter()
            Result.success(newValue)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override suspend fun clearGroupChat(conversationId: String) {
        if (conversationId.isBlank()) return
        
        try {
            // 1. Clear all messages under 'messages/{conversationId}'
            val messagesRef = getCurrentChatNode(conversationId)
            messagesRef.removeValue().await()
            Log.d("GroupChat", "Cleared messages for $conversationId")
            
            // 2. Reset last message in the conversation
            val lastMsgRef = firebaseDatabase.getReference("GroupChat/conversations/$conversationId")
            val resetData = mapOf(
                "lastMsg" to "",
                "timestamp" to 0L,
                "senderId" to "",
                "senderName" to "",
                "messageType" to "",
                "isSeen" to false
            )
            lastMsgRef.updateChildren(resetData).await()
            Log.d("GroupChat", "Reset last message for $conversationId")
            
            // 3. Reset unSeen count for all users who have this conversation
            val usersWithConversation = getUsersWithConversation(conversationId)
            if (usersWithConversation.isNotEmpty()) {
                val ref = baseUserConversationNode()
                val updates = mutableMapOf<String, Any>()
                
                for (userId in usersWithConversation) {
                    if (userId.isBlank()) continue
                    val path = "/$userId/$conversationId"
                    updates["$path/unSeen"] = 0
                }
                
                if (updates.isNotEmpty()) {
                    ref.updateChildren(updates).await()
                    Log.d("GroupChat", "Reset unSeen for ${usersWithConversation.size} users in $conversationId")
                }
            }
            
            Log.d("GroupChat", "Group chat cleared successfully for $conversationId")
        } catch (e: Exception) {
            Log.e("GroupChat", "Error clearing group chat: ${e.message}")
            throw e
        }
    }

    override suspend fun removeUserFromConversation(userId: String, conversationId: String) {
        if (userId.isBlank() || conversationId.isBlank()) return
        
        try {
            val conversationRef = baseUserConversationNode()
                .child(userId)
                .child(conversationId)
            
            conversationRef.removeValue().await()
            Log.d("GroupChat", "Removed conversation $conversationId for user $userId")
        } catch (e: Exception) {
            Log.e("GroupChat", "Error removing conversation $conversationId for user $userId: ${e.message}")
            throw e
        }
    }

    override suspend fun deleteGroupChatData(conversationId: String) {
        if (conversationId.isBlank()) return
        
        try {
            val database = firebaseDatabase.reference
            
            // Get all users who have this conversation before deleting
            val usersWithConversation = getUsersWithConversation(conversationId)
            
            // Delete in order:
            // 1. Batch delete paths (messages, conversation info)
            val batchDelete = mutableMapOf<String, Any?>()
            batchDelete["GroupChat/conversations/$conversationId"] = null
            batchDelete["GroupChat/messages/$conversationId"] = null
            
            // 2. Remove from all users who had this conversation
            for (userId in usersWithConversation) {
                if (userId.isNotBlank()) {
                    batchDelete["GroupChat/userConversations/$userId/$conversationId"] = null
                }
            }
            
            // Execute all deletions in one batch
            if (batchDelete.isNotEmpty()) {
                database.updateChildren(batchDelete).await()
            }

            Log.d("GroupChatDelete", "Deleted all Firebase data for $conversationId")
        } catch (e: Exception) {
            Log.e("GroupChatDelete", "Error deleting $conversationId: ${e.message}", e)
            throw e
        }
    }

    override suspend fun reportMessage(
        conversationId: String,
        nodeKey: String,
        reportReason: String
    ): Flow<UiState<Boolean>> = callbackFlow {
        trySend(UiState.Loading)
        
        // Get current user and receiver IDs
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly()
        if (currentUserId == null) {
            trySend(UiState.Failure("User not authenticated"))
            close()
            return@callbackFlow
        }
        
        // Reports are stored with the current user's ID as receiverId
        val receiverId = currentUserId
        
        // Use push() to generate a unique key
        val reportRef = firebaseDatabase.getReference("GroupChat/report").push()
        val createdOn = System.currentTimeMillis()
        val status = "pending" // Report status: pending by default
        
        val reportData = mutableMapOf<String, Any>(
            "conversationId" to conversationId,
            "messageId" to nodeKey,
            "reportReason" to reportReason,
            "reportCreatedOn" to createdOn,
            "reportedBy" to currentUserId,
            "receiverId" to receiverId,
            "status" to status // pending by default
        )
        
        reportRef.setValue(reportData, ReportMessageListener(reportRef.key ?: "", this))
        awaitClose { }
    }
}
