package com.torsatro.app.mainScreen.subScreens.chat.room

import com.torsatro.app.common.dialogue.UiState

/**
 * Handles the result of sending an image message.
 */
suspend fun RoomChatListViewModel.handleSendImageResult(state: UiState<Boolean>) {
    // Reply state is cleared before the outcome check, so a failed send drops it too.
    showReply = false
    replyMessage = null
    if (state is UiState.Failure) {
    }
}
