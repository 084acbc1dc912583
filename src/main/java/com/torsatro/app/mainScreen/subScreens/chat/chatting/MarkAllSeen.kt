package com.torsatro.app.mainScreen.subScreens.chat.chatting

/** Marks every message of the current conversation as seen. */
internal suspend fun markAllSeen(
    model: SingleChatListViewModel,
    details: CurrentChatBaseDetails
) {
    // Only the conversation id of details is passed to the repository.
    model.chatRepository.allSeen(details.conversationID)
}
