/*
 * Stores the message as selected from a menu action, unless it is deleted or a gift message.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.runtime.MutableState

import com.torsatro.app.shared.chat.ChatModel

class SelectMessageFromMenuAction(
    private val chatMessage: ChatModel,
    private val selectedMessage: MutableState<ChatModel?>
) : () -> Unit {
    override fun invoke() {
        // A null isDeleted counts as not deleted, so such messages stay selectable.
        if (chatMessage.isDeleted != true) {
            val messageType = chatMessage.messageType.lowercase()
            if (messageType != "gift") {
                selectedMessage.value = chatMessage
            }
        }
    }
}
