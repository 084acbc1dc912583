package com.torsatro.app.mainScreen.subScreens.chat.room

import com.torsatro.app.common.dialogue.UiState

/**
 * Handles the result of sending a text message.
 */
suspend fun RoomChatListViewModel.handleSendTextResult(state: UiState<Boolean>) {
    // Cleared for success and failure alike, so the reply is not kept after sending.
    showReply = false
    replyMessage = null
    if (state is UiState.Success) {
    } else if (state is UiState.Failure) {
    }
}
