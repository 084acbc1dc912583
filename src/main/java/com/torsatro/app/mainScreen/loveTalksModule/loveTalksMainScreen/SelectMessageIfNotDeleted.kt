/*
 * Click handler that sets this message as the selected one in shared state unless its isDeleted
 * flag is true. A null flag still allows selection.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.MutableState
import com.torsatro.app.shared.chat.RoomChatModel

class SelectMessageIfNotDeleted(
    private val message: RoomChatModel,
    private val selectedMessage: MutableState<RoomChatModel?>,
) : () -> Unit {

    override fun invoke() {
        if (message.isDeleted != true) {
            selectedMessage.value = message
        }
    }
}
