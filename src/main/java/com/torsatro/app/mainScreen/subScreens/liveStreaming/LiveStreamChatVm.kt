/*
 * Keeps one live chat thread's messages in Compose state and handles composing, replying, editing,
 * deleting, sending gifts and reporting messages, all through the chat repository. attachToStream
 * cancels any earlier listener, resets the view state, then collects the repository's message flow
 * into messages and checks each snapshot for new gifts to animate. setSharedChatThread moves
 * between a PK thread and the remembered home stream, while detach and clear drop everything. The
 * draft and the reply or edit flags are shared state: the begin methods set them, and sendMessage
 * reads them to choose between editing and sending. Gift overlay animations are deduplicated per
 * attached thread by a key set that the first snapshot seeds.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.models.gift.GiftListResponse
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.chat.sanitizeChatComment
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.gift.GiftData
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.models.auth.isGiftVisualEffectOn
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.FirebaseChatConstants
import com.torsatro.app.shared.chat.LiveChatMessage
import com.torsatro.app.shared.chat.giftOverlayUrl
import com.torsatro.app.shared.chat.isGift
import com.torsatro.app.shared.chat.LiveChatRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class LiveStreamChatVm(
    private val liveChatRepository: LiveChatRepository,
    private val commonLoading: CommonLoading,
    private val sharedPreferenceManager: SharedPreferenceManager,
) : SharedBaseViewModel<LiveStreamChatVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    /**
     * Keys of messages already looked at for animation, for the current thread only;
     * attachToStream and detach both clear it.
     */
    private val processedGiftAnimationIds = linkedSetOf<String>()
    /**
     * Stays false until the first snapshot after an attach has been recorded, so existing history
     * never plays gift animations.
     */
    private var hasSeededGiftAnimations = false

    /**
     * Replaced as a whole by each repository snapshot; only the listener and the reset paths write
     * it.
     */
    var messages by mutableStateOf<List<LiveChatMessage>>(emptyList())
        private set

    /**
     * Bound to the input field; beginEdit fills it with the message text, and attach, detach and
     * sendMessage empty it.
     */
    var draft by mutableStateOf("")
    /**
     * Reply and edit mode exclude each other: beginReply clears the edit fields and beginEdit
     * clears the reply fields.
     */
    var showReply by mutableStateOf(false)
    var replyMessage by mutableStateOf<LiveChatMessage?>(null)

    var showEdit by mutableStateOf(false)
    var editMessage by mutableStateOf<LiveChatMessage?>(null)

    private var listenJob: Job? = null
    private var activeStreamId: String? = null
    /**
     * Last attached id that is not a PK chat thread id, used by setSharedChatThread when no thread
     * is given.
     */
    private var homeStreamId: String? = null
    /**
     * Only one report runs at a time; starting another cancels this job.
     */
    private var reportJob: Job? = null

    var reportMessage by mutableStateOf<LiveChatMessage?>(null)

    fun attachToStream(streamId: String?) {
        val id = streamId?.takeIf { it.isNotBlank() } ?: return
        // Re-attaching to the thread that is already being listened to is a no-op, so messages and
        // draft survive.
        if (id == activeStreamId && listenJob?.isActive == true) return

        NetworkLogs("LiveChat", "attachToStream streamId=$id")
        listenJob?.cancel()
        messages = emptyList()
        draft = ""
        clearReplyAndEdit()
        // Both branches store any non-PK id, so in effect a PK thread id never replaces the home
        // stream.
        if (homeStreamId.isNullOrBlank() && !FirebaseChatConstants.isLivePkChatThreadId(id)) {
            homeStreamId = id
        } else if (!FirebaseChatConstants.isLivePkChatThreadId(id)) {
            homeStreamId = id
        }

        activeStreamId = id
        processedGiftAnimationIds.clear()
        hasSeededGiftAnimations = false

        listenJob = viewModelScope.launch {
            // On a flow error the list is emptied instead of failing the coroutine, and collection
            // then ends.
            liveChatRepository.listenMessages(id).catch { e ->
                NetworkLogs("LiveChat", "listen error: ${e.message}")
                emit(emptyList())
            }.collect { list ->
                if (activeStreamId == id) {
                    messages = list
                    handleIncomingGiftAnimations(list)
                }
            }
        }
    }

    /** Switches the listened chat thread, falling back to the home stream when [threadId] is blank. */
    fun setSharedChatThread(threadId: String?) {
        val home = homeStreamId
        // Example: threadId "" with home "s1" gives target "s1"; a blank threadId with no home
        // returns without doing anything.
        val target = (threadId?.takeIf { it.isNotBlank() } ?: home) ?: return
        if (target == activeStreamId && listenJob?.isActive == true) return
        NetworkLogs("LiveChat", "setSharedChatThread threadId=$target home=$home")
        attachToStream(target)
    }

    fun detach() {
        listenJob?.cancel()
        listenJob = null
        activeStreamId = null
        homeStreamId = null
        messages = emptyList()
        draft = ""
        clearReplyAndEdit()
        processedGiftAnimationIds.clear()
        hasSeededGiftAnimations = false
    }

    fun clearReplyAndEdit() {
        showReply = false
        replyMessage = null
        showEdit = false
        editMessage = null
    }

    fun beginReply(message: LiveChatMessage) {
        showEdit = false
        editMessage = null
        replyMessage = message
        showReply = true
    }

    fun beginEdit(message: LiveChatMessage) {
        showReply = false
        replyMessage = null
        editMessage = message
        showEdit = true
        draft = message.message
    }

    fun sendMessage() {
        val streamId = activeStreamId ?: return
        // Whitespace-only or fully sanitized-away drafts send nothing and leave the draft as it
        // was.
        val body = sharedPreferenceManager.sanitizeChatComment(draft).trim()
        if (body.isEmpty()) return

        if (showEdit) {
            // Edit mode ends before the launch; a message without a node key leaves edit mode
            // without any repository call.
            val nodeKey = editMessage?.nodeKey.orEmpty()
            draft = ""
            showEdit = false
            editMessage = null
            if (nodeKey.isBlank()) return
            viewModelScope.launch {
                try {
                    liveChatRepository.editMessage(streamId, nodeKey, body)
                } catch (e: Exception) {
                    NetworkLogs("LiveChat", "edit error: ${e.message}")
                }
            }
            return
        }

        // Reply state is captured before the coroutine suspends and is cleared only after a
        // successful send, so after a failure the reply target is kept even though the draft is
        // already empty.
        val replyMode = showReply
        val replyingTo = replyMessage
        draft = ""
        viewModelScope.launch {
            try {
                liveChatRepository.sendTextMessage(streamId, body, replyMode, replyingTo)
                showReply = false
                replyMessage = null
            } catch (e: Exception) {
                NetworkLogs("LiveChat", "send error: ${e.message}")
            }
        }
    }

    fun deleteMessage(nodeKey: String) {
        val streamId = activeStreamId ?: return
        viewModelScope.launch {
            try {
                liveChatRepository.deleteMessage(streamId, nodeKey)
            } catch (e: Exception) {
                NetworkLogs("LiveChat", "delete error: ${e.message}")
            }
        }
    }

    fun editMessage(nodeKey: String, newMessage: String) {
        val streamId = activeStreamId ?: return
        viewModelScope.launch {
            try {
                liveChatRepository.editMessage(streamId, nodeKey, newMessage)
            } catch (e: Exception) {
                NetworkLogs("LiveChat", "edit error: ${e.message}")
            }
        }
    }

    /**
     * Returns without sending when no thread is attached or filePath is blank; failures are only
     * logged.
     */
    fun sendGiftMessage(
        filePath: String,
        thumbNail: String? = null,
        giftType: String = "gift",
        giftValue: String = "0",
        message: String = "1",
        receiverId: String = "",
        receiverName: String = "",
        receiverImage: String = "",
    ) {
        val streamId = activeStreamId ?: return
        if (filePath.isBlank()) return
        viewModelScope.launch {
            try {
                liveChatRepository.sendGiftMessage(
                    streamId,
                    message,
                    filePath,
                    thumbNail,
                    giftType,
                    giftValue,
                    receiverId,
                    receiverName,
                    receiverImage,
                )
            } catch (e: Exception) {
                NetworkLogs("LiveChat", "sendGift error: ${e.message}")
            }
        }
    }

    private fun handleIncomingGiftAnimations(messages: List<LiveChatMessage>) {
        // The first snapshot only records keys, treating every message in it as already seen.
        if (!hasSeededGiftAnimations) {
            messages.forEach { processedGiftAnimationIds += messageAnimationKey(it) }
            hasSeededGiftAnimations = true
            return
        }

        val giftVisualEnabled = sharedPreferenceManager.getCurrentUser().isGiftVisualEffectOn()
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly()
        messages.forEach { message ->
            val animationId = messageAnimationKey(message)
            // add returns false for seen keys, so each message is considered once per attach; the
            // key is recorded before the settings and sender checks, so gifts skipped while
            // effects are off never animate later.
            if (!processedGiftAnimationIds.add(animationId)) return@forEach
            if (!giftVisualEnabled) return@forEach
            // Own gifts and non-gift messages get no overlay.
            if (message.senderId == currentUserId || !message.isGift) return@forEach
            val overlayUrl = message.giftOverlayUrl() ?: return@forEach
            commonLoading.showGiftAnimation(
                GiftData(
                    senderName = message.senderName,
                    giftImageUrl = overlayUrl,
                ),
            )
        }
    }

    private fun messageAnimationKey(message: LiveChatMessage): String {
        // Fallback key for messages without a node key, e.g. timestamp 1700, sender "u1", file
        // "a.webp" gives "1700_u1_a.webp".
        return message.nodeKey.ifBlank {
            "${message.timestamp}_${message.senderId}_${message.filePath}"
        }
    }

    /**
     * Same as detach; the ViewModel stays usable and can attach again.
     */
    fun clear() {
        detach()
    }

    fun reportMessage(
        conversationId: String,
        nodeKey: String,
        reason: String,
        onResult: (Boolean) -> Unit = {},
    ) {
        // Blank ids report failure at once without showing loading.
        if (conversationId.isBlank() || nodeKey.isBlank()) {
            onResult(false)
            return
        }

        reportJob?.cancel()
        // Shows global loading; isCompleted makes only the first Success or Failure count and
        // ignores later emissions, and Success passes its Boolean data to onResult.
        reportJob = viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                var isCompleted = false
                liveChatRepository.reportMessage(
                    conversationId,
                    nodeKey,
                    reason,
                ).collect { state ->
                    if (isCompleted) return@collect
                    when (state) {
                        is UiState.Success -> {
                            isCompleted = true
                            commonLoading.setApiCall(UiState.Success(Unit))
                            onResult(state.data)
                        }

                        is UiState.Failure -> {
                            isCompleted = true
                            commonLoading.setApiCall(UiState.Failure(null))
                            onResult(false)
                        }

                        else -> Unit
                    }
                }
            } catch (e: Exception) {
                // A cancellation from a newer report or cancelReportFlow still calls
                // onResult(false) but leaves the loading state to the canceller.
                e.printStackTrace()
                if (e !is CancellationException) {
                    commonLoading.setApiCall(UiState.Failure(null))
                }
                onResult(false)
            }
        }
    }

    fun cancelReportFlow() {
        reportJob?.cancel()
        reportJob = null
        // Resets the shared loading state, since the cancelled job does not set a Failure itself.
        commonLoading.setApiCall(UiState.Empty)
    }

    override fun onCleared() {
        // The listener runs in viewModelScope, which the base class cancels; only the report job
        // is cancelled here.
        reportJob?.cancel()
        reportJob = null
        super.onCleared()
    }

    /** Announces a gift in the live chat, to the given receiver or to the whole live. */
    fun sendGiftMessage(gift: GiftListResponse.GiftItem, receiver: LiveGiftTarget?) {
        // A null receiver sends empty receiver fields; giftType and message keep their defaults
        // "gift" and "1", and a missing price becomes "0".
        sendGiftMessage(
            filePath = gift.iconImageUrl.orEmpty(),
            thumbNail = gift.thumbnail_url,
            giftValue = gift.price ?: "0",
            receiverId = receiver?.userId.orEmpty(),
            receiverName = receiver?.name.orEmpty(),
            receiverImage = receiver?.image.orEmpty(),
        )
    }
}
