/*
 * Turns a GroupChatChatModel into a display message using localized relative-time strings and
 * draws it with ChatBubble. A long press stores the message in the shared selectedMessage state,
 * and on each layout pass the row whose nodeKey matches that selection writes its root position
 * into selectedMessageBounds.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.shared.chat.group.GroupChatChatModel
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.day_ago
import torsatro.composeapp.generated.resources.days_ago
import torsatro.composeapp.generated.resources.hour_ago
import torsatro.composeapp.generated.resources.hours_ago
import torsatro.composeapp.generated.resources.just_now
import torsatro.composeapp.generated.resources.minute_ago
import torsatro.composeapp.generated.resources.minutes_ago

/**
 * One message of the group chat list: the bubble of [message]; a long press selects it, which
 * opens the message options, and the selected row reports where it stands on the screen.
 */
@Composable
fun ChatMessageRow(
    message: GroupChatChatModel,
    you: String,
    viewModel: GroupChattingListViewModel,
    dashboardViewModel: DashboardViewModel,
    onRoute: (String) -> Unit,
    selectedMessage: MutableState<GroupChatChatModel?>,
    selectedMessageBounds: MutableState<Offset?>,
) {
    // The seven relative-time strings are resolved during composition and passed by position, so
    // their order must match the parameter order of toChatMessage.
    val chatMessage = message.toChatMessage(
        viewModel, you,
        stringResource(Res.string.just_now),
        stringResource(Res.string.minute_ago),
        stringResource(Res.string.minutes_ago),
        stringResource(Res.string.hour_ago),
        stringResource(Res.string.hours_ago),
        stringResource(Res.string.day_ago),
        stringResource(Res.string.days_ago)
    )
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)
            .onGloballyPositioned {
                // Comparing by nodeKey means only the selected row writes, so other visible rows
                // leave the value alone. positionInRoot is the row's top-left corner, and it is
                // rewritten whenever the row moves, for example on scroll.
                if (selectedMessage.value?.nodeKey == message.nodeKey) selectedMessageBounds.value = it.positionInRoot()
            }
            .pointerInput(message.nodeKey) {
                // Keying on nodeKey restarts the detector when this row shows a different message.
                detectTapGestures(onLongPress = { selectedMessage.value = message })
            }
    ) {
        ChatBubble(chatMessage, dashboardViewModel, onRoute)
    }
}
