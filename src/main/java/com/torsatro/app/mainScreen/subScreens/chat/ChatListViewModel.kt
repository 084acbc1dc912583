/*
 * Holds the chat list screen's state. When the user is logged in, init collects the repository's
 * last-message stream and copies each Success or Failure result into the conversation list, the
 * empty-screen flag and the initial-response flag; other states leave them unchanged. When logged
 * out, only the initial-response flag is set, at once. The remaining methods pass per-conversation
 * lookups to the repository or preference manager, turning null values into empty strings.
 */
package com.torsatro.app.mainScreen.subScreens.chat

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.di.getOtherUserFromConversationID
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.LastMessageModel
import com.torsatro.app.shared.chat.SingleUserProfile
import com.torsatro.app.shared.chat.UserConversations
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ChatListViewModel(
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val chatRepository: ChatRepository
) : SharedBaseViewModel<ChatListViewModel.ScreenInterface>() {
    private val _allConversations = MutableStateFlow<List<UserConversations>>(emptyList())
    val allConversations: StateFlow<List<UserConversations>> = _allConversations.asStateFlow()

    /**
     * Starts false and is only ever set to true: on the first Success, on a Failure, when the
     * stream throws, or at once when logged out.
     */
    private val _chatListInitialResponseReceived = MutableStateFlow(false)
    val chatListInitialResponseReceived = _chatListInitialResponseReceived.asStateFlow()

    var showEmptyScreen by mutableStateOf(false)
    var verifyDeleteAll by mutableStateOf(false)

    init {
        if (sharedPreferenceManager.isLoggedIn()) {
            viewModelScope.launch {
                // An exception thrown upstream ends collection and leaves the same empty state
                // that a Failure result produces.
                chatRepository.getAllLastMessages().catch {
                    _allConversations.value = emptyList()
                    showEmptyScreen = true
                    _chatListInitialResponseReceived.value = true
                }.collectLatest { state ->
                    if (state is UiState.Success) {
                        _chatListInitialResponseReceived.value = true
                        _allConversations.value = state.data
                        // A Success carrying zero conversations still shows the empty screen, the
                        // same as a Failure.
                        showEmptyScreen = state.data.isEmpty()
                    } else if (state is UiState.Failure) {
                        _chatListInitialResponseReceived.value = true
                        _allConversations.value = emptyList()
                        showEmptyScreen = true
                    }
                }
            }
        } else {
            // Logged-out users have no chats to wait for
            _chatListInitialResponseReceived.value = true
        }
    }

    /**
     * Only turns the refreshing indicator off; the list keeps updating from the stream started in
     * init.
     */
    fun refresh() {
        setRefreshing(false)
    }

    fun clearAllChats() {
    }

    /**
     * A null id is sent to the repository as an empty string.
     */
    suspend fun getConversationLastMessage(conversationId: String?): Flow<LastMessageModel?> {
        return chatRepository.getConversationLastMessage(conversationId.orEmpty())

    }
    /**
     * Returns an empty string when the manager finds no other user for this id.
     */
    fun getOtherUserFromConversationID(conversationId: String): String {
        return sharedPreferenceManager.getOtherUserFromConversationID(conversationId).orEmpty()
    }

    suspend fun getSingleUser(userId: String?): Flow<SingleUserProfile> {
        return chatRepository.getSingleUser(userId.orEmpty())
    }

    interface ScreenInterface : ShareViewModelInterface {
    }
}
