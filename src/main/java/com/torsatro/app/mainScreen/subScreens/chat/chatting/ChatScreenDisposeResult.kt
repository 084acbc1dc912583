/*
 * Resets chat-screen state when the enclosing DisposableEffect leaves composition: peer profile,
 * pending conversation, seller toolbar and reply/edit draft.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.runtime.DisposableEffectResult

import com.torsatro.app.mainScreen.DashboardViewModel

class ChatScreenDisposeResult(
    private val dashboardViewModel: DashboardViewModel,
    private val singleChatListViewModel: SingleChatListViewModel
) : DisposableEffectResult {
    override fun dispose() {
        dashboardViewModel.clearChatPeerProfile()
        dashboardViewModel.pendingChatConversationId = null
        // Requires toolBarViewModel to be set by the time of disposal; the !! throws otherwise.
        dashboardViewModel.toolBarViewModel!!.clearChatSellerToolbar()
        singleChatListViewModel.clearReplyAndEdit()
    }
}
