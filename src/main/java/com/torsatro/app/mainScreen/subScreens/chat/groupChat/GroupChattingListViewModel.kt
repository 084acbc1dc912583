/*
 * Backs a group chat screen by holding Compose state for the composer (typed text, reply target,
 * member ids, conversation reference) and turning user actions into calls on a group chat
 * repository and an API service, each launched in viewModelScope. setConversationFromRoute is
 * expected to run first, because text, media and gift sends and markAsRead all take the
 * conversation id from currentChatBaseDetails and do nothing while it is null. Media and gifts
 * pass through apiService first, as an upload or a gift call, and a chat item is posted to the
 * repository only when that step yields a usable result. Failures are reported through
 * commonLoading, either as an alert message or as a loading state that ends.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.chat.sanitizeChatComment
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.extensionFunctions.MediaType
import com.torsatro.app.common.extensionFunctions.getUploadTypeString
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.di.getOtherUserFromConversationID
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.subScreens.chat.chatting.CurrentChatBaseDetails
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.group.GroupDetailsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.MessageTypes
import com.torsatro.app.shared.chat.SingleUserProfile
import com.torsatro.app.shared.chat.group.GroupChatChatModel
import com.torsatro.app.shared.chat.group.GroupChatRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Collaborators come in through the constructor, and the repository and apiService are internal so
 * other code in the same module can reach them.
 */
