/*
 * Draws one room chat message as a single white line, and the announcement heading shown above the
 * oldest message. Each message renders as "name: text", or just the text when the sender name is
 * blank. The line fades through loveTalksMessageFade, measured against the chat list's visible
 * top. It records its own root bounds after every layout, and a long press passes those bounds,
 * with true, to onAvailableForPauseReactionChanged.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.subScreens.chat.room.RoomChatListViewModel
import com.torsatro.app.shared.chat.RoomChatModel
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.room_announcement

/**
 * One message of the room chat: the sender's name and the text, fading out towards the top of the
 * list. A long press offers the message for the reaction/report actions of the room screen.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RoomChatListUI(
    myViewModel: RoomChatListViewModel,
    senderName: String,
    content: String,
    timestamp: String,
    senderImage: String,
    isMine: Boolean,
    originalMessage: String,
    listState: LazyListState,
    fadeHeightPx: Float,
    chatListVisibleTop: Float,
    senderAge: String,
    allMessages: List<RoomChatModel>,
    clipContoRoom: Boolean,
    dashboardRoutes: (MutableState<Int>) -> Unit,
    chatMessage: RoomChatModel,
    onAvailableForPauseReactionChanged: (Rect?, Boolean) -> Unit,
) {
    // Holds the line's bounds in root coordinates, which stay null until the first layout pass
    // writes them.
    val bounds = remember { mutableStateOf<Rect?>(null) }
    // The empty onClick means a short tap does nothing, and only a long press reports the bounds.
    // Passing firstVisibleItemIndex as the fade key resets the alpha to opaque whenever the list's
    // first visible item changes.
    Text(
        text = if (senderName.isBlank()) content else "$senderName: $content",
        color = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .loveTalksMessageFade(chatListVisibleTop, fadeHeightPx, listState.firstVisibleItemIndex)
            .onGloballyPositioned { bounds.value = it.boundsInRoot() }
            .combinedClickable(
                onClick = {},
                onLongClick = { onAvailableForPauseReactionChanged(bounds.value, true) }
            )
    )
}

/** The heading above the oldest message of the room chat. */
@Composable
fun MyRoomTitleView() {
    // The text comes from the room_announcement string resource, so it is resolved through the
    // app's resources rather than hard-coded.
    Text(stringResource(Res.string.room_announcement), color = Color.White, modifier = Modifier.padding(vertical = 4.dp))
}
