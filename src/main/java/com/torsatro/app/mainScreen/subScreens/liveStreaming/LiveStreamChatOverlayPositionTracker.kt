/*
 * Builds a layout callback that records, for the selected message only, its top and bottom in
 * pixels relative to the container origin, writing into shared states.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import com.torsatro.app.shared.chat.LiveChatMessage

@Composable
private fun rememberMessagePositionTracker(
    messageItem: LiveChatMessage,
    containerOriginYPx: MutableState<Int>,
    selectedMsgTopPx: MutableState<Int>,
    selectedMsgBottomPx: MutableState<Int>,
    selectedMessage: MutableState<LiveChatMessage?>,
): (LayoutCoordinates) -> Unit {
    // The lambda reads the selection and origin states when it runs, so it is keyed only on the
    // message.
    return remember(messageItem) {
        { coords: LayoutCoordinates ->
            if (selectedMessage.value?.nodeKey == messageItem.nodeKey) {
                // Example: root y 340.6 and origin 100 give top 240 (toInt truncates), and height
                // 56 then gives bottom 296.
                selectedMsgTopPx.value = coords.positionInRoot().y.toInt() - containerOriginYPx.value
                selectedMsgBottomPx.value = selectedMsgTopPx.value + coords.size.height
            }
        }
    }
}
