/*
 * Layout callback that keeps the selected chat message's rectangle, relative to its parent layout,
 * in shared state.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInParent
import com.torsatro.app.shared.chat.RoomChatModel

class MessageBoundsTracker(
    private val message: RoomChatModel,
    private val selectedMessage: MutableState<RoomChatModel?>,
    private val selectedMessageBounds: MutableState<Rect?>,
) : (LayoutCoordinates) -> Unit {

    /**
     * Messages are matched by nodeKey rather than by object identity, so a selected copy with the
     * same key still counts. Messages that are not selected leave the stored rectangle unchanged.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        // Only the currently selected message records its bounds.
        if (selectedMessage.value?.nodeKey == message.nodeKey) {
            selectedMessageBounds.value = coordinates.boundsInParent()
        }
    }
}
