/*
 * Runs a single room chat screen. It keeps Compose state for the room, the composer and the reply
 * or edit selection, and it hands message, gift, moderation and membership actions to
 * RoomChatRepository and ApiService. Incoming messages come from one listening job into
 * latestMessages. publishVisibleMessages then drops senders in bannedUserIds and writes the result
 * to _allMessages, which the screen observes. setRoomFromRoute is expected to run first: it sets
 * roomId, the chat thread and currentRoomDetails, which most send and admin actions need, and it
 * starts the listener and the ban lookup. setSharedChatThread can later move the listener to
 * another thread, while room-level calls keep using roomId.
 */
package com.torsatro.app.mainScreen.subScreens.chat.room

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.bottomSheets.sendGift.giftOverlayUrl
import com.torsatro.app.common.chat.sanitizeChatComment
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.extensionFunctions.MediaType
import com.torsatro.app.common.extensionFunctions.getUploadTypeString
import com.torsatro.app.common.gift.GiftData
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.auth.isGiftVisualEffectOn
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.MessageTypes
import com.torsatro.app.shared.chat.RoomChatModel
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.chat.SingleUserProfile
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * commonLoading is where this class sends alert messages, API loading state and gift overlay
 * animations, so the user sees failures through it rather than through return values.
 */
class RoomChatListViewModel(
    private val chatRepository: ChatRepository,
    private val roomChatRepository: RoomChatRepository,
    val commonLoading: CommonLoading,
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
) : SharedBaseViewModel<RoomChatListViewModel.ScreenInterface>() {

    /**
     * Callbacks the host screen supplies through the type parameter of SharedBaseViewModel.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun openProductDetails(productID: String)
        fun openAdDetails()
        fun showSuccess(message: String)
        fun moveBack()
        fun openNewPage(page: String)
        fun showRoomInfo()
        fun showRoomMembers()
        fun viewProfile(userId: String)
    }

    // ── UI State ────────────────────────────────────────────────────────────

    var showReply by mutableStateOf(false)
    /**
     * sendTextMessage reads this together with showReply when it builds a send. Image sends take
     * their reply flags as arguments instead.
     */
    var replyMessage by mutableStateOf<RoomChatModel?>(null)
    var reportMessage by mutableStateOf<RoomChatModel?>(null)
    var showEdit by mutableStateOf(false)
    var editMessage by mutableStateOf<RoomChatModel?>(null)
    /**
     * Set true whenever the filtered list is empty, while a newly selected thread waits for its
     * first delivery, and after a clear succeeds.
     */
    var showEmptyScreen by mutableStateOf(false)

    /**
     * Starts as an empty string, not null, and init overwrites it. getSenderImage falls back to ""
     * if it becomes null.
     */
    var currentUserImage by mutableStateOf<String?>("")
    var currentUserFullName by mutableStateOf("")
    /**
     * Composer text. sendTextMessage clears it right after launching the send, without waiting for
     * the send to finish.
     */
    var currentMessageTyped by mutableStateOf("")

    // Room-specific
    var currentRoomDetails by mutableStateOf<RoomDetails?>(null)
    /**
     * Room id from the route. Membership, announcements, room gifts and participant counts use it
     * even when messages come from a different thread.
     */
    var roomId by mutableStateOf("")
    /**
     * Thread that messages are read from and sent to. It matches roomId unless setSharedChatThread
     * points it elsewhere, and activeChatThreadId falls back to roomId when it is blank.
     */
    private var chatThreadId by mutableStateOf("")
    var roomName by mutableStateOf("")
    var roomImage by mutableStateOf("")
    /**
     * Updated only when the participant count string parses as an Int, so a non-numeric reply
     * keeps the previous value.
     */
    var roomMemberCount by mutableStateOf(0)
    var roomDescription by mutableStateOf("")
    var typingUsers by mutableStateOf<Set<String>>(emptySet())
    var roomMembers by mutableStateOf<List<SingleUserProfile>>(emptyList())
    /**
     * Set from loadRoomDetails when createdBy matches the current user. Announcements and adding
     * or removing users do nothing while it is false.
     */
    var isRoomAdmin by mutableStateOf(false)

    // ── All Messages ────────────────────────────────────────────────────────

    val _allMessages = MutableStateFlow<List<RoomChatModel>>(emptyList())
    val allMessages: StateFlow<List<RoomChatModel>> = _allMessages.asStateFlow()
    /**
     * Last unfiltered list from the listener. It is kept so a new ban list can refilter messages
     * without fetching them again.
     */
    var latestMessages: List<RoomChatModel> = emptyList()
    /**
     * Ids of senders whose active blocks were placed by the current user. Their messages are
     * hidden from _allMessages.
     */
    private var bannedUserIds: Set<String> = emptySet()
    /**
     * False until the first list delivered for a room or thread has been seeded into
     * processedGiftAnimationIds. This stops existing gifts from replaying when the screen opens.
     */
    private var hasSeededGiftAnimations = false
    private val processedGiftAnimationIds = mutableSetOf<String>()

    // Participant count is tracked via a StateFlow
    private val _participantCount = MutableStateFlow("0")
    val participantCount: StateFlow<String> = _participantCount.asStateFlow()

    /**
     * Fills the composer identity from the cached user model before any room is set.
     */
    init {
        currentUserImage = handleNull(sharedPreferenceManager.currentUserModel?.userImage)
        currentUserFullName = handleNull(sharedPreferenceManager.currentUserModel?.name) ?: ""

        // Refresh the current user profile in the repository
        viewModelScope.launch { roomChatRepository.updateCurrentUserProfile() }
    }

    // ── Room Loading ────────────────────────────────────────────────────────

    private var listeningRoomId: String? = null
    /**
     * The one active message collector. listeningRoomId records which thread it follows, so
     * repeated calls can be skipped.
     */
    private var messagesListenJob: Job? = null

    /**
     * Blank or null ids are ignored. Every accepted call rebuilds currentRoomDetails, resets the
     * thread to the room and refreshes bans. Any thread chosen earlier through setSharedChatThread
     * is replaced.
     */
    fun setRoomFromRoute(roomId: String?) {
        if (roomId.isNullOrBlank()) return

        // Gift and ban state is reset only when the room changes. Example: moving from room "a" to
        // "b" clears it, but calling again with "a" keeps the seeded keys, so old gifts do not
        // replay.
        if (currentRoomDetails?.roomId != roomId) {
            hasSeededGiftAnimations = false
            processedGiftAnimationIds.clear()
            bannedUserIds = emptySet()
            latestMessages = emptyList()
        }
        this.roomId = roomId
        chatThreadId = roomId
        currentRoomDetails = RoomDetails(roomId)
        // Returns early when this room is already being listened to by an active job.
        listenForNewMessages(roomId)
        getBanRecords(roomId)
    }

    /**
     * A null or blank threadId falls back to roomId. If both are blank nothing happens. Calling
     * again for the thread already being listened to is a no-op.
     */
    fun setSharedChatThread(threadId: String?) {
        val resolvedThread = threadId?.takeIf { it.isNotBlank() } ?: roomId
        if (resolvedThread.isBlank()) return
        if (resolvedThread == chatThreadId && messagesListenJob?.isActive == true) return

        chatThreadId = resolvedThread
        // Unlike a room change, bannedUserIds is kept, because bans belong to the room rather than
        // the thread.
        hasSeededGiftAnimations = false
        processedGiftAnimationIds.clear()
        latestMessages = emptyList()
        _allMessages.value = emptyList()
        showEmptyScreen = true
        listenForNewMessages(resolvedThread)
    }

    /**
     * Prefers the id in currentRoomDetails, which loadRoomDetails may have replaced with the
     * server's id, over the route id.
     */
    fun refreshBanRecords() {
        val id = currentRoomDetails?.roomId ?: roomId
        if (id.isBlank()) return
        getBanRecords(id)
    }

    /**
     * By default it reads only page "1" with a limit of "20", and the result replaces the whole
     * ban set.
     */
    fun getBanRecords(
        roomId: String,
        page: String = "1",
        limit: String = "20",
    ) {
        if (roomId.isBlank()) return
        viewModelScope.launch {
            try {
                val response =
                    when (val result = apiService.getBanRecords(roomId, page, limit)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                // An ApiResult.Error produces a null response here, and a status that fails
                // checkForSuccess also leaves bannedUserIds and the visible list unchanged.
                if (checkForSuccess(response?.status)) {
                    val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly()
                    // A record counts only if it is room-blocked ("1"), has no unblock data, and
                    // was blocked by the current user. The nested user id is preferred, then
                    // userId, and blank ids are dropped. Example: user.id "" and userId "42" gives
                    // "42".
                    bannedUserIds =
                        response?.oData
                            ?.blockedParticipants
                            .orEmpty()
                            .filter { record ->
                                record.isRoomBlocked == "1" &&
                                    record.unblockedBy == null &&
                                    record.unblockedAt.isNullOrBlank() &&
                                    record.blockedBy?.id == currentUserId
                            }.mapNotNull { record ->
                                record.user?.id?.takeIf { it.isNotBlank() }
                                    ?: record.userId?.takeIf { it.isNotBlank() }
                            }.toSet()
                    // Refilters the cached list only. Animations are turned off so a ban update
                    // never plays gift overlays.
                    publishVisibleMessages(playGiftAnimations = false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Filters by sender id. Gift handling receives the already filtered list, so banned senders'
     * gifts never animate and are never marked as seen.
     */
    fun publishVisibleMessages(playGiftAnimations: Boolean = false) {
        val visibleMessages = latestMessages.filterNot { bannedUserIds.contains(it.senderId) }
        _allMessages.value = visibleMessages
        showEmptyScreen = visibleMessages.isEmpty()
        if (playGiftAnimations) {
            handleIncomingGiftAnimations(visibleMessages)
        }
    }

    /**
     * Only updates participantCount. roomMemberCount is filled separately by loadRoomDetails.
     */
    fun getParticipants(roomId: String) {
        viewModelScope.launch {
            val count = chatRepository.getParticipantCount(roomId)
            _participantCount.value = count
        }
    }

    /**
     * collectLatest means a newer emission cancels unfinished work for an older one, including the
     * participant count fetch below.
     */
    fun loadRoomDetails(roomId: String) {
        viewModelScope.launch {
            roomChatRepository.getRoomDetails(roomId).collectLatest { result ->
                when (result) {
                    is UiState.Success -> {
                        // Replaces the route-built details with the server's room id, falling back
                        // to the argument when that id is blank.
                        currentRoomDetails = RoomDetails(result.data.roomId.ifBlank { roomId })
                        roomName = result.data.roomName
                        roomImage = result.data.roomImage
                        roomDescription = result.data.roomDescription
                        // Admin status means the current user created the room.
                        isRoomAdmin = result.data.createdBy == sharedPreferenceManager.getCurrentUserIDOnly()
                        // Counts participants for the roomId field, not the argument, and ignores
                        // values that do not parse as Int.
                        chatRepository.getParticipantCount(this@RoomChatListViewModel.roomId).toIntOrNull()?.let { roomMemberCount = it }
                    }
                    is UiState.Failure -> { commonLoading.setAlertMessage(handleException(result.error)) }
                    else -> {}
                }
            }
        }
    }

    /**
     * Each Success replaces the whole member list.
     */
    fun loadRoomMembers(roomId: String) {
        viewModelScope.launch {
            roomChatRepository.getRoomMembers(roomId).collectLatest { result ->
                when (result) {
                    is UiState.Success -> {
                        roomMembers = result.data
                    }
                    is UiState.Failure -> commonLoading.setAlertMessage(handleException(result.error))
                    else -> {}
                }
            }
        }
    }

    /**
     * Marks messages seen by room id, not by the active chat thread. It does nothing before a room
     * is set.
     */
    fun markAsRead() {
        currentRoomDetails?.let { room ->
            viewModelScope.launch { roomChatRepository.markRoomMessagesAsSeen(room.roomId) }
        }
    }

    // ── Messages ────────────────────────────────────────────────────────────

    fun listenForNewMessages(roomId: String) {
        // Skips only when the same id already has a live job. Otherwise the old job is cancelled
        // first, so at most one collector writes latestMessages.
        if (listeningRoomId == roomId && messagesListenJob?.isActive == true) return
        messagesListenJob?.cancel()
        listeningRoomId = roomId
        messagesListenJob =
            viewModelScope.launch {
                roomChatRepository.getRoomMessages(roomId).collectLatest { result ->
                    when (result) {
                        is UiState.Success -> {
                            // Each emission replaces the full list instead of adding to it, so the
                            // repository's latest snapshot decides what is shown.
                            latestMessages = result.data
                            publishVisibleMessages(playGiftAnimations = true)
                        }

                        is UiState.Failure -> {
                            commonLoading.setAlertMessage(handleException(result.error))
                        }

                        else -> Unit
                    }
                }
            }
    }

    /**
     * Uses nodeKey first, then messageId, then a composite. Example: both blank, timestamp 5,
     * senderId "u1", filePath "g.png" gives "5_u1_g.png".
     */
    private fun messageAnimationKey(message: RoomChatModel): String {
        return message.nodeKey.ifBlank {
            message.messageId.ifBlank {
                "${message.timestamp}_${message.senderId}_${message.filePath}"
            }
        }
    }

    /**
     * The first list after a reset only records keys. Later lists animate gifts whose keys have
     * not been seen before.
     */
    private fun handleIncomingGiftAnimations(messages: List<RoomChatModel>) {
        if (!hasSeededGiftAnimations) {
            messages.forEach { processedGiftAnimationIds.add(messageAnimationKey(it)) }
            hasSeededGiftAnimations = true
            return
        }

        // Read on each call, so changing the setting affects later lists without any reset.
        val canPlayGiftAnimation = sharedPreferenceManager.currentUserModel.isGiftVisualEffectOn()
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly()

        messages.forEach { message ->
            val animationKey = messageAnimationKey(message)
            // The key is recorded before the other checks. A message skipped here, for example one
            // sent while effects were off, is never reconsidered.
            if (!processedGiftAnimationIds.add(animationKey)) return@forEach
            if (!canPlayGiftAnimation || message.senderId == currentUserId || !isGift(message)) return@forEach

            // Gifts without an overlay URL are marked as seen but never shown.
            val animationUrl = message.giftOverlayUrl() ?: return@forEach
            commonLoading.showGiftAnimation(
                GiftData(
                    giftImageUrl = animationUrl,
                    senderName = message.senderName,
                ),
            )
        }
    }

    /**
     * Clears the active thread. A success only sets the empty flag, and the message list itself
     * changes when the listener receives new data.
     */
    fun clearRoomMessages() {
        val threadId = activeChatThreadId()
        if (threadId.isBlank()) return
        viewModelScope.launch {
            roomChatRepository.clearRoomMessages(threadId).collectLatest { result ->
                when (result) {
                    is UiState.Success -> showEmptyScreen = true
                    is UiState.Failure -> commonLoading.setAlertMessage(handleException(result.error))
                    else -> {}
                }
            }
        }
    }

    /**
     * The current user's messages show as "You". Others show the sender name, or "User" when the
     * name is empty.
     */
    fun getSenderName(message: RoomChatModel): String =
        if (message.senderId == sharedPreferenceManager.getCurrentUserIDOnly()) {
            "You"
        } else {
            message.senderName.ifEmpty { "User" }
        }

    /**
     * The current user's image comes from local state, not from the message.
     */
    fun getSenderImage(message: RoomChatModel): String? =
        if (message.senderId == sharedPreferenceManager.getCurrentUserIDOnly()) {
            currentUserImage ?: ""
        } else {
            message.userImage
        }

    fun isMyMessage(message: RoomChatModel): Boolean = message.senderId == sharedPreferenceManager.getCurrentUserIDOnly()

    /**
     * Message type checks compare against these exact strings.
     */
    fun isAnnouncement(message: RoomChatModel): Boolean = message.messageType == "announcements"

    fun isImageMessage(message: RoomChatModel): Boolean = message.messageType == "image"

    fun isGift(message: RoomChatModel): Boolean = message.messageType == "gift"

    // ── Sending Messages ────────────────────────────────────────────────────

    fun sendTextMessage(notificationType: String = "room_message") {
        val text = sharedPreferenceManager.sanitizeChatComment(currentMessageTyped)
            ?.takeIf { it.isNotBlank() }
            ?: return
        NetworkLogs("CheckParam", "RoomChatListViewModel message $text")
        viewModelScope.launch {
            // The thread id and reply flags are read inside the coroutine, when it starts, not
            // when the button is pressed.
            roomChatRepository.sendRoomMessage(
                roomId = activeChatThreadId(),
                message = text,
                messageType = MessageTypes.text,
                filePath = null,
                isReply = showReply,
                replyMessage = replyMessage,
            ).collectLatest { result ->
                when (result) {
                    is UiState.Success -> {}
                    is UiState.Failure -> commonLoading.setAlertMessage(handleException(result.error))
                    else -> {}
                }
            }
        }
        currentMessageTyped = ""
    }

    /**
     * Needs currentRoomDetails. It uploads first and sends only when the upload returns a
     * non-blank URL, and a blank file name becomes "image.jpg".
     */
    fun sendImageMessage(
        fileBytes: ByteArray,
        fileName: String,
        showReplyArg: Boolean = false,
        replyMessageArg: RoomChatModel? = null,
    ) {
        // Without a room, nothing is uploaded.
        currentRoomDetails ?: return
        viewModelScope.launch {
            try {
                val safeFileName = fileName.ifBlank { "image.jpg" }
                val uploadResult = apiService.uploadChatFile(fileBytes, safeFileName)
                val uploaded =
                    when (uploadResult) {
                        is ApiResult.Success -> uploadResult.data
                        is ApiResult.Error -> null
                    }
                val imageUrl = uploaded?.oData?.fileUrl.orEmpty()
                if (imageUrl.isBlank()) return@launch

                roomChatRepository.sendRoomMessage(
                    roomId = activeChatThreadId(),
                    message = "",
                    messageType = MessageTypes.image,
                    filePath = imageUrl,
                    isReply = showReplyArg,
                    replyMessage = replyMessageArg,
                ).collectLatest { result ->
                    when (result) {
                        is UiState.Success -> {}
                        is UiState.Failure -> commonLoading.setAlertMessage(handleException(result.error))
                        else -> {}
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The duration is written only into the message text. A blank name becomes "voice.m4a" and the
     * upload is tagged as audio.
     */
    fun sendAudioMessage(
        fileBytes: ByteArray,
        fileName: String,
        duration: Int,
    ) {
        currentRoomDetails ?: return
        viewModelScope.launch {
            try {
                val safeFileName = fileName.ifBlank { "voice.m4a" }
                val uploadResult =
                    apiService.uploadChatFile(
                        fileBytes = fileBytes,
                        fileName = safeFileName,
                        uploadType = getUploadTypeString(MediaType.audio),
                    )
                val uploaded =
                    when (uploadResult) {
                        is ApiResult.Success -> uploadResult.data
                        is ApiResult.Error -> null
                    }
                val audioUrl = uploaded?.oData?.fileUrl.orEmpty()
                if (audioUrl.isBlank()) return@launch
                // The send's results are collected and ignored, so send failures show no alert.
                roomChatRepository.sendRoomMessage(
                    roomId = activeChatThreadId(),
                    message = "Audio message ($duration sec)",
                    messageType = MessageTypes.audio,
                    filePath = audioUrl,
                ).collectLatest { }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A non-blank receiverId sends a gift to that user, with a room id only when includeRoomId is
     * set. Otherwise the gift goes to the room through roomId.
     */
    fun sendGift(
        giftType: String,
        giftValue: String,
        message: String = "",
        url: String,
        giftId: String,
        thumbNail: String? = null,
        receiverId: String = "",
        receiverName: String = "",
        receiverImage: String = "",
        includeRoomId: Boolean = false,
        giftRoomId: String = "",
        callback: () -> Unit,
    ) {
        val details = currentRoomDetails ?: return
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response =
                    if (receiverId.isNotBlank()) {
                        // Example: includeRoomId true, giftRoomId "" and details.roomId "r1" gives
                        // "r1". If details.roomId were blank, the roomId field would be used.
                        val roomIdForGift =
                            if (includeRoomId) {
                                giftRoomId
                                    .takeIf { it.isNotBlank() }
                                    ?: details.roomId.ifBlank { roomId }
                            } else {
                                null
                            }
                        when (val giftResult = apiService.giveGift(giftId, receiverId, roomIdForGift)) {
                            is ApiResult.Success -> giftResult.data
                            is ApiResult.Error -> null
                        }
                    } else {
                        when (val giftResult = apiService.giveRoomGift(giftId, roomId)) {
                            is ApiResult.Success -> giftResult.data
                            is ApiResult.Error -> null
                        }
                    }
                // The API response is reported to commonLoading before its status is checked, so
                // the loading state ends on both outcomes.
                commonLoading.setApiCall(UiState.Success(response!!))
                if (checkForSuccess(response.status)) {
                    // The callback runs only on a successful status, and before the chat message
                    // is posted.
                    callback.invoke()
                    // The gift is recorded as a message in the active thread, carrying its URL as
                    // filePath along with the receiver fields.
                    roomChatRepository.sendRoomMessage(
                        roomId = activeChatThreadId(),
                        message = message,
                        messageType = MessageTypes.gift,
                        filePath = url,
                        giftType = giftType,
                        giftValue = giftValue,
                        thumbNail = thumbNail,
                        isReply = false,
                        replyMessage = null,
                        receiverId = receiverId,
                        receiverName = receiverName,
                        receiverImage = receiverImage
                    ).collectLatest { result ->
                        when (result) {
                            is UiState.Success -> {}
                            is UiState.Failure -> commonLoading.setAlertMessage(handleException(result.error))
                            else -> {}
                        }
                    }
                } else {
                    // On a failed status only the server message is shown, and no chat message is
                    // sent.
                    commonLoading.setAlertMessage(handleNull(response.message))
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Deletes by nodeKey in the active thread. Thrown errors appear as alerts.
     */
    fun deleteMessage(nodeKey: String) {
        val threadId = activeChatThreadId()
        if (threadId.isBlank()) return
        viewModelScope.launch {
            try {
                roomChatRepository.deleteMessage(threadId, nodeKey)
            } catch (e: Exception) {
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    /**
     * The sanitized text is passed through whether or not it is blank.
     */
    fun editMessage(
        nodeKey: String,
        newMessage: String,
    ) {
        val threadId = activeChatThreadId()
        if (threadId.isBlank()) return
        val safeMessage = sharedPreferenceManager.sanitizeChatComment(newMessage)
        viewModelScope.launch {
            try {
                roomChatRepository.editMessage(threadId, nodeKey, safeMessage)
            } catch (e: Exception) {
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    /**
     * Admin only and needs a room. It posts to the active thread and ignores the result.
     */
    fun sendAnnouncement(announcement: String) {
        if (!isRoomAdmin) return
        currentRoomDetails ?: return
        viewModelScope.launch {
            roomChatRepository.sendRoomMessage(
                roomId = activeChatThreadId(),
                message = announcement,
                messageType = MessageTypes.announcements,
            ).collectLatest { }
        }
    }

    // ── Room Participant Management ─────────────────────────────────────────

    fun addUserToRoom(userId: String) {
        // On success it reloads the member list by launching loadRoomMembers again.
        if (!isRoomAdmin) return
        val details = currentRoomDetails ?: return
        viewModelScope.launch {
            roomChatRepository.addUserToRoom(details.roomId, userId).collectLatest { result ->
                when (result) {
                    is UiState.Success -> loadRoomMembers(details.roomId)
                    is UiState.Failure -> commonLoading.setAlertMessage(handleException(result.error))
                    else -> {}
                }
            }
        }
    }

    fun removeUserFromRoom(userId: String) {
        if (!isRoomAdmin) return
        val details = currentRoomDetails ?: return
        viewModelScope.launch {
            roomChatRepository.removeUserFromRoom(details.roomId, userId).collectLatest { result ->
                when (result) {
                    is UiState.Success -> loadRoomMembers(details.roomId)
                    is UiState.Failure -> commonLoading.setAlertMessage(handleException(result.error))
                    else -> {}
                }
            }
        }
    }

    /**
     * Removes the current user from the room and ignores the result.
     */
    fun leaveRoom() {
        val details = currentRoomDetails ?: return
        viewModelScope.launch {
            val myId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return@launch
            roomChatRepository.removeUserFromRoom(details.roomId, myId).collectLatest { }
        }
    }

    // ── Gift Message Formatting ─────────────────────────────────────────────

    fun formatGiftMessage(message: RoomChatModel): String =
        if (message.giftType.isNotBlank()) {
            "🎁 ${message.senderName} sent a ${message.giftType} gift!"
        } else {
            "🎁 ${message.senderName} sent a gift!"
        }

    /**
     * Message reads, sends, edits and clears go through this, so a shared thread takes priority
     * over the room id.
     */
    private fun activeChatThreadId(): String = chatThreadId.ifBlank { roomId }

    /**
     * Turns a repository error into alert text by passing it to handleNull.
     */
    private fun handleException(error: String?): String = handleNull(error)
}
