/*
 * Clears any pending reply on the view model whatever the send-gift outcome is; the state itself
 * then triggers nothing.
 */
package com.torsatro.app.mainScreen.subScreens.chat.room

import com.torsatro.app.common.dialogue.UiState

fun handleSendGiftResult(viewModel: RoomChatListViewModel, state: UiState<Boolean>) {
    viewModel.showReply = false
    viewModel.replyMessage = null
    when (state) {
        is UiState.Success -> {}
        is UiState.Failure -> {}
        else -> {}
    }
}
