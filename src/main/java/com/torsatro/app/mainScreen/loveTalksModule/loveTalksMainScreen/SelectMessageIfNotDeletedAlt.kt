/*
 * Sets the shared selected-message state to this message when its isDeleted flag is not true, so
 * both null and false select it.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.MutableState
import com.torsatro.app.shared.chat.RoomChatModel

class SelectMessageIfNotDeletedAlt(
    private val message: RoomChatModel,
    private val selectedMessage: MutableState<RoomChatModel?>,
) : () -> Unit {

    override fun invoke() {
        if (message.isDeleted != true) {
            selectedMessage.value = message
        }
    }
}