class GroupChattingListViewModel(
    internal val chatRepository: com.torsatro.app.shared.chat.group.GroupChatRepository,
    val commonLoading: CommonLoading,
    val sharedPreferenceManager: SharedPreferenceManager,
    internal val apiService: ApiService,
) : SharedBaseViewModel<GroupChattingListViewModel.ScreenInterface>() {

    /**
     * Navigation actions the hosting screen implements, on top of ShareViewModelInterface.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun openProductDetails(productID: String)
        fun openAdDetails()
        fun viewProfile(userId: String)
        fun moveBack()
        fun openNewPage(route: String)
    }

    // Message selected for reporting
    var reportMessage: GroupChatChatModel? by mutableStateOf(null)
    /**
     * Read only by listenForNewMessages, where it decides whether the loading state is raised
     * before messages are collected.
     */
    var firstTime by mutableStateOf(true)

    /**
     * showReply and replyMessage are passed to every chat send. A text send clears both right
     * away, and an image or audio send clears them only after the repository call returns.
     */
    var showReply by mutableStateOf(false)
    var replyMessage: GroupChatChatModel? by mutableStateOf(null)
    /**
     * Held as screen state only. editMessage() below takes its conversation, key and text as
     * arguments and does not read this field.
     */
    var editMessage: GroupChatChatModel? by mutableStateOf(null)
    var showEmptyScreen by mutableStateOf(false)
    /**
     * Starts as an empty string, and init replaces it with the stored user's image, or null when
     * there is no stored user.
     */
    var currentUserImage: String? by mutableStateOf("")
    /**
     * Every send passes this as groupMembers. It is always replaced by a new list, because
     * changing the current list in place would not notify Compose observers of mutableStateOf.
     */
    var allMembers by mutableStateOf(ArrayList<String>())
    var currentMessageTyped by mutableStateOf("")

    // Current conversation references
    var currentChatBaseDetails: CurrentChatBaseDetails? by mutableStateOf(null)
    /**
     * Written only by refreshOtherUserDisplayName, and only with a non-blank sender name.
     */
    var otherUserChatLabel by mutableStateOf("")

    var groupName by mutableStateOf("")
    /**
     * Filled from the route argument, then overwritten by setConversation with the conversation id
     * minus its prefix, and used by setInboxConversation to build the id.
     */
    var groupId by mutableStateOf("")

    /**
     * Internal mutable backing list; the screen reads it through allMessages, which is a read-only
     * view of the same flow.
     */
    internal val _allConversations = MutableStateFlow<List<GroupChatChatModel>>(emptyList())
    val allMessages: StateFlow<List<GroupChatChatModel>> = _allConversations.asStateFlow()

    var showRecharge by mutableStateOf(false)
    /**
     * Set only through fillUserDetails and read back by getCurrentUser.
     */
    private var _currentUser by mutableStateOf<SingleUserModel?>(null)
    /**
     * Holds the first group detail returned by groupsDetails, and stays null until a successful
     * load.
     */
    internal val _groupDetailsResponse = MutableStateFlow<GroupDetailsResponse.GroupDetail?>(null)

    /**
     * Kept so that a new reportMessage call can cancel a report that is still running.
     */
    private var reportJob: Job? = null

    init {
        // Get current user info from SharedPreferences
        val currentUser = sharedPreferenceManager.getCurrentUser()
        // Prefers userImageUrl and falls back to userImage.
        currentUserImage = currentUser?.userImageUrl ?: currentUser?.userImage
        
        // Runs asynchronously, so construction does not wait for the profile update to finish.
        viewModelScope.launch {
            chatRepository.updateCurrentUserProfile()
        }
    }

    fun initializeNewGroupMembers(conversationId: String, memberIds: List<String>) {
        viewModelScope.launch {
            try {
                chatRepository.addNewUsersToConversation(
                    conversationId,
                    memberIds,
                )
                // Members are replaced only after the repository add succeeds. On failure
                // allMembers keeps its old value and an alert is shown.
                addGroupMembers(memberIds)
            } catch (e: Exception) {
                // Rethrown so that cancellation of viewModelScope stops the coroutine instead of
                // being shown to the user as an alert.
                if (e is CancellationException) throw e
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    /**
     * Update other user's profile in the database.
     */
    fun updateOtherUserProfile(
        userId: String,
        fullName: String,
        userImage: String,
        gender: String
    ) {
        viewModelScope.launch {
            // Builds a single profile and sends it as a one-element list.
            val profile = SingleUserProfile().apply {
                this.userId = userId
                this.fullName = fullName
                this.userImage = userImage
                this.gender = gender
            }
            chatRepository.updateOtherUsersProfile(listOf(profile))
        }
    }

    fun setConversationFromRoute(
        routeParam: String?,
        groupName: String? = null,
        groupId: String? = null,
    ) {
        // Both fields are assigned before branching, so setInboxConversation sees the new groupId,
        // and setConversation then overwrites groupId with one taken from the route.
        this.groupName = groupName ?: ""
        this.groupId = groupId ?: ""
        // A route with an underscore is treated as a full conversation id, for example
        // "GroupChat_42". Any other value, for example "42", falls back to the id built from the
        // groupId argument, so groupId "7" yields "GroupChat_7".
        if (routeParam.isNullOrBlank()) {
            setInboxConversation()
        } else if (routeParam.contains("_")) {
            setConversation(routeParam)
        } else {
            setInboxConversation()
        }
    }

    /** Opens an existing GroupChat room -- does NOT create a new conversation. */
    fun setInboxConversation() {
        // Returns before changing any state when no user id is stored, so the previous
        // conversation details stay in place.
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly() ?: return
        // Built from the groupId field, so groupId must be set before this call, which
        // setConversationFromRoute does.
        val conversationId = "GroupChat_${groupId}"
        currentChatBaseDetails = CurrentChatBaseDetails(conversationID = conversationId)
        // Members are not known yet — start with just the current user
        allMembers = ArrayList<String>().apply { add(currentUserId) }
    }

    fun addGroupMembers(memberIds: List<String>) {
        // Copies the ids into a new list, so later changes to the caller's list do not reach this
        // state. Duplicates and blank ids are kept as given.
        allMembers = ArrayList<String>().apply { addAll(memberIds) }
    }

    fun setConversation(conversationId: String) {
        currentChatBaseDetails = CurrentChatBaseDetails(conversationID = conversationId)
        // removePrefix leaves the id unchanged when it lacks the prefix: "GroupChat_42" becomes
        // "42", but "chat_9_3" stays "chat_9_3".
        groupId = conversationId.removePrefix("GroupChat_")
    }

    fun markAsRead() {
        // No-op while no conversation is set.
        currentChatBaseDetails?.let {
            viewModelScope.launch {
                chatRepository.allSeen(it.conversationID)
            }
        }
    }

    fun listenForNewMessages(conversationID: String) {
        // The loading state is raised before collection starts, so it must be ended by
        // handleConversationState or by commonLoading elsewhere.
        if (firstTime) {
            commonLoading.setApiCall(UiState.Loading)
        }
        viewModelScope.launch {
            // collectLatest cancels the handling of an older message list when a newer one
            // arrives. Each call to this method starts a further collector.
            chatRepository.getFirstMessages(conversationID).collectLatest { firstMessages ->
                handleConversationState(firstMessages)
            }
        }
    }

    /**
     * Delete a message from the conversation.
     * @param conversationId The conversation ID
     * @param nodeKey The node key of the message to delete
     */
    fun deleteMessage(conversationId: String, nodeKey: String) {
        viewModelScope.launch {
            try {
                chatRepository.deleteMessage(conversationId, nodeKey)
            } catch (e: Exception) {
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    /**
     * Edit a message in the conversation.
     * @param conversationId The conversation ID
     * @param nodeKey The node key of the message to edit
     * @param newMessage The new message text
     */
    fun editMessage(conversationId: String, nodeKey: String, newMessage: String) {
        // The text is cleaned on the caller's thread before the coroutine starts, and the cleaned
        // text is what the repository stores.
        val cleaned = sharedPreferenceManager.sanitizeChatComment(newMessage)
        viewModelScope.launch {
            try {
                chatRepository.editMessage(conversationId, nodeKey, cleaned)
            } catch (e: Exception) {
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    fun sendAMessage(notificationType: String? = "group_message") {
        // Empty or blank text after cleaning returns at once and leaves the composer and reply
        // state untouched.
        val msgRaw =
            sharedPreferenceManager.sanitizeChatComment(currentMessageTyped).takeIf { it.isNotBlank() }
                ?: return

        // viewModelScope runs on Dispatchers.Main.immediate, so on a main-thread call the launch
        // body reads allMembers, showReply and replyMessage before the lines below reset them.
        currentChatBaseDetails?.let { chatBaseDetails ->
            viewModelScope.launch {
                chatRepository.sendTextMessage(
                    message = msgRaw,
                    conversationId = chatBaseDetails.conversationID,
                    otherUserName = groupName,
                    groupMembers = allMembers,
                    messageType = MessageTypes.text,
                    imageUrl = null,
                    notificationKey = notificationType,
                    isReply = showReply,
                    replyMessage = replyMessage,
                )
            }
        }

        // The composer is reset as soon as the send is launched, whether or not a conversation is
        // set and whether or not the send later fails.
        currentMessageTyped = ""
        showReply = false
        replyMessage = null
    }

    fun sendAudioMessage(fileBytes: ByteArray, fileName: String, durationSeconds: Int) {
        currentChatBaseDetails?.let { chatBaseDetails ->
            viewModelScope.launch {
                try {
                    // The audio upload passes an explicit upload type, while the image upload
                    // below relies on the default.
                    val uploadResult = apiService.uploadChatFile(
                        fileBytes = fileBytes,
                        fileName = fileName.ifBlank { "voice.m4a" },
                        uploadType = getUploadTypeString(MediaType.audio)
                    )
                    // A result that is not Success gives null here, and that leads to the early
                    // return below.
                    val uploadData = (uploadResult as? ApiResult.Success)?.data
                    val imageUrl = uploadData?.oData?.fileUrl.orEmpty()
                    // Anything other than ApiResult.Success, or a blank file URL, ends the send
                    // with no message; an error result has raised the global error dialog, a blank
                    // URL shows an alert.
                    if (imageUrl.isBlank()) {
                        if (uploadData != null) commonLoading.setAlertMessage("Unable to upload file")
                        return@launch
                    }

                    chatRepository.sendTextMessage(
                        message = "",
                        conversationId = chatBaseDetails.conversationID,
                        otherUserName = groupName,
                        groupMembers = allMembers,
                        messageType = MessageTypes.audio,
                        imageUrl = imageUrl,
                        notificationKey = "group_message",
                        audioDurationSeconds = durationSeconds.coerceAtLeast(1),
                        isReply = showReply,
                        replyMessage = replyMessage,
                    )
                    // Reply state is cleared only after a successful send, so a failed upload or
                    // send keeps the reply target for another try.
                    showReply = false
                    replyMessage = null
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    commonLoading.setAlertMessage(handleNull(e.message))
                }
            }
        }
    }

    fun sendImageMessage(fileBytes: ByteArray, fileName: String) {
        currentChatBaseDetails?.let { chatBaseDetails ->
            viewModelScope.launch {
                try {
                    // A blank file name becomes "image.jpg", in the same way audio falls back to
                    // "voice.m4a".
                    val uploadResult = apiService.uploadChatFile(
                        fileBytes = fileBytes,
                        fileName = fileName.ifBlank { "image.jpg" }
                    )
                    val uploadData = (uploadResult as? ApiResult.Success)?.data
                    val imageUrl = uploadData?.oData?.fileUrl.orEmpty()
                    if (imageUrl.isBlank()) {
                        if (uploadData != null) commonLoading.setAlertMessage("Unable to upload file")
                        return@launch
                    }

                    chatRepository.sendTextMessage(
                        message = "",
                        conversationId = chatBaseDetails.conversationID,
                        otherUserName = groupName,
                        groupMembers = allMembers,
                        messageType = MessageTypes.image,
                        imageUrl = imageUrl,
                        notificationKey = "group_message",
                        isReply = showReply,
                        replyMessage = replyMessage,
                    )
                    // As with audio, the reply target survives any failure before this point.
                    showReply = false
                    replyMessage = null
                } catch (e: Throwable) {
                    if (e is CancellationException) throw e
                    commonLoading.setAlertMessage(handleNull(e.message))
                }
            }
        }
    }

    /**
     * Send a gift in the group conversation.
     * Calls the gift API for the receiver,
     * then sends a [MessageTypes.gift] item to the conversation.
     */
    fun sendGift(giftId: String, giftValue: String, url: String, onSuccess: () -> Unit = {}) {
        // A blank gift id or url returns silently, without an alert and without calling onSuccess.
        if (giftId.isBlank() || url.isBlank()) return
        // The receiver is resolved before launching, so a missing receiver is reported right away
        // and no API call is made.
        val receiverId = receiverUserId()
        if (receiverId == null) {
            commonLoading.setAlertMessage("Unable to find receiver")
            return
        }
        // Even with a valid receiver, no conversation means a silent return before the gift API is
        // called.
        val chatBaseDetails = currentChatBaseDetails ?: return
        viewModelScope.launch {
            try {
                val result = apiService.giveGift(giftId, receiverId)
                // A non-Success result leaves apiResponse null, and its null status then goes to
                // checkForSuccess.
                val apiResponse = (result as? ApiResult.Success)?.data
                if (!checkForSuccess(apiResponse?.status)) {
                    commonLoading.setAlertMessage(handleNull(apiResponse?.message))
                    return@launch
                }
                chatRepository.sendTextMessage(
                    message = giftValue.ifBlank { "1" },
                    conversationId = chatBaseDetails.conversationID,
                    otherUserName = groupName,
                    groupMembers = allMembers,
                    messageType = MessageTypes.gift,
                    imageUrl = url,
                    notificationKey = "group_message",
                    isReply = showReply,
                    replyMessage = replyMessage,
                )
                // Called only after both the gift API and the chat send have completed without
                // throwing.
                onSuccess()
            } catch (e: Throwable) {
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    /**
     * Makes the same gift API call to an explicitly given receiver but posts no chat item, so it
     * needs no current conversation.
     */
    fun giveGiftWithoutMessage(receiverId: String, giftId: String, giftValue: String, url: String, onSuccess: () -> Unit = {}) {
        if (giftId.isBlank() || url.isBlank()) return

        viewModelScope.launch {
            try {
                val result = apiService.giveGift(giftId, receiverId)
                val apiResponse = (result as? ApiResult.Success)?.data
                if (!checkForSuccess(apiResponse?.status)) {
                    commonLoading.setAlertMessage(handleNull(apiResponse?.message))
                    return@launch
                }
                onSuccess()
            } catch (e: Throwable) {
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    /** First other participant in the room (user's chat id), for gift API. */
    private fun receiverUserId(): String? {
        // Members ["me", "", "u2"] with current user "me" give "u2". If only the current user or
        // blank ids remain, the receiver is looked up from the conversation id instead.
        val cur = sharedPreferenceManager.getCurrentUserIDOnly() ?: return null
        allMembers.firstOrNull { it != cur && it.isNotBlank() }?.let { return it }
        currentChatBaseDetails?.conversationID?.let { convId ->
            return sharedPreferenceManager.getOtherUserFromConversationID(convId)
        }
        return null
    }

    /**
     * Loads the other participant's profile for the toolbar.
     */
    suspend fun fetchPeerProfileForToolbar(otherUserId: String): SingleUserProfile? {
        // A blank id returns null without calling the repository, and any failure while waiting
        // also returns null.
        if (otherUserId.isBlank()) return null
        return try {
            // first() takes only the first profile the flow emits and then stops collecting.
            chatRepository.getSingleUser(otherUserId).first()
        } catch (_: Throwable) {
            null
        }
    }

    /**
     * Keeps [otherUserChatLabel] in sync with the other user's sender name whenever the message list updates.
     */
    fun refreshOtherUserDisplayName(routeParam: String?) {
        viewModelScope.launch {
            // Each call adds a collector over allMessages that lives as long as viewModelScope,
            // and collectLatest drops work for a list that has already been replaced.
            allMessages.collectLatest { list ->
                if (list.isEmpty()) return@collectLatest
                // The target user is derived from the route argument, not from the current
                // conversation.
                val uid = routeParam?.let { sharedPreferenceManager.getOtherUserFromConversationID(it) }
                    ?: return@collectLatest
                // The first message not sent by the current user whose conversation's other user
                // is uid, or which uid sent, supplies the name. Blank names leave the previous
                // label in place.
                val name = list.firstNotNullOfOrNull { msg ->
                    val other = sharedPreferenceManager.getOtherUserFromConversationID(currentChatBaseDetails?.conversationID.orEmpty())
                    when {
                        other == uid && msg.senderId != sharedPreferenceManager.getCurrentUserIDOnly() -> msg.senderName
                        msg.senderId == uid -> msg.senderName
                        else -> null
                    }
                } ?: return@collectLatest
                if (name.isNotBlank()) otherUserChatLabel = name
            }
        }
    }

    fun getCurrentUser(): SingleUserModel? {
        return _currentUser
    }

    fun fillUserDetails(userModel: SingleUserModel) {
        _currentUser = userModel
    }

    /**
     * Hands out the mutable flow typed as a StateFlow, so callers can read it but cannot write
     * through this type.
     */
    fun getGroupDetailsResponse(): StateFlow<GroupDetailsResponse.GroupDetail?> {
        return _groupDetailsResponse
    }

    fun groupsDetails(group_id: String, showLoader: Boolean = true) {
        viewModelScope.launch {
            // With showLoader false no loading state is raised, yet the failure branch below still
            // sets a Success state before showing its alert.
            if (showLoader) {
                commonLoading.setApiCall(UiState.Loading)
            }
            // An error result has already raised the global error dialog, whose OK ends the
            // loader, so it only ends this load.
            val response = (apiService.getGroupDetails(group_id) as? ApiResult.Success)?.data
                ?: return@launch

            // A missing status counts as failure. The Success state ends the loader before the
            // alert with the server message is shown.
            if (response.status == null || !checkForSuccess(response.status)) {
                commonLoading.setApiCall(UiState.Success(response))
                commonLoading.setAlertMessage(handleNull(response.message))
                return@launch
            }
            if (showLoader) {
                commonLoading.setApiCall(UiState.Success(response))
            }

            // Only the first group is kept, and an empty data list stores null.
            _groupDetailsResponse.value = response.data.firstOrNull()
        }
    }

    fun requestJoinGroup(group_id: String, callback: () -> Unit) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val apiResponse = apiService.requestJoinGroup(group_id)
                // Any exception in this block, including the cast failing when the result is not
                // Success, is only printed, and the callback is not run.
                val response = (apiResponse as ApiResult.Success).data

                commonLoading.setApiCall(UiState.Success(response))
                // The callback runs only when checkForSuccess accepts the status; otherwise the
                // server message is shown, or an empty message if there is none.
                if (checkForSuccess(response.status)) {
                    callback.invoke()
                } else {
                    commonLoading.setAlertMessage(response.message ?: "")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Report a message from the conversation.
     * @param conversationId The conversation ID
     * @param nodeKey The node key of the message to report
     * @param reason The reason for reporting
     */
    fun reportMessage(
        conversationId: String,
        nodeKey: String,
        reason: String,
        onResult: (Boolean) -> Unit = {},
    ) {
        // Blank arguments report false at once, without a loading state or a repository call.
        if (conversationId.isBlank() || nodeKey.isBlank()) {
            onResult(false)
            return
        }
        // Cancelling an earlier report throws a CancellationException inside it, which its catch
        // below handles by giving that earlier caller false.
        reportJob?.cancel()
        reportJob = viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                // Only the first emission that is not Loading ends the loader and reaches
                // onResult. Any later emissions are still collected but ignored.
                var didFinish = false
                chatRepository.reportMessage(
                    conversationId,
                    nodeKey,
                    reason,
                ).collect { ok ->
                    if (!didFinish && ok !is UiState.Loading) {
                        didFinish = true
                        commonLoading.setApiCall(ok)
                        // True only for a Success whose data is true. Any error state, or a
                        // Success carrying false, reports false.
                        onResult(ok is UiState.Success && ok.data)
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one from collecting the repository flow, makes onResult
                // report false.
                e.printStackTrace()
                onResult(false)
            }
        }
    }


}
