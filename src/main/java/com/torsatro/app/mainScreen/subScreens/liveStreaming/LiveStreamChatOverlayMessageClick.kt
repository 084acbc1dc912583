/*
 * Builds a click handler that marks a message as selected, remembered per message and gift flag so
 * the same lambda is reused across recompositions.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.torsatro.app.shared.chat.LiveChatMessage

@Composable
internal fun rememberMessageClick(
    messageItem: LiveChatMessage,
    isGiftMessage: Boolean,
    selectedMessage: MutableState<LiveChatMessage?>,
): () -> Unit {
    return remember(messageItem, isGiftMessage) {
        {
            // Deleted and gift messages ignore clicks and leave the current selection as it is.
            if (!messageItem.isDeleted && !isGiftMessage) {
                selectedMessage.value = messageItem
            }
        }
    }
}
