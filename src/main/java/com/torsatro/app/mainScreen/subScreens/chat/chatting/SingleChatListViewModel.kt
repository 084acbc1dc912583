/*
 * Drives one chat screen. It picks the open conversation from a route value, holds the typed text
 * and the reply and edit drafts as Compose state, and turns user actions into ChatRepository and
 * ApiService calls. Text, media and in-chat gift sends, and mark-as-read, do nothing while
 * currentChatBaseDetails is null, so a conversation must first be set through
 * setConversationFromRoute, setInboxConversation or setConversation. Media and gifts go through
 * the API first and are posted to the chat only after the server returns a file URL or a status
 * that checkForSuccess accepts. Failures appear as alert messages on the shared CommonLoading, and
 * message reports run as a single cancellable job.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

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
import com.torsatro.app.di.allChatMembers
import com.torsatro.app.di.getOtherUserFromConversationID
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.common.bottomSheets.sendGift.giftMessageFilePath
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails.toDoubleOrDefault
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiResultStatus
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.ChatModel
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.MessageTypes
import com.torsatro.app.shared.chat.SingleUserProfile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Screen values are mutableStateOf delegates, so Compose recomposes when they change;
 * ScreenInterface below is the type argument given to SharedBaseViewModel.
 */
class SingleChatListViewModel(
    internal val chatRepository: ChatRepository,
    val commonLoading: CommonLoading,
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService
) : SharedBaseViewModel<SingleChatListViewModel.ScreenInterface>() {


    /**
     * Navigation actions that the screen side implements; nothing in this class calls them.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveBack()
        fun openAdDetails()
        fun openProductDetails(productID: String)
        fun openNewPage(route: String)
        fun viewProfile(userId: String)

    }

    var reportMessage: ChatModel? by mutableStateOf(null)
    /**
     * The reply pair (showReply, replyMessage) and the edit pair (showEdit, editMessage) never
     * stay active together: beginReply clears the edit pair, beginEdit clears the reply pair, and
     * clearReplyAndEdit resets all four.
     */
    var showReply: Boolean by mutableStateOf(false)
    var replyMessage: ChatModel? by mutableStateOf(null)
    var showEdit: Boolean by mutableStateOf(false)
    var editMessage: ChatModel? by mutableStateOf(null)
    /**
     * Holds the running report coroutine so that a new report, cancelReportFlow or onCleared can
     * cancel it.
     */
    private var reportJob: Job? = null

    var showEmptyScreen: Boolean by mutableStateOf(false)
    var currentUserImage: String? by mutableStateOf("")
    /**
     * Recipients passed to every send; they are set together with the conversation ID.
     */
    var allMembers: ArrayList<String> by mutableStateOf(arrayListOf())
    var currentMessageTyped: String by mutableStateOf("")
    var currentChatBaseDetails: CurrentChatBaseDetails? by mutableStateOf(null)
    /**
     * The other user's full name followed by a colon, set by refreshOtherUserDisplayName; it stays
     * empty until that lookup succeeds.
     */
    var otherUserChatLabel: String by mutableStateOf("")
    /**
     * Kept internal so that only code in this module writes it; the screen observes the read-only
     * allMessages view.
     */
    internal val _allConversations = MutableStateFlow<List<ChatModel>>(value = listOf())
    val allMessages: StateFlow<List<ChatModel>> = _allConversations.asStateFlow()

    init {
        // Prefers userImageUrl and falls back to userImage; the value is null when the stored user
        // model is missing or both fields are null.
        currentUserImage = sharedPreferenceManager.currentUserModel?.userImageUrl ?:
                sharedPreferenceManager.currentUserModel?.userImage

        // Launched on creation so the repository refreshes the current user's profile without
        // blocking construction.
        viewModelScope.launch {
            chatRepository.updateCurrentUserProfile()
        }
    }

    var showRecharge: Boolean by mutableStateOf(false)

    /**
     * Backed by Compose state so that a new user model from fillUserDetails, which carries the
     * wallet balance, recomposes readers of currentUser.
     */
    private var _currentUser: SingleUserModel? by mutableStateOf(null)

    val currentUser: SingleUserModel? get() = _currentUser

    fun fillUserDetails(userModel: SingleUserModel) {
        this._currentUser = userModel
    }

    /** Keeps the sender's wallet balance in step with the refreshed profile. */
    fun onProfileUpdated(response: ProfileUserModel?) {
        response?.oData?.user?.let { fillUserDetails(it) }
    }

    /** Set when the user asks to flag (report) the profile shown. */
    var showFlagSheet: Boolean by mutableStateOf(false)

    fun showFlagBottomSheet() {
        showFlagSheet = true
    }

    /** Gives [gift] to [receiverId] from a profile card; a balance below its price asks to recharge instead. */
    fun sendGiftToUser(receiverId: String, gift: GiftListResponse.GiftItem, dashboardViewModel: DashboardViewModel) {
        // Balance and price are compared as doubles. For example, 50 tokens against a gift priced
        // 80 sets showRecharge and sends nothing.
        if (currentUser?.walletTokens.toDoubleOrDefault() < gift.price.toDoubleOrDefault()) {
            showRecharge = true
            return
        }
        // After the gift succeeds, asks the dashboard to refresh its profile.
        giveGiftWithoutMessage(receiverId, gift.id.orEmpty(), gift.price.orEmpty(), gift.giftMessageFilePath()) {
            dashboardViewModel.refreshProfile()
        }
    }

    fun updateOtherUserProfile(
        userId: String,
        fullName: String,
        userImage: String,
        gender: String
    ) {
        viewModelScope.launch {
            // Wraps the given fields in one SingleUserProfile, which the repository receives as a
            // one-item list.
            val singleUserProfile = SingleUserProfile().apply {
                this.userId = userId
                this.fullName = fullName
                this.userImage = userImage
                this.gender = gender
            }
            chatRepository.updateOtherUsersProfile(listOf(singleUserProfile))
        }
    }

    /**
     * A value containing an underscore is treated as a conversation ID, so "7_12" calls
     * setConversation. Any other value is the other user's ID, so "7" opens the inbox chat with
     * user 7. A null or blank value uses the inbox default.
     */
    fun setConversationFromRoute(routeParam: String?) {
        when {
            routeParam.isNullOrBlank() -> setInboxConversation(null)
            routeParam.contains("_") -> setConversation(routeParam)
            else -> setInboxConversation(routeParam)
        }
    }

    fun setInboxConversation(otherUserId: String? = null) {
        val myID = sharedPreferenceManager.currentUserIDOnly ?: return
        // A null or blank other ID falls back to the fixed ID "34".
        val otherId = otherUserId?.takeIf { it.isNotBlank() } ?: "34"
        // IDs are sorted as strings and joined with the larger one first, so both users derive the
        // same ID. For example, my "12" and other "7" sort to ["12","7"] and give "7_12".
        val pair = listOf(myID, otherId).sortedBy { it }
        val conversationId = "${pair[1]}_${pair[0]}"
        currentChatBaseDetails = CurrentChatBaseDetails(conversationId)
        allMembers = arrayListOf(myID, otherId)
    }

    fun setConversation(conversationId: String) {
        currentChatBaseDetails = CurrentChatBaseDetails(conversationId)
        // The member list comes from allChatMembers for this conversation ID, not from the route.
        allMembers = sharedPreferenceManager.allChatMembers(conversationId)
    }


    /**
     * Does nothing until a conversation is set.
     */
    fun markAsRead() {
        currentChatBaseDetails?.let { details ->
            viewModelScope.launch {
                chatRepository.allSeen(details.conversationID)
            }
        }
    }

    fun listenForNewMessages(conversationID: String) {
        viewModelScope.launch {
            // collectLatest stops handling an older list when a newer one arrives. Each list is
            // passed to collectConversations together with this view model, and each call to this
            // method starts a separate collector.
            chatRepository.getFirstMessages(conversationID).collectLatest { messages ->
                collectConversations(this@SingleChatListViewModel, messages)
            }
        }
    }

    /**
     * Repository errors appear as an alert built from the exception message through handleNull.
     */
    fun deleteMessage(conversationId: String, nodeKey: String) {
        viewModelScope.launch {
            try {
                chatRepository.deleteMessage(conversationId, nodeKey)
            } catch (e: Exception) {
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Sends newMessage unchanged; submitEditedMessage is the path that sanitizes and trims the
     * text first.
     */
    fun editMessage(conversationId: String, nodeKey: String, newMessage: String) {
        viewModelScope.launch {
            try {
                chatRepository.editMessage(conversationId, nodeKey, newMessage)
            } catch (e: Exception) {
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    fun beginReply(message: ChatModel) {
        showEdit = false
        editMessage = null
        // Drops the trailing colon of otherUserChatLabel, so "Name:" becomes "Name"; a blank label
        // becomes "User".
        val otherLabel = otherUserChatLabel.removeSuffix(":").ifBlank { "User" }
        // Copies the fields into a new ChatModel for the draft and records whose message is
        // quoted: "You" for sent messages, the other user's label otherwise.
        replyMessage = ChatModel().apply {
            this.nodeKey = message.nodeKey
            this.message = message.message
            this.messageType = message.messageType
            this.senderId = message.senderId
            this.timestamp = message.timestamp
            this.filePath = message.filePath
            this.totalDuration = message.totalDuration
            this.isSent = message.isSent
            this.replyToSenderName = if (message.isSent) "You" else otherLabel
        }
        showReply = true
    }

    fun beginEdit(message: ChatModel) {
        showReply = false
        replyMessage = null
        editMessage = message
        // Prefills the input with the original text; sendAMessage then sees showEdit and submits
        // it as an edit.
        currentMessageTyped = message.message
        showEdit = true
    }

    fun clearReplyAndEdit() {
        showReply = false
        replyMessage = null
        showEdit = false
        editMessage = null
    }

    fun submitEditedMessage(newMessage: String) {
        val conversationId = currentChatBaseDetails?.conversationID ?: ""
        val nodeKey = editMessage?.nodeKey ?: ""
        // Sanitized and then trimmed, so an edit made only of whitespace is dropped.
        val message = sharedPreferenceManager.sanitizeChatComment(newMessage).trim()
        // Edit mode and the input are cleared before the checks below, so an invalid edit still
        // leaves edit mode.
        clearReplyAndEdit()
        currentMessageTyped = ""
        if (conversationId.isBlank() || nodeKey.isBlank() || message.isBlank()) return
        viewModelScope.launch {
            try {
                chatRepository.editMessage(conversationId, nodeKey, message)
            } catch (e: Exception) {
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    fun sendAMessage(notificationType: String = "chat_message") {
        // In edit mode the Send action edits the existing message instead of posting a new one.
        if (showEdit) {
            submitEditedMessage(currentMessageTyped)
            return
        }
        // ifBlank returns from the whole function, so text that sanitizes to blank sends nothing
        // and keeps both the typed text and the reply draft. Unlike edits, the text is not trimmed
        // here.
        val message = sharedPreferenceManager.sanitizeChatComment(currentMessageTyped).ifBlank { return }
        currentChatBaseDetails?.let {
            viewModelScope.launch {
                chatRepository.sendTextMessage(
                    message = message,
                    conversationID = it.conversationID,
                    allMembers = allMembers,
                    messageType = MessageTypes.text,
                    filePath = null,
                    notificationType = notificationType,
                    showReply = showReply,
                    messageEntity = replyMessage
                )
            }
        }
        // Clears the input and drafts without waiting for the send result.
        currentMessageTyped = ""
        clearReplyAndEdit()
    }

    fun sendAudioMessage(fileBytes: ByteArray, fileName: String, durationSeconds: Int) {
        currentChatBaseDetails?.let { details ->
            viewModelScope.launch {
                // Any upload or send exception is shown as an alert. Reply state
                // is kept unless the send finishes.
                runCatching {
                    // A blank file name defaults to "voice.m4a".
                    val name = fileName.ifBlank { "voice.m4a" }
                    val uploadType = MediaType.audio.getUploadTypeString()
                    val uploadResponse = when (val result = apiService.uploadChatFile(fileBytes, name, uploadType)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                    // An ApiResult.Error gives a null response and ends with no alert. "Unable to
                    // upload file" appears only when a response arrives without a fileUrl.
                    val fileUrl = uploadResponse?.oData?.fileUrl ?: ""
                    if (fileUrl.isBlank()) {
                        if (uploadResponse != null) commonLoading.setAlertMessage("Unable to upload file")
                        return@launch
                    }
                    // Posted with empty text, the uploaded URL as filePath and the duration raised
                    // to at least 1, so a 0-second clip is stored as 1.
                    chatRepository.sendTextMessage(
                        message = "",
                        conversationID = details.conversationID,
                        allMembers = allMembers,
                        messageType = MessageTypes.audio,
                        filePath = fileUrl,
                        notificationType = "chat_message",
                        totalDuration = durationSeconds.coerceAtLeast(1),
                        showReply = showReply,
                        messageEntity = replyMessage
                    )
                    clearReplyAndEdit()
                }.onFailure {
                    // Coroutine cancellation is not shown as an alert.
                    if (it !is CancellationException) commonLoading.setAlertMessage(it.message.handleNull())
                }
            }
        }
    }

    fun sendImageMessage(fileBytes: ByteArray, fileName: String) {
        currentChatBaseDetails?.let { details ->
            viewModelScope.launch {
                runCatching {
                    // A blank file name defaults to "image.jpg", and unlike audio no upload type
                    // is passed.
                    val name = fileName.ifBlank { "image.jpg" }
                    val uploadResponse = when (val result = apiService.uploadChatFile(fileBytes, name)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                    // Same rule as audio: an ApiResult.Error ends silently, and a response without
                    // a URL shows the upload alert.
                    val fileUrl = uploadResponse?.oData?.fileUrl ?: ""
                    if (fileUrl.isBlank()) {
                        if (uploadResponse != null) commonLoading.setAlertMessage("Unable to upload file")
                        return@launch
                    }
                    chatRepository.sendTextMessage(
                        message = "",
                        conversationID = details.conversationID,
                        allMembers = allMembers,
                        messageType = MessageTypes.image,
                        filePath = fileUrl,
                        showReply = showReply,
                        messageEntity = replyMessage
                    )
                    // The reply draft is cleared only after the send finishes.
                    clearReplyAndEdit()
                }.onFailure {
                    if (it !is CancellationException) commonLoading.setAlertMessage(it.message.handleNull())
                }
            }
        }
    }

    fun sendGift(
        giftId: String,
        giftValue: String,
        url: String,
        onSuccess: () -> Unit = {}
    ) {
        // A blank gift ID or URL is ignored without an alert.
        if (giftId.isBlank() || url.isBlank()) return

        // The receiver must be found before any request; otherwise an alert is shown and nothing
        // is launched.
        val receiverId = receiverUserId() ?: run {
            commonLoading.setAlertMessage("Unable to find receiver")
            return
        }

        currentChatBaseDetails?.let { details ->
            viewModelScope.launch {
                runCatching {
                    // Tokens are transferred through the API first; the chat message is posted
                    // only if checkForSuccess accepts the status.
                    val giftResponse = when (val result = apiService.giveGift(giftId, receiverId)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                    // On ApiResult.Error, giftResponse is null, so both the status check and the
                    // alert receive null values.
                    if (!giftResponse?.status.checkForSuccess()) {
                        commonLoading.setAlertMessage(giftResponse?.message.handleNull())
                        return@launch
                    }

                    // A blank gift value is shown as "1" in the chat message.
                    val displayValue = giftValue.ifBlank { "1" }
                    chatRepository.sendTextMessage(
                        message = displayValue,
                        conversationID = details.conversationID,
                        allMembers = allMembers,
                        messageType = MessageTypes.gift,
                        filePath = url,
                        notificationType = "chat_gift"
                    )
                    // onSuccess runs only after the gift message has been sent.
                    onSuccess()
                }.onFailure {
                    commonLoading.setAlertMessage(it.message.handleNull())
                }
            }
        }
    }

    /** Gives the gift to [receiverId] without posting a chat message. */
    fun giveGiftWithoutMessage(
        receiverId: String,
        giftId: String,
        giftValue: String,
        url: String,
        onSuccess: () -> Unit = {}
    ) {
        // A blank gift ID or URL is ignored without an alert; unlike sendGift, no open
        // conversation is needed.
        if (giftId.isBlank() || url.isBlank()) return

        viewModelScope.launch {
            runCatching {
                val giftResponse = when (val result = apiService.giveGift(giftId, receiverId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                if (!giftResponse?.status.checkForSuccess()) {
                    commonLoading.setAlertMessage(giftResponse?.message.handleNull())
                    // return@runCatching leaves only the block, so onSuccess is skipped and no
                    // failure is raised.
                    return@runCatching
                }
                onSuccess()
            }.onFailure {
                commonLoading.setAlertMessage(it.message.handleNull())
            }
        }
    }

    private fun receiverUserId(): String? {
        val myId = sharedPreferenceManager.currentUserIDOnly ?: return null
        // Picks the first member that is neither the current user nor blank; for example, members
        // ["12","7"] with me "12" give "7".
        allMembers.firstOrNull { it != myId && it.isNotBlank() }?.let { return it }
        // With no such member, the receiver is derived from the conversation ID through
        // getOtherUserFromConversationID.
        return currentChatBaseDetails?.conversationID?.let {
            sharedPreferenceManager.getOtherUserFromConversationID(it)
        }
    }

    suspend fun fetchPeerProfileForToolbar(otherUserId: String): SingleUserProfile? {
        if (otherUserId.isBlank()) return null
        // Takes only the first emission of the user flow, and any thrown exception becomes null.
        return runCatching {
            chatRepository.getSingleUser(otherUserId).first()
        }.getOrNull()
    }

    fun refreshOtherUserDisplayName(routeParam: String?) {
        viewModelScope.launch {
            // Uses the same route rules as setConversationFromRoute; a blank route or an
            // unresolved ID ends without changing the label.
            val otherUserId = when {
                routeParam.isNullOrBlank() -> null
                routeParam.contains("_") -> sharedPreferenceManager.getOtherUserFromConversationID(routeParam)
                else -> routeParam
            } ?: return@launch
            val profile = fetchPeerProfileForToolbar(otherUserId) ?: return@launch
            // A missing full name gives just ":", which beginReply turns into "User".
            otherUserChatLabel = "${profile.fullName.orEmpty()}:"
        }
    }


    fun reportMessage(
        conversationId: String,
        nodeKey: String,
        reason: String,
        onResult: (Boolean) -> Unit = {}
    ) {
        // A blank conversation ID or node key fails at once through onResult(false), with no
        // request.
        if (conversationId.isBlank() || nodeKey.isBlank()) {
            onResult(false)
            return
        }
        // A new report cancels any report already in flight, so only one runs at a time.
        reportJob?.cancel()
        reportJob = viewModelScope.launch {
            try {
                commonLoading.setApiCall(uiState = UiState.Loading)
                // Each emission goes to ReportMessageCollector along with a fresh BooleanRef, this
                // view model and onResult.
                chatRepository.reportMessage(conversationId, nodeKey, reason)
                    .collect(ReportMessageCollector(Ref.BooleanRef(), this@SingleChatListViewModel, onResult))
            } catch (e: Exception) {
                e.printStackTrace()
                // On cancellation the loading state is left for cancelReportFlow to reset, but
                // onResult(false) is still called.
                if (e !is CancellationException) commonLoading.setApiCall(uiState = UiState.Empty)
                onResult(false)
            }
        }
    }

    fun cancelReportFlow() {
        reportJob?.cancel()
        reportJob = null
        // Resets the loading state, since a cancelled report job leaves it as it was.
        commonLoading.setApiCall(uiState = UiState.Empty)
    }

    override fun onCleared() {
        // Cancels any report in flight before the base class clears the view model.
        reportJob?.cancel()
        reportJob = null
        super.onCleared()
    }
}
