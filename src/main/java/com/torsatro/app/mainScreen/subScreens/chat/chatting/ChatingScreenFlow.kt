package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.chat.EmptyScreenChats
import com.torsatro.app.shared.chat.ChatModel
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_empty_chats
import torsatro.composeapp.generated.resources.start_conversation
import torsatro.composeapp.generated.resources.start_to_message_now

/**
 * The one-to-one chat (route CheatingScreenFlow/{ID}); [conversationId] is a conversation id or
 * the other user's id. A long press on a message opens its options: reply, copy, and for the
 * user's own messages edit and delete, for the partner's report.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChatingScreenFlow(
    dashboardViewModel: DashboardViewModel,
    conversationId: String?,
    dashboardRoutes: (String) -> Unit,
    singleChatListViewModel: SingleChatListViewModel = koinViewModel(),
) {
    val messages by singleChatListViewModel.allMessages.collectAsState()
    LaunchedEffect(conversationId) {
        singleChatListViewModel.setConversationFromRoute(conversationId)
        singleChatListViewModel.currentChatBaseDetails?.let { singleChatListViewModel.listenForNewMessages(it.conversationID) }
        singleChatListViewModel.refreshOtherUserDisplayName(conversationId)
    }
    DisposableEffect(conversationId) {
        onDispose { ChatScreenDisposeResult(dashboardViewModel, singleChatListViewModel).dispose() }
    }
    val clipboard = LocalClipboardManager.current
    var selected by remember { mutableStateOf<ChatModel?>(null) }
    Column(modifier = Modifier.fillMaxSize()) {
        Text(singleChatListViewModel.otherUserChatLabel.removeSuffix(":"), modifier = Modifier.padding(12.dp))
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                item(content = ComposableSingletonsChatingScreenFlow.chatingSpacer1)
                items(messages, key = { it.nodeKey }) { message ->
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = if (message.isSent) Alignment.CenterEnd else Alignment.CenterStart) {
                        Column(modifier = Modifier.padding(8.dp).combinedClickable(onClick = {}, onLongClick = { selected = message })) {
                            if (message.isReply) Text("${message.replyToSenderName}: ${message.replyToMessage}")
                            Text(if (message.messageType == "text" || message.messageType.isEmpty()) message.message else "[${message.messageType}] ${message.message}")
                            if (message.isEdited == true) Text("(edited)")
                        }
                        DropdownMenu(expanded = selected == message, onDismissRequest = { selected = null }) {
                            DropdownMenuItem(text = { Text("Reply") }, onClick = { singleChatListViewModel.beginReply(message); selected = null })
                            DropdownMenuItem(text = { Text("Copy") }, onClick = { clipboard.setText(AnnotatedString(message.message)); selected = null })
                            if (message.isSent) {
                                DropdownMenuItem(text = { Text("Edit") }, onClick = { singleChatListViewModel.beginEdit(message); selected = null })
                                DropdownMenuItem(text = { Text("Delete") }, onClick = {
                                    singleChatListViewModel.deleteMessage(singleChatListViewModel.currentChatBaseDetails?.conversationID.orEmpty(), message.nodeKey)
                                    selected = null
                                })
                            } else {
                                DropdownMenuItem(text = { Text("Report") }, onClick = {
                                    singleChatListViewModel.reportMessage(singleChatListViewModel.currentChatBaseDetails?.conversationID.orEmpty(), message.nodeKey, "Inappropriate")
                                    selected = null
                                })
                            }
                        }
                    }
                }
                item(content = ComposableSingletonsChatingScreenFlow.chatingSpacer2)
            }
            if (singleChatListViewModel.showEmptyScreen) {
                EmptyScreenChats(Res.drawable.ic_empty_chats, stringResource(Res.string.start_to_message_now), stringResource(Res.string.start_conversation)) {}
            }
        }
        singleChatListViewModel.replyMessage?.takeIf { singleChatListViewModel.showReply }?.let {
            Text("${it.replyToSenderName}: ${it.message}", modifier = Modifier.padding(horizontal = 12.dp))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextField(
                value = singleChatListViewModel.currentMessageTyped,
                onValueChange = { singleChatListViewModel.currentMessageTyped = it },
                modifier = Modifier.weight(1f)
            )
            TextButton(onClick = { singleChatListViewModel.sendAMessage() }) { Text("Send") }
        }
    }
}
