package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import com.torsatro.app.di.getOtherUserFromConversationID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

internal suspend fun GroupChattingListViewModel.refreshOtherUserDisplayName(routeParam: String?) {
    // A null or blank param leaves the label unchanged.
    val param = routeParam?.takeIf { !it.isBlank() } ?: return

    // A conversation id holds both user ids, a plain value is already the other user's id
    val otherId = if (param.contains("_")) {
        sharedPreferenceManager.getOtherUserFromConversationID(param)
    } else {
        param
    } ?: return

    try {
        // Only the first emitted profile is used.
        val profile = chatRepository.getSingleUser(otherId).first()
        // A null or blank name gives the label "User:".
        val name = (profile.fullName ?: "").ifBlank { "User" }
        otherUserChatLabel = "$name:"
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // The label stays unchanged when the profile cannot be loaded
    }
}
