/*
 * Applies a conversation-list UI state to the group chat list view model. Only the first
 * non-loading state reaches the shared loader. A success publishes the list, toggles the empty
 * screen and marks an open chat as seen.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.shared.chat.group.GroupChatChatModel
import kotlinx.coroutines.launch

internal fun GroupChattingListViewModel.handleConversationState(state: UiState<List<GroupChatChatModel>>) {

    when (state) {
        is UiState.Success -> {

            if (firstTime)
                commonLoading.apiCall = state


            _allConversations.value = state.data

            // Each success while a chat is open launches a separate allSeen call; a null
            // currentChatBaseDetails skips it.
            currentChatBaseDetails?.let {

                viewModelScope.launch {
                    chatRepository.allSeen(
                        it.conversationID
                    )
                }


            }

            showEmptyScreen = state.data.isEmpty()


            firstTime = false
        }

        is UiState.Failure -> {
            if (firstTime)
                commonLoading.apiCall = state

            firstTime = false
        }

        is UiState.Loading -> {

        }

        is UiState.Empty -> {

            if (firstTime)
                commonLoading.apiCall = state

            firstTime = false
        }
    }


}
