/*
 * After a successful clear, empties the view model's latest and all-message lists and shows its
 * empty screen; other states change nothing.
 */
package com.torsatro.app.mainScreen.subScreens.chat.room

import com.torsatro.app.common.dialogue.UiState

fun handleClearRoomMessagesResult(viewModel: RoomChatListViewModel, state: UiState<Boolean>) {
    when (state) {
        is UiState.Success -> {
            viewModel.latestMessages = emptyList()
            viewModel._allMessages.value = emptyList()
            viewModel.showEmptyScreen = true
        }

        is UiState.Failure -> {}
        else -> {}
    }
}
