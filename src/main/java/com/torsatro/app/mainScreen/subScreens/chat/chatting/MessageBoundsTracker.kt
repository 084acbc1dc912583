/*
 * Layout callback that copies a message's bounds in its parent into shared state, but only for the
 * currently selected message.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent

import com.torsatro.app.shared.chat.ChatModel

class MessageBoundsTracker(
    private val chatMessage: ChatModel,
    private val selectedMessage: MutableState<ChatModel?>,
    private val selectedMessageBounds: MutableState<Rect>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(it: LayoutCoordinates) {
        // Messages are matched by nodeKey, so the layout passes of every other message leave the
        // stored bounds untouched.
        if (selectedMessage.value?.nodeKey == chatMessage.nodeKey) {
            selectedMessageBounds.value = it.boundsInParent()
        }
    }
}
