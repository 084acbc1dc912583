/*
 * Feeds a successful message-listener result into the view model by replacing latestMessages with
 * the received list and then calling publishVisibleMessages(true); failure, loading and empty
 * states change nothing.
 */
package com.torsatro.app.mainScreen.subScreens.chat.room

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.shared.chat.RoomChatModel

fun handleListenForNewMessagesResult(
    viewModel: RoomChatListViewModel,
    state: UiState<List<RoomChatModel>>
) {
    when (state) {
        is UiState.Success -> {
            viewModel.latestMessages = state.data
            viewModel.publishVisibleMessages(true)
        }

        is UiState.Failure -> {}
        is UiState.Loading -> {}
        is UiState.Empty -> {}
    }
}
