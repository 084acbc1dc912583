/*
 * Click handler for a chat message that logs the click. Unless the message is a gift, an
 * announcement or deleted, it stores the message as the selected one.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.MutableState
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.RoomChatModel

class MessageClickAction(
    private val isGift: Boolean,
    private val isAnnouncement: Boolean,
    private val message: RoomChatModel,
    private val selectedMessage: MutableState<RoomChatModel?>,
) : () -> Unit {

    override fun invoke() {
        NetworkLogs("CheckParam", "Message Click")

        // isDeleted is nullable, so only an explicit true blocks selection; null counts as not
        // deleted.
        if (isGift || isAnnouncement || message.isDeleted == true) return

        NetworkLogs("CheckParam", "Message $message")
        selectedMessage.value = message
    }
}
