/*
 * Layout callback, made for one chat message, that writes that message's bounds within its parent
 * into shared state while it is the selected message, so the bounds follow re-layouts.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import com.torsatro.app.shared.chat.RoomChatModel

class SelectedMessageBoundsTracker(private val message: RoomChatModel,
                                   private val selectedMessage: MutableState<RoomChatModel?>,
                                   private val selectedMessageBounds: MutableState<Rect?>
): (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Messages are matched by nodeKey, so layout passes of unselected messages leave the
        // bounds alone.
        if (selectedMessage.value?.nodeKey == message.nodeKey) {
            selectedMessageBounds.value = coordinates.boundsInParent()
        }
    }
}
