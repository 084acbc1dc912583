/*
 * Applies a conversation-list state to the view model. Only a success changes anything: it stores
 * the list and sets the empty-screen flag.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.shared.chat.ChatModel
import kotlinx.coroutines.launch

internal suspend fun collectConversations(
    model: SingleChatListViewModel,
    state: UiState<List<ChatModel>>
) {
    when (state) {
        is UiState.Loading -> Unit
        is UiState.Success -> {
            val list = state.data
            model._allConversations.value = list
            model.currentChatBaseDetails?.let {
                // Launched separately so collection doesn't wait for the seen update. Skipped when
                // no conversation is open.
                model.viewModelScope.launch { markAllSeen(model, it) }
            }
            model.showEmptyScreen = list.isEmpty()
        }

        is UiState.Failure -> Unit
        is UiState.Empty -> Unit
    }
}
