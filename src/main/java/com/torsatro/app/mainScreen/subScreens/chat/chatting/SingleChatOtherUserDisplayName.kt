package com.torsatro.app.mainScreen.subScreens.chat.chatting

import com.torsatro.app.di.getOtherUserFromConversationID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

/**
 * Sets the chat label to the other user's name followed by a colon.
 * [other] is either a user id or a conversation id containing `_`.
 */
internal suspend fun refreshOtherUserDisplayName(model: SingleChatListViewModel, other: String?) {
    // A null or blank argument returns without touching the label.
    val raw = other?.takeIf { it.isNotBlank() } ?: return
    // An underscore marks a conversation id; a null resolved uid also returns early.
    val uid = if ("_" in raw) {
        model.sharedPreferenceManager.getOtherUserFromConversationID(raw)
    } else {
        raw
    } ?: return
    // Any failure while loading the profile leaves the label unchanged.
    runCatching {
        val profile = model.chatRepository.getSingleUser(uid).first()
        // A null or blank name falls back, giving the label "User:".
        val name = profile.fullName.orEmpty().ifBlank { "User" }
        model.otherUserChatLabel = "$name:"
    }.onFailure { if (it is CancellationException) throw it }
}
