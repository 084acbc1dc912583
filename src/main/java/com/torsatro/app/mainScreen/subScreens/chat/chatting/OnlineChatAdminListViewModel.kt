/*
 * Holds the Compose state for an admin-style chat screen: the open conversation, the message
 * composer, the reply target, the message list and the promo content. Message storage goes through
 * OnlineChatAdminChatRepository, and file uploads, gifts and promos go through ApiService. A route
 * parameter picks the conversation, which fills currentChatBaseDetails and allMembers.
 * promoContents() then loads the promos and, if a conversation is set, starts the message listener
 * and marks messages as read. chatNodePrefix is passed to every repository call and also picks the
 * inbox id and the promo type, so it has to be set before the conversation or the promos.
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
import com.torsatro.app.models.PromoContentsResponse
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.MessageTypes
import com.torsatro.app.shared.chat.SingleUserProfile
import com.torsatro.app.shared.chat.onlineChatAdmin.OnlineChatAdminChatModel
import com.torsatro.app.shared.chat.onlineChatAdmin.OnlineChatAdminChatRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Every chat action launches in viewModelScope and reports failures through commonLoading alerts
 * rather than by throwing to the caller.
 */
class OnlineChatAdminListViewModel(
    internal val chatRepository: OnlineChatAdminChatRepository,
    val commonLoading: CommonLoading,
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService
) : SharedBaseViewModel<OnlineChatAdminListViewModel.ScreenInterface>() {

    /**
     * Navigation callbacks the screen supplies through SharedBaseViewModel.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveBack()
        fun openAdDetails()
        fun openNewPage(page: String)
        fun openProductDetails(productID: String)
        fun viewProfile(userId: String)
    }

    /**
     * showReply and replyMessage are passed together into text, image and audio sends, so the
     * reply stays attached until a send clears them.
     */
    var showReply by mutableStateOf(false)
    var replyMessage by mutableStateOf<OnlineChatAdminChatModel?>(null)
    var editingMessage by mutableStateOf<OnlineChatAdminChatModel?>(null)
    var showEmptyScreen by mutableStateOf(false)
    /**
     * The empty string only lasts until init replaces it with the stored user's image.
     */
    var currentUserImage by mutableStateOf<String?>("")
    /**
     * Recipients passed to every send. Also searched by receiverUserId for the first member who is
     * not the current user.
     */
    var allMembers by mutableStateOf<ArrayList<String>>(arrayListOf())
    var currentMessageTyped by mutableStateOf("")
    /**
     * Stays null until a conversation is chosen. While it is null, sends, markAsRead and the
     * promo-triggered listener do nothing.
     */
    var currentChatBaseDetails by mutableStateOf<CurrentChatBaseDetails?>(null)
    var otherUserChatLabel by mutableStateOf("")
    /**
     * Both values start as "OnlineChatAdmin" and are always changed together by
     * updateChatNodePrefix.
     */
    var chatNodePrefix by mutableStateOf("OnlineChatAdmin")
    var chatTypeId by mutableStateOf("OnlineChatAdmin")

    /**
     * Replaced as a whole list on each successful emission from the repository, never patched item
     * by item.
     */
    internal val _allConversations = MutableStateFlow<List<OnlineChatAdminChatModel>>(emptyList())
    val allMessages = _allConversations.asStateFlow()

    /**
     * The image URL is preferred over the plain image field. The repository profile is registered
     * under the default prefix until updateChatNodePrefix is called.
     */
    init {
        currentUserImage = sharedPreferenceManager.getCurrentUser()?.userImageUrl
            ?: sharedPreferenceManager.getCurrentUser()?.userImage
        viewModelScope.launch {
            chatRepository.updateCurrentUserProfile(chatNodePrefix)
        }
    }

    /**
     * A listener that is already collecting keeps the prefix it was started with. Only later calls
     * use the new prefix.
     */
    fun updateChatNodePrefix(nodePrefix: String) {
        chatNodePrefix = nodePrefix
        chatTypeId = nodePrefix
        viewModelScope.launch {
            chatRepository.updateCurrentUserProfile(chatNodePrefix)
        }
    }

    /**
     * Pushes one hand-built profile to the repository under the current prefix, with no lookup of
     * its own.
     */
    fun updateOtherUserProfile(userId: String, fullName: String, userImage: String, gender: String) {
        viewModelScope.launch {
            chatRepository.updateOtherUsersProfile(
                listOf(
                    SingleUserProfile().apply {
                        this.userId = userId
                        this.fullName = fullName
                        this.userImage = userImage
                        this.gender = gender
                    }
                ),
                chatNodePrefix
            )
        }
    }

    /**
     * An id containing an underscore is treated as a full conversation id, for example "a_b" goes
     * to setConversation. A null, blank or plain id such as "u7" opens the inbox conversation for
     * the current prefix.
     */
    fun setConversationFromRoute(routeParam: String?) {
        when {
            routeParam.isNullOrBlank() -> setInboxConversation(null)
            routeParam.contains("_") -> setConversation(routeParam)
            else -> setInboxConversation(routeParam)
        }
    }

    fun setInboxConversation(otherUserId: String? = null) {
        // With no stored user id, nothing is changed and the previous conversation stays selected.
        val me = sharedPreferenceManager.getCurrentUserIDOnly() ?: return
        val inboxUserId = when (chatNodePrefix) {
            "Rewards" -> "onlineRewardChat"
            "LammaTeam" -> "onlineLammaTeamChat"
            "EventPromo" -> "onlineEventPromoChat"
            "Agency" -> "onlineMyAgencyChat"
            else -> "OnlineChatAdmin"
        }
        // Example: prefix "Rewards" and user "u1" give "onlineRewardChat_u1", with members [u1,
        // onlineRewardChat].
        val conversationId = "${inboxUserId}_$me"
        currentChatBaseDetails = CurrentChatBaseDetails(conversationId)
        allMembers = arrayListOf(me, inboxUserId)
    }

    fun setConversation(conversationId: String) {
        currentChatBaseDetails = CurrentChatBaseDetails(conversationId)
        // Members are taken from the conversation id by allChatMembers, not from the server.
        allMembers = sharedPreferenceManager.allChatMembers(conversationId)
    }

    fun markAsRead() {
        val details = currentChatBaseDetails ?: return
        viewModelScope.launch { chatRepository.allSeen(details.conversationID, chatNodePrefix) }
    }

    /**
     * collectLatest drops emissions that are not Success, so loading or error states keep the last
     * shown list.
     */
    fun listenForNewMessages(conversationID: String) {
        viewModelScope.launch {
            chatRepository.getFirstMessages(conversationID, chatNodePrefix).collectLatest { items ->
                _allConversations.value = (items as? UiState.Success)?.data ?: return@collectLatest
                updateEmptyScreenState()
            }
        }
    }

    // Outside the plain online chat, promos also count as content for the empty state.
    internal fun updateEmptyScreenState() {
        val messagesEmpty = _allConversations.value.isEmpty()
        val promosEmpty = _promoContents.value.isEmpty()
        // Example: prefix "Rewards" with no messages and one promo gives false. "OnlineChat" with
        // no messages gives true whatever the promos hold.
        showEmptyScreen = if (chatNodePrefix != "OnlineChat") messagesEmpty && promosEmpty else messagesEmpty
    }

    fun deleteMessage(conversationId: String, nodeKey: String) {
        viewModelScope.launch {
            try {
                // Repository errors become an alert. A null exception message falls back through
                // handleNull.
                chatRepository.deleteMessage(conversationId, nodeKey, chatNodePrefix)
            } catch (e: Exception) {
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    fun editMessage(conversationId: String, nodeKey: String, newMessage: String) {
        viewModelScope.launch {
            try {
                chatRepository.editMessage(conversationId, nodeKey, newMessage, chatNodePrefix)
            } catch (e: Exception) {
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    fun sendAMessage(notificationType: String = "chat_message") {
        // Text that is blank after sanitizing returns early and leaves the composer untouched.
        val msg = sharedPreferenceManager.sanitizeChatComment(currentMessageTyped).takeIf { it.isNotBlank() } ?: return
        // With no conversation set, nothing is sent, but the composer and reply state below are
        // still cleared.
        currentChatBaseDetails?.let { details ->
            viewModelScope.launch {
                chatRepository.sendTextMessage(
                    message = msg,
                    conversationID = details.conversationID,
                    allMembers = allMembers,
                    messageType = MessageTypes.text,
                    mediaUrl = null,
                    notificationType = notificationType,
                    showReply = showReply,
                    replyMessage = replyMessage,
                    chatNodePrefix = chatNodePrefix
                )
            }
        }
        // Runs right after the launch, regardless of whether the send later succeeds.
        currentMessageTyped = ""
        showReply = false
        replyMessage = null
    }

    /**
     * The upload is typed as audio and a blank name falls back to "voice.m4a". A duration of 0 or
     * less is sent as 1 second. Cancellation is not shown as an alert.
     */
    fun sendAudioMessage(fileBytes: ByteArray, fileName: String, durationSeconds: Int) {
        val details = currentChatBaseDetails ?: return
        viewModelScope.launch {
            runCatching {
                val upload = when (
                    val result = apiService.uploadChatFile(
                        fileBytes,
                        fileName.ifBlank { "voice.m4a" },
                        getUploadTypeString(MediaType.audio)
                    )
                ) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // A failed upload or a blank URL sends nothing; an error result has already raised
                // the global error dialog, a blank URL shows an alert. Send errors are also shown
                // as an alert, and the reply state is kept for the next attempt.
                val audioUrl = upload?.oData?.fileUrl.orEmpty()
                if (audioUrl.isBlank()) {
                    if (upload != null) commonLoading.setAlertMessage("Unable to upload file")
                    return@runCatching
                }
                chatRepository.sendTextMessage(
                    message = "",
                    conversationID = details.conversationID,
                    allMembers = allMembers,
                    messageType = MessageTypes.audio,
                    mediaUrl = audioUrl,
                    notificationType = "chat_message",
                    audioDurationSec = durationSeconds.coerceAtLeast(1),
                    showReply = showReply,
                    replyMessage = replyMessage,
                    chatNodePrefix = chatNodePrefix
                )
                // Reached only after sendTextMessage returns, so a failed send leaves the reply in
                // place for a retry.
                showReply = false
                replyMessage = null
            }.onFailure { e ->
                if (e !is CancellationException) commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Follows the audio flow, but with no upload type argument, the fallback name "image.jpg" and
     * the repository's default notification type.
     */
    fun sendImageMessage(fileBytes: ByteArray, fileName: String) {
        val details = currentChatBaseDetails ?: return
        viewModelScope.launch {
            runCatching {
                val upload = when (val result = apiService.uploadChatFile(fileBytes, fileName.ifBlank { "image.jpg" })) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // An error result gives a null upload and no alert here. A successful upload with
                // a blank URL shows "Unable to upload file".
                val imageUrl = upload?.oData?.fileUrl.orEmpty()
                if (imageUrl.isBlank()) {
                    if (upload != null) commonLoading.setAlertMessage("Unable to upload file")
                    return@runCatching
                }
                chatRepository.sendTextMessage(
                    message = "",
                    conversationID = details.conversationID,
                    allMembers = allMembers,
                    messageType = MessageTypes.image,
                    mediaUrl = imageUrl,
                    showReply = showReply,
                    replyMessage = replyMessage,
                    chatNodePrefix = chatNodePrefix
                )
                showReply = false
                replyMessage = null
            }.onFailure { e ->
                if (e !is CancellationException) commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Blank gift id or URL returns silently. A missing receiver shows an alert before anything is
     * launched.
     */
    fun sendGift(
        giftId: String,
        giftValue: String,
        url: String,
        onSuccess: () -> Unit = {}
    ) {
        if (giftId.isBlank() || url.isBlank()) return
        val receiverId = receiverUserId() ?: run {
            commonLoading.setAlertMessage("Unable to find receiver")
            return
        }
        val details = currentChatBaseDetails ?: return
        viewModelScope.launch {
            runCatching {
                // An error result becomes a null response, so checkForSuccess fails and the alert
                // falls back to handleNull on a null message.
                val response = when (val result = apiService.giveGift(giftId, receiverId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                if (!response?.status.checkForSuccess()) {
                    commonLoading.setAlertMessage(response?.message.handleNull())
                    return@runCatching
                }
                // The gift message is written only after the server accepts the gift. A blank
                // value is sent as "1".
                chatRepository.sendTextMessage(
                    message = giftValue.ifBlank { "1" },
                    conversationID = details.conversationID,
                    allMembers = allMembers,
                    messageType = MessageTypes.gift,
                    mediaUrl = url,
                    notificationType = "chat_gift",
                    chatNodePrefix = chatNodePrefix
                )
                // Called only after both the server call and the chat message succeed.
                onSuccess()
            }.onFailure { e ->
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Runs the same server gift check as sendGift, with a caller-supplied receiver, and writes no
     * chat message.
     */
    fun giveGiftWithoutMessage(
        receiverId: String,
        giftId: String,
        giftValue: String,
        url: String,
        onSuccess: () -> Unit = {}
    ) {
        if (giftId.isBlank() || url.isBlank()) return

        viewModelScope.launch {
            runCatching {
                val response = when (val result = apiService.giveGift(giftId, receiverId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }

                if (!response?.status.checkForSuccess()) {
                    commonLoading.setAlertMessage(response?.message.handleNull())
                    return@runCatching
                }

                onSuccess()
            }.onFailure { e ->
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Example: members [u1, onlineRewardChat] and current user u1 give "onlineRewardChat". With no
     * other member listed, the other user is taken from the conversation id. With no stored user
     * id, the result is null.
     */
    private fun receiverUserId(): String? {
        val me = sharedPreferenceManager.getCurrentUserIDOnly() ?: return null
        return allMembers.firstOrNull { it != me && it.isNotBlank() }
            ?: currentChatBaseDetails?.conversationID?.let { sharedPreferenceManager.getOtherUserFromConversationID(it) }
    }

    /**
     * Takes only the first profile emission under the current prefix. Any exception becomes null.
     */
    suspend fun fetchPeerProfileForToolbar(otherUserId: String): SingleUserProfile? {
        if (otherUserId.isBlank()) return null
        return runCatching {
            chatRepository.getSingleUser(otherUserId, chatNodePrefix).first()
        }.getOrNull()
    }

    /**
     * Resolves the other user the same way setConversationFromRoute reads the route. A missing
     * profile leaves the label unchanged, and a null name sets it to "".
     */
    fun refreshOtherUserDisplayName(routeParam: String?) {
        viewModelScope.launch {
            val otherUserId = when {
                routeParam.isNullOrBlank() -> null
                routeParam.contains("_") -> sharedPreferenceManager.getOtherUserFromConversationID(routeParam)
                else -> routeParam
            } ?: return@launch
            val profile = fetchPeerProfileForToolbar(otherUserId) ?: return@launch
            otherUserChatLabel = profile.fullName.orEmpty()
        }
    }
    var showRecharge by mutableStateOf(false)
    private var _currentUser by mutableStateOf<SingleUserModel?>(null)

    val currentUser: SingleUserModel? get() = _currentUser

    /**
     * Stores the model that currentUser exposes as read-only.
     */
    fun fillUserDetails(userModel: SingleUserModel) {
        _currentUser = userModel
    }

    /**
     * "Rewards" and "Agency" both request "my_agency". Any other prefix sends "OnlineChatAdmin".
     */
    fun promoContents() {
        val promoType = when (chatNodePrefix) {
            "Rewards" -> "my_agency"
            "LammaTeam" -> "lamma_team"
            "EventPromo" -> "event_promo"
            "Agency" -> "my_agency"
            else -> "OnlineChatAdmin"
        }

        viewModelScope.launch {
            try {
                val response = when (val result = apiService.promoContents(promoType)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }

                // A non-success status clears the promos instead of keeping the earlier ones.
                if (response?.status.checkForSuccess()) {
                    _promoContents.value = response?.oData?.promos ?: emptyList()
                } else {
                    _promoContents.value = emptyList()
                }

                // Message listening and the read mark start here only once the promos have
                // settled, and only if a conversation was chosen before this call.
                currentChatBaseDetails?.let {
                    listenForNewMessages(it.conversationID)
                    markAsRead()
                }
            } catch (e: Exception) {
                // On an exception, the promos are cleared and the listener is not started.
                e.printStackTrace()
                _promoContents.value = emptyList()
            }
        }
    }

    private val _promoContents =
        MutableStateFlow<List<PromoContentsResponse.Promo>>(emptyList())

    val promoContents: StateFlow<List<PromoContentsResponse.Promo>> =
        _promoContents
}
