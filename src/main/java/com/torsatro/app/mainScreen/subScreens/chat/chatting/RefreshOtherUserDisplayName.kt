/*
 * Sets the chat label to the other participant's name plus a colon, taking only the first profile
 * emission; any failure leaves the label unchanged.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import com.torsatro.app.di.getOtherUserFromConversationID
import com.torsatro.app.shared.chat.SingleUserProfile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

suspend fun OnlineChatAdminListViewModel.loadOtherUserDisplayName(routeParam: String?) {
    // Determine other user id
    val param = routeParam?.takeIf { it.isNotBlank() } ?: return
    // Values with an underscore are treated as conversation IDs and resolved to the other user;
    // any other value is used as the user ID.
    val otherId = if (param.contains("_")) {
        sharedPreferenceManager.getOtherUserFromConversationID(param)
    } else {
        param
    } ?: return

    try {
        val profile: SingleUserProfile = chatRepository.getSingleUser(otherId, chatNodePrefix).first()
        val name = profile.fullName?.takeIf { it.isNotBlank() } ?: "User"
        otherUserChatLabel = "$name:"
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        // ignore
    }
}
