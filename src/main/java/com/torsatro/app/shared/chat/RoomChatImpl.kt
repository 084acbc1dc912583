/*
 * Implements the room chat repository on Firebase Realtime Database. It keeps room records and
 * messages under room nodes, and a per-user index of rooms under Chat/UserRooms that holds unseen
 * counters and last-message previews. Creating a room, adding a member and sending a message each
 * gather their writes into one path-to-value map and send it with a single root updateChildren
 * call, so the room, its messages and the members' index entries change together. Live reads are
 * callbackFlow streams backed by value listeners that are detached when the collector cancels.
 * One-shot operations emit a single UiState and then suspend in awaitClose.
 */
package com.torsatro.app.shared.chat

import android.util.Log
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import java.util.UUID

/**
 * Each public operation first resolves the current user id from sharedPreferenceManager and treats
 * a null id as not logged in. firebaseDatabase and sharedPreferenceManager are internal, so other
 * code in the module that receives this instance through this@RoomChatImpl can read them.
 */
class RoomChatImpl(
    internal val firebaseDatabase: FirebaseDatabase,
    internal val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService
) : RoomChatRepository {

    // ========== Path Helpers ==========

    private fun getRoomMessagesNode(roomId: String): DatabaseReference {
        // sendRoomMessage, deleteMessage, editMessage and updateRoomLastMessageIfNeeded build
        // their paths from the same roomChatRoot(roomId), so changing that root moves all of them
        // together.
        return firebaseDatabase.getReference(FirebaseChatConstants.roomChatRoot(roomId) + "/messages")
    }

    private fun getRoomNode(roomId: String): DatabaseReference {
        // Builds the room record path from a literal prefix. createRoom and addUserToRoom also
        // write Chat/Rooms/$roomId as literals, so these strings must stay in step.
        return firebaseDatabase.getReference("Chat/Rooms/$roomId")
    }

    private fun getUserRoomsNode(): DatabaseReference? {
        // Returns null when no user is signed in, which getUserRooms turns into an empty
        // successful list.
        val userId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return null
        return firebaseDatabase.getReference("Chat/UserRooms/$userId")
    }

    internal suspend fun getCurrentUserProfile(): SingleUserProfile {
        // Never returns null. A missing user id, a missing profile node, a value that fails to
        // map, or any exception all yield a default SingleUserProfile, so callers carry on with
        // its default name and image fields.
        val userId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return SingleUserProfile()
        return try {
            val snapshot = firebaseDatabase
                .getReference("Chat/UserProfileNode/$userId")
                .get()
                .await()
            snapshot.getValue(SingleUserProfile::class.java) ?: SingleUserProfile()
        } catch (e: Exception) {
            SingleUserProfile()
        }
    }

    override suspend fun updateCurrentUserProfile() {
        // Returns silently when either the id or the stored user is missing, so nothing is written
        // for a signed-out session.
        val userId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return
        val currentUser = sharedPreferenceManager.getCurrentUser() ?: return

        // updateChildren merges only these keys into the profile node and leaves its other
        // children untouched. lastOnline is filled from the server clock at write time, not the
        // device clock.
        val updates = HashMap<String, Any>().apply {
            put("lastOnline", ServerValue.TIMESTAMP)
            put("fullName", handleNull(currentUser.name))
            // The image URL field is preferred over userImage when both are present.
            put("userImage", handleNull(currentUser.userImageUrl ?: currentUser.userImage))
            put("gender", handleNull(currentUser.gender ?: currentUser.gender))
            // When the level or its id is null, the let block is skipped and an empty string is
            // stored, so each of the six level keys is put on every call.
            put("wealthId", currentUser.wealthLevel?.levelId?.let { handleNull(it) } ?:  "")
            put("wealthName", currentUser.wealthLevel?.levelName?.let { handleNull(it) } ?:  "")
            put("wealthIcon", handleNull(currentUser.wealthLevel?.range?.icon) ?:  "")
            put("charmId", currentUser.charmLevel?.levelId?.let { handleNull(it) } ?:  "")
            put("charmName", currentUser.charmLevel?.levelName?.let { handleNull(it) } ?:  "")
            put("charmIcon", handleNull(currentUser.charmLevel?.range?.icon) ?:  "")

            Log.e("CheckParam","updateCurrentUserProfile gender ${currentUser.gender} levelName ${currentUser.wealthLevel?.levelName}")
        }
        // The update is started but not awaited, so this function returns before the write is
        // confirmed and a failed write is not reported to the caller.
        firebaseDatabase.getReference("Chat/UserProfileNode/$userId").updateChildren(updates)
    }

    // ========== Room Management ==========

    override suspend fun createRoom(
        roomName: String,
        roomDescription: String,
        roomImage: String?,
        members: List<String>
    ): Flow<UiState<RoomModel>> = callbackFlow {
        try {
            val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly()
            if (currentUserId == null) {
                trySend(UiState.Failure("User not logged in"))
                // callbackFlow throws IllegalStateException if its block ends without awaitClose
                // while the channel is open, so each exit suspends here. The flow therefore never
                // completes by itself, and the collector must cancel it or stop after the first
                // item.
                awaitClose { }
                return@callbackFlow
            }

            // The creator is appended when absent. Example: members [B, C] created by A gives [B,
            // C, A] and memberCount 3. Duplicate ids in members stay in the list and raise
            // memberCount, while their UserRooms paths collapse into one entry.
            val allMembers = members.toMutableList()
            if (allMembers.contains(currentUserId).not()) {
                allMembers.add(currentUserId)
            }

            val roomId = java.util.UUID.randomUUID().toString()
            // Declared var because the assignment inside the welcome message's apply block
            // resolves to this local, not to the message property, and overwrites it.
            var timestamp = System.currentTimeMillis()
            val currentUser = getCurrentUserProfile()

            // The room record keeps the time taken before the profile read, both as createdAt and
            // as lastMsgTime.
            val room = RoomModel().apply {
                this.roomId = roomId
                this.roomName = roomName
                this.roomDescription = roomDescription
                this.roomImage = roomImage ?: ""
                createdBy = currentUserId
                createdAt = timestamp
                memberCount = allMembers.size
                lastMsg = "Room created by ${currentUser.fullName}"
                lastMsgType = MessageTypes.announcements.name
                lastMsgTime = timestamp
            }

            val updates = mutableMapOf<String, Any>()
            // Keys are full paths from the database root. The root updateChildren call below
            // writes them all atomically, so the room, its welcome message and every member's
            // index entry appear together or not at all.
            updates["Chat/Rooms/$roomId"] = room

            val welcomeMessage = RoomChatModel().apply {
                messageId = java.util.UUID.randomUUID().toString()
                message = "Welcome to $roomName! Room created by ${currentUser.fullName}"
                messageType = MessageTypes.announcements.name
                senderId = currentUserId
                senderName = currentUser.fullName
                userImage = currentUser.userImage
                senderGender = currentUser.gender
                // Assigns the enclosing local timestamp, because locals take priority over apply
                // receiver members; the next line copies it into the message. The member entries
                // built afterwards therefore carry this later time.
                timestamp = System.currentTimeMillis()
                this.timestamp = timestamp
            }
            updates["Chat/Rooms/$roomId/messages/${welcomeMessage.messageId}"] = welcomeMessage

            allMembers.forEach { memberId ->
                val userRoom = UserRoomModel().apply {
                    this.roomId = roomId
                    this.roomName = roomName
                    this.roomImage = roomImage ?: ""
                    // The creator starts with nothing unseen, and every other member starts with
                    // the welcome message as one unseen item.
                    unSeen = if (memberId == currentUserId) 0 else 1
                    lastMsg = room.lastMsg
                    lastMsgType = room.lastMsgType
                    this.timestamp = timestamp
                }
                updates["Chat/UserRooms/$memberId/$roomId"] = userRoom
            }

            // await() suspends until the server accepts the write. A rejection throws and is
            // emitted as a Failure by the catch below.
            firebaseDatabase.reference.updateChildren(updates).await()
            trySend(UiState.Success(room))
        } catch (exception: Exception) {
            trySend(UiState.Failure(exception.message ?: "Failed to create room"))
        }
        awaitClose { }
    }

    override suspend fun getRoomDetails(roomId: String): Flow<UiState<RoomModel>> = callbackFlow {
        val roomNode = getRoomNode(roomId)
        // RoomDetailsListener receives the producer scope and sends results itself.
        // addValueEventListener delivers the current value first and then each change.
        val listener = RoomDetailsListener(this)
        roomNode.addValueEventListener(listener)
        // Runs when the collector cancels and detaches the listener, so no further events reach
        // the closed channel.
        awaitClose { roomNode.removeEventListener(listener) }
    }

    /**
     * Hands the producer scope to the reportMessage function that takes it. That function must end
     * in awaitClose or close the channel, or callbackFlow throws.
     */
    override suspend fun reportMessage(
        roomId: String,
        nodeKey: String,
        reportReason: String
    ): Flow<UiState<Boolean>> = callbackFlow { reportMessage(this, roomId, nodeKey, reportReason) }

    override suspend fun addUserToRoom(roomId: String, userId: String): Flow<UiState<Boolean>> = callbackFlow {
        try {
            val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly()
            if (currentUserId == null) {
                trySend(UiState.Failure("User not logged in"))
                awaitClose { }
                return@callbackFlow
            }

            // The room must exist. A missing or unmappable room gives Failure("Room not found")
            // and nothing is written.
            val roomSnapshot = getRoomNode(roomId).get().await()
            val room = roomSnapshot.getValue(RoomModel::class.java)

            if (room == null) {
                trySend(UiState.Failure("Room not found"))
                awaitClose { }
                return@callbackFlow
            }

            val updates = mutableMapOf<String, Any>()

            val userRoom = UserRoomModel().apply {
                this.roomId = roomId
                roomName = room.roomName
                roomImage = room.roomImage
                // Every add sets unSeen to 1 and overwrites any existing entry, so re-adding a
                // member resets their counter and preview from the room record.
                unSeen = 1
                lastMsg = room.lastMsg
                lastMsgType = room.lastMsgType
                // Uses the room's last message time, falling back to now for rooms without one.
                timestamp = room.lastMsgTime ?: System.currentTimeMillis()
            }
            // Checked before the write, so memberCount rises only on the first join;
            // ServerValue.increment is applied by the server. Example: memberCount 3 becomes 4 for
            // a new user. Adding the same user again leaves it at 3 but still posts a join
            // message.
            val alreadyMember = firebaseDatabase.getReference("Chat/UserRooms/$userId/$roomId").get().await().exists()
            updates["Chat/UserRooms/$userId/$roomId"] = userRoom
            if (!alreadyMember) updates["Chat/Rooms/$roomId/memberCount"] = ServerValue.increment(1)

            val currentUser = getCurrentUserProfile()
            // The joined user's name comes from their own profile node, while the announcement's
            // sender fields come from the current user performing the add.
            val addedUser = firebaseDatabase.getReference("Chat/UserProfileNode/$userId").get().await()
                .getValue(SingleUserProfile::class.java) ?: SingleUserProfile()
            val systemMessage = RoomChatModel().apply {
                messageId = java.util.UUID.randomUUID().toString()
                message = "${addedUser.fullName} joined the room"
                messageType = MessageTypes.announcements.name
                senderId = currentUserId
                senderName = currentUser.fullName
                userImage = currentUser.userImage
                senderGender = currentUser.gender
                // Here timestamp is the message property, since this block has no local of that
                // name.
                timestamp = System.currentTimeMillis()
            }
            updates["Chat/Rooms/$roomId/messages/${systemMessage.messageId}"] = systemMessage

            firebaseDatabase.reference.updateChildren(updates).await()
            trySend(UiState.Success(true))
        } catch (exception: Exception) {
            trySend(UiState.Failure(exception.message ?: "Failed to add user to room"))
        }
        awaitClose { }
    }

    /**
     * userId is passed before roomId in the delegated call, the reverse of this method's parameter
     * order.
     */
    override suspend fun removeUserFromRoom(roomId: String, userId: String): Flow<UiState<Boolean>> =
        callbackFlow { removeUserFromRoom(userId, roomId, this@RoomChatImpl) }

    // ========== Messages ==========

    override suspend fun getRoomMessages(roomId: String): Flow<UiState<List<RoomChatModel>>> = callbackFlow {
        val messagesNode = getRoomMessagesNode(roomId)
        // The listener gets the producer scope and this repository. It receives the whole messages
        // snapshot on attach and again after every change under that node.
        val listener = RoomMessagesListener(this, this@RoomChatImpl)
        messagesNode.addValueEventListener(listener)
        awaitClose { messagesNode.removeEventListener(listener) }
    }

    override suspend fun sendRoomMessage(
        roomId: String,
        message: String,
        messageType: MessageTypes,
        filePath: String?,
        giftType: String?,
        giftValue: String?,
        thumbNail: String?,
        isReply: Boolean,
        replyMessage: RoomChatModel?,
        receiverId: String,
        receiverName: String,
        receiverImage: String
    ): Flow<UiState<Boolean>> = callbackFlow {
        try {
            val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly()
            if (currentUserId == null) {
                trySend(UiState.Failure("User not logged in"))
                awaitClose { }
                return@callbackFlow
            }

            val currentUser = getCurrentUserProfile()
            val timestamp = System.currentTimeMillis()
            // push() creates a client-side key without a network round trip. Only the key is used
            // here; the message itself goes into the combined update, and the UUID covers a null
            // key.
            val newMessageRef = getRoomMessagesNode(roomId).push()
            val messageKey = newMessageRef.key ?: UUID.randomUUID().toString()

            // ============== CREATE CHAT MESSAGE ==============
            val chatMessage = RoomChatModel().apply {
                messageId = messageKey
                this.message = message
                this.messageType = messageType.name
                senderId = currentUserId
                this.timestamp = timestamp
                senderName = currentUser.fullName
                userImage = currentUser.userImage
                senderGender = currentUser.gender
                // The bubble image is read from local preferences at send time, not from the
                // profile node.
                bubble_image_url = sharedPreferenceManager.getBubbleImageUrl()
            }

            // A null or blank file path or thumbnail leaves the model's own default in place.
            if (!filePath.isNullOrBlank()) chatMessage.filePath = filePath
            if (!thumbNail.isNullOrBlank()) chatMessage.thumbNail = thumbNail

            // Gift logic with receiver info
            if (messageType == MessageTypes.gift) {
                chatMessage.giftType = giftType ?: ""
                // Gift fields are set only for gift messages. A missing value becomes "0" and a
                // missing type an empty string; for other types the receiver arguments are
                // ignored.
                chatMessage.giftValue = giftValue ?: "0"
                chatMessage.receiverId = receiverId
                chatMessage.receiverName = receiverName
                chatMessage.receiverImage = receiverImage
            }

            // Reply logic
            if (isReply && replyMessage != null) {
                chatMessage.reply = true
                chatMessage.replyToMessageId = replyMessage.messageId
                // Media replies are quoted with a short label instead of their text; for example,
                // replying to an audio message stores "🎤 Voice message".
                chatMessage.replyToMessage = when (replyMessage.messageType) {
                    MessageTypes.image.name -> "📷 Photo"
                    MessageTypes.audio.name -> "🎤 Voice message"
                    MessageTypes.gift.name -> "🎁 Gift"
                    else -> replyMessage.message
                }
                chatMessage.replyToSenderId = replyMessage.senderId
                chatMessage.replyToSenderName = replyMessage.senderName
                chatMessage.replyToMessageType = replyMessage.messageType
                chatMessage.replyUserImage = replyMessage.userImage
                chatMessage.replyToFilePath = replyMessage.filePath ?: ""
                // A missing timestamp on the replied-to message is stored as 0.
                chatMessage.replyToTimestamp = replyMessage.timestamp ?: 0
            }

            // Preview text for the room and the user index. Media, gift and announcement types map
            // to fixed words and anything else to the raw text, so a text "hello" previews as
            // "hello" and an image as "Image".
            val lastMsgContent = when (messageType) {
                MessageTypes.image -> "Image"
                MessageTypes.audio -> "Audio"
                MessageTypes.gift -> "Gift"
                MessageTypes.announcements -> "Announcement"
                else -> message
            }

            val roomMessagePath = FirebaseChatConstants.roomChatRoot(roomId)
            val updates = mutableMapOf<String, Any>()

            // Message and room summary go in the same map, so the preview never describes a
            // message that was not written.
            updates["$roomMessagePath/messages/$messageKey"] = chatMessage
            updates["$roomMessagePath/lastMsg"] = lastMsgContent
            updates["$roomMessagePath/lastMsgType"] = messageType.name
            updates["$roomMessagePath/lastMsgTime"] = timestamp

            // Update User Rooms list for unseen count
            if (!FirebaseChatConstants.isPkChatThreadId(roomId)) {
                // Room ids accepted by isPkChatThreadId skip this block. Otherwise the code
                // downloads the whole Chat/UserRooms tree and updates each user who holds a child
                // named roomId, independent of memberCount.
                val userRoomsSnapshot = firebaseDatabase.getReference("Chat/UserRooms").get().await()
                userRoomsSnapshot.children.forEach { userSnapshot ->
                    val uid = userSnapshot.key ?: return@forEach
                    if (userSnapshot.hasChild(roomId)) {
                        updates["Chat/UserRooms/$uid/$roomId/lastMsg"] = lastMsgContent
                        updates["Chat/UserRooms/$uid/$roomId/lastMsgType"] = messageType.name
                        updates["Chat/UserRooms/$uid/$roomId/timestamp"] = timestamp
                        // increment(0) keeps the sender's counter unchanged while everyone else's
                        // rises by one. Example: sender A at 0, B at 2 and C at 5 become 0, 3 and
                        // 6.
                        updates["Chat/UserRooms/$uid/$roomId/unSeen"] = ServerValue.increment(if (uid == currentUserId) 0L else 1L)
                    }
                }
            }

            // A rejected write throws, so neither the message nor any preview is stored, and a
            // Failure is emitted.
            firebaseDatabase.reference.updateChildren(updates).await()
            trySend(UiState.Success(true))
        } catch (exception: Exception) {
            trySend(UiState.Failure(exception.message ?: "Failed to send message"))
        }
        awaitClose { }
    }

    // ========== Message Actions (Delete/Edit) ==========

    override suspend fun deleteMessage(roomId: String, nodeKey: String) {
        // Returns silently for a signed-out user or for a blank roomId or nodeKey; the caller gets
        // no result either way.
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return

        if (roomId.isBlank() || nodeKey.isBlank()) return

        // The summary refresh runs only after the removal succeeds. A failing removal skips it and
        // is only logged.
        try {
            val messageRef = firebaseDatabase.getReference(
                FirebaseChatConstants.roomChatRoot(roomId) + "/messages/$nodeKey"
            )

            // Hard delete: remove the message from Firebase
            messageRef.removeValue().await()

            // Refresh the room's last message
            updateRoomLastMessageIfNeeded(roomId)

            Log.d("RoomChatDelete", "Message $nodeKey permanently deleted from room $roomId")

        } catch (exception: Exception) {
            exception.printStackTrace()
            Log.e("RoomChatDelete", "Error deleting message: ${exception.message}")
        }
    }

    override suspend fun editMessage(roomId: String, nodeKey: String, newMessage: String) {
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return

        // Blank new text is rejected, so an edit cannot empty a message.
        if (roomId.isBlank() || nodeKey.isBlank() || newMessage.isBlank()) return

        try {
            val messageRef = firebaseDatabase.getReference(
                FirebaseChatConstants.roomChatRoot(roomId) + "/messages/$nodeKey"
            )

            // Direct update of the message text and edit flag
            val updateMap = mapOf<String, Any>(
                "message" to newMessage,
                "isEdited" to true,
                "editedAt" to ServerValue.TIMESTAMP
            )

            // Changes only these three fields, so sender, type and reply data stay as they were;
            // editedAt uses the server clock.
            messageRef.updateChildren(updateMap).await()

            // Room last message update
            updateRoomLastMessageIfNeeded(roomId)

            Log.d("RoomChatEdit", "Message $nodeKey edited in room $roomId")

        } catch (exception: Exception) {
            exception.printStackTrace()
            Log.e("RoomChatEdit", "Error editing message: ${exception.message}")
        }
    }

    /**
     * Recomputes the room summary from whichever message is now last, which is why deleteMessage
     * and editMessage call it after their writes.
     */
    private suspend fun updateRoomLastMessageIfNeeded(roomId: String) {
        try {
            val roomRef = firebaseDatabase.getReference(FirebaseChatConstants.roomChatRoot(roomId))
            val messagesRef = roomRef.child("messages")
            // limitToLast(1) with no orderBy orders children by key, so it returns the message
            // whose key sorts last; push keys sort in creation order.
            val lastMessageSnapshot = messagesRef.limitToLast(1).get().await()

            // Defaults kept when no messages remain: "No messages", the current time, and an empty
            // sender and type.
            var lastMessage = "No messages"
            var lastTimestamp = System.currentTimeMillis()
            var lastSenderId = ""
            var lastMessageType = ""

            for (child in lastMessageSnapshot.children) {
                // Reads the raw map instead of mapping to RoomChatModel, so each missing or
                // mistyped field falls back to an empty value on its own.
                val rawData = child.value as? Map<*, *>
                val message = rawData?.get("message") as? String ?: ""
                val timestamp = (rawData?.get("timestamp") as? Number)?.toLong() ?: System.currentTimeMillis()
                val senderId = rawData?.get("senderId") as? String ?: ""
                val messageType = rawData?.get("messageType") as? String ?: ""
                val isReply = rawData?.get("isReply") as? Boolean ?: false
                val replyText = rawData?.get("replyToMessage") as? String ?: ""

                // Branch order matters. Example: an image with blank text gives "Photo", while a
                // reply whose replyToMessage is "hi" gives "↳ hi" even if its own text is "ok".
                lastMessage = when {
                    message.isBlank() && messageType == MessageTypes.image.name -> "Photo"
                    message.isBlank() && messageType == MessageTypes.audio.name -> "Voice message"
                    message.isBlank() && messageType == MessageTypes.gift.name  -> "Gift"
                    isReply && replyText.isNotBlank() -> "↳ $replyText"
                    else                         -> message.ifBlank { "No messages" }
                }
                lastTimestamp = timestamp
                lastSenderId = senderId
                lastMessageType = messageType
            }

            val updates = mapOf<String, Any>(
                "lastMsg" to lastMessage,
                "lastMsgTime" to lastTimestamp,
                "lastMsgSenderId" to lastSenderId,
                "lastMsgType" to lastMessageType
            )
            // Not awaited, so the function returns before the summary write finishes, and a
            // failure of that write does not reach the catch below.
            roomRef.updateChildren(updates)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    // ========== Room Management ==========

    override suspend fun clearRoomMessages(roomId: String): Flow<UiState<Boolean>> =
        callbackFlow { ClearRoomMessagesFlow(roomId, this@RoomChatImpl)(this) }

    override suspend fun getUserRooms(): Flow<UiState<List<UserRoomModel>>> = callbackFlow {
        // A signed-out session gets one successful empty list and an open flow, not a Failure.
        val userRoomsNode = getUserRoomsNode()
        if (userRoomsNode == null) {
            trySend(UiState.Success(emptyList()))
            awaitClose { }
            return@callbackFlow
        }
        val listener = UserRoomsListener(this)
        userRoomsNode.addValueEventListener(listener)
        awaitClose { userRoomsNode.removeEventListener(listener) }
    }

    override suspend fun markRoomMessagesAsSeen(roomId: String) {
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return

        if (roomId.isBlank()) return

        // Attaches a one-time listener to the user's own index entry for this room and returns at
        // once, without waiting for the read or for anything the listener does.
        val userRoomRef = firebaseDatabase.getReference("Chat/UserRooms/$currentUserId/$roomId")
        userRoomRef.addListenerForSingleValueEvent(MarkRoomMessagesAsSeenListener(userRoomRef))
    }

    override suspend fun getRoomMembers(roomId: String): Flow<UiState<List<SingleUserProfile>>> = callbackFlow {
        // Listens to the whole Chat/UserRooms tree, so a change to any user's room index triggers
        // the listener again; it receives roomId and this repository.
        val userRoomsRef = firebaseDatabase.getReference("Chat/UserRooms")
        val listener = RoomMembersListener(this, roomId, this@RoomChatImpl)
        userRoomsRef.addValueEventListener(listener)
        awaitClose { userRoomsRef.removeEventListener(listener) }
    }

    /**
     * Both observe flows hand their producer scope to functions taking roomId and this repository.
     * Each must end in awaitClose or close the channel.
     */
    override suspend fun observeLatestJoin(roomId: String): Flow<LatestJoinModel?> =
        callbackFlow { observeLatestJoin(roomId, this@RoomChatImpl) }

    override suspend fun observeAlreadyJoined(roomId: String): Flow<List<AlreadyJoinedEntry>> =
        callbackFlow { observeAlreadyJoined(roomId, this@RoomChatImpl) }

    override suspend fun markAlreadyJoinedSeen(roomId: String, index: String) {
        // A blank room or index is ignored. The flag is written as the integer 1 under the Rooms
        // root, not under Chat.
        if (roomId.isBlank() || index.isBlank()) return
        try {
            firebaseDatabase
                .getReference("Rooms/$roomId/latest_join/already_joined/$index/is_seen")
                .setValue(1)
                .await()
            // Success and failure are only logged through NetworkLogs; the caller is not told
            // which happened.
            NetworkLogs("CheckParam", "markAlreadyJoinedAnimated room=$roomId index=$index")
        } catch (e: Exception) {
            NetworkLogs("CheckParam", "markAlreadyJoinedAnimated error: ${e.message}")
        }
    }
}
