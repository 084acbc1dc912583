/*
 * Collects profile responses and hands the contained user to the view model's fillUserDetails.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import com.torsatro.app.models.profile.ProfileUserModel

class UserDetailsCollector(
    private val singleChatListViewModel: SingleChatListViewModel
) : suspend (ProfileUserModel?) -> Unit {
    override suspend fun invoke(response: ProfileUserModel?) {
        // A null response, oData or user skips the call entirely.
        response?.oData?.user?.let { singleChatListViewModel.fillUserDetails(it) }
    }
}
