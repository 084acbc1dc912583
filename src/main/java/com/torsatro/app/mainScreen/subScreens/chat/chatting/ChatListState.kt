/*
 * Applies a conversation-list state to the view model: a success stores the list, marks any open
 * conversation seen and refreshes the empty-screen state; other states are ignored.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.shared.chat.onlineChatAdmin.OnlineChatAdminChatModel
import kotlinx.coroutines.launch

suspend fun OnlineChatAdminListViewModel.handleChatListState(state: UiState<List<OnlineChatAdminChatModel>>) {
    when (state) {
        is UiState.Empty -> Unit
        is UiState.Failure -> Unit
        is UiState.Loading -> Unit
        is UiState.Success -> {
            _allConversations.value = state.data
            // Launched in its own coroutine, so the seen update does not delay the empty-state
            // refresh.
            currentChatBaseDetails?.let { viewModelScope.launch { chatRepository.allSeen(it.conversationID,
                chatNodePrefix) } }

            updateEmptyScreenState()
        }
    }
}
