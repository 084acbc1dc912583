/*
 * Opens one conversation and keeps the screen in step with SingleChatListViewModel. Each new
 * conversationId sets the conversation, starts listening for new messages and refreshes the
 * partner's name. Leaving the screen, or changing the id, runs the dispose step. Messages sit in a
 * LazyColumn between two spacer items. A long press stores one message in `selected`, which drives
 * an options dialog placed from that row's layout position. Below the list sit the reply preview
 * and ChatInputRow, which keeps recording state locally and reaches the view model through
 * currentMessageTyped and its send methods.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.extensionFunctions.LocalImagePicker
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.chat.EmptyScreenChats
import com.torsatro.app.shared.PermissionCallback
import com.torsatro.app.shared.PermissionStatus
import com.torsatro.app.shared.PermissionType
import com.torsatro.app.shared.audio.ChatAudioPlayerBar
import com.torsatro.app.shared.audio.rememberAudioRecorderController
import com.torsatro.app.shared.chat.ChatModel
import com.torsatro.app.shared.chat.MessageTypes
import com.torsatro.app.shared.createPermissionsManager
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_chat_camera
import torsatro.composeapp.generated.resources.ic_empty_chats
import torsatro.composeapp.generated.resources.ic_mic
import torsatro.composeapp.generated.resources.ic_placeholder
import torsatro.composeapp.generated.resources.photo
import torsatro.composeapp.generated.resources.start_conversation
import torsatro.composeapp.generated.resources.start_to_message_now
import torsatro.composeapp.generated.resources.voice_message

/**
 * The one-to-one chat (route CheatingScreenFlow/{ID}); [conversationId] is a conversation id or
 * the other user's id. Pictures show in their bubble and voice notes play there. A long press on a
 * message opens its options (MessageOptionsDialog): reply, copy, and for the user's own messages
 * edit and delete, for the partner's report; pictures and voice notes can't be copied or edited.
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
    // The order matters: the route value is applied first, then currentChatBaseDetails is read. If
    // it is still null at that point, no listener is started.
    LaunchedEffect(conversationId) {
        singleChatListViewModel.setConversationFromRoute(conversationId)
        singleChatListViewModel.currentChatBaseDetails?.let { singleChatListViewModel.listenForNewMessages(it.conversationID) }
        singleChatListViewModel.refreshOtherUserDisplayName(conversationId)
    }
    // onDispose runs when the screen leaves composition and also before the effect restarts for a
    // different conversationId.
    DisposableEffect(conversationId) {
        onDispose { ChatScreenDisposeResult(dashboardViewModel, singleChatListViewModel).dispose() }
    }
    val clipboard = LocalClipboardManager.current
    // Holds the long-pressed message. null means no options dialog is shown.
    val selected = remember { mutableStateOf<ChatModel?>(null) }
    val listState = rememberLazyListState()
    // Holds the message area's pixel size. It is passed to MessageOptionsDialog as the available
    // width and height.
    var listSize by remember { mutableStateOf(IntSize.Zero) }
    // A new message brings the list down to the newest (the trailing spacer).
    LaunchedEffect(messages.size) { listState.animateScrollToItem(messages.size + 1) }
    Column(modifier = Modifier.fillMaxSize()) {
        // removeSuffix drops a single trailing colon only. A label without one is shown unchanged.
        Text(singleChatListViewModel.otherUserChatLabel.removeSuffix(":"), modifier = Modifier.padding(12.dp))
        Box(modifier = Modifier.weight(1f).fillMaxWidth().onSizeChanged { listSize = it }) {
            LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                // This leading spacer takes index 0, so messages fill indices 1 to size and the
                // trailing spacer lands at size + 1. With 3 messages, the bubbles are at indices
                // 1–3 and the spacer at 4, which is exactly the index the auto-scroll targets.
                item(content = ComposableSingletonsChatingScreenFlow.chatingSpacer1)
                items(messages, key = { it.nodeKey }) { message ->
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = if (message.isSent) Alignment.CenterEnd else Alignment.CenterStart) {
                        // combinedClickable requires an onClick, so an empty one is given. Only
                        // the long press acts, through SelectMessageAction with the shared
                        // selected state.
                        Column(modifier = Modifier.padding(8.dp).combinedClickable(onClick = {}, onLongClick = SelectMessageAction(message, selected))) {
                            // A reply shows the quoted sender and text above its own body.
                            if (message.isReply) Text("${message.replyToSenderName}: ${message.replyToMessage}")
                            when (message.messageType) {
                                MessageTypes.image.name -> LocalNetworkImage(Modifier.size(180.dp), url = message.filePath, placeholder = Res.drawable.ic_placeholder)
                                // totalDuration is treated as seconds and multiplied into
                                // milliseconds; 12 becomes 12000. A null duration passes 0.
                                MessageTypes.audio.name -> ChatAudioPlayerBar(message.filePath, durationMs = (message.totalDuration ?: 0L) * 1000)
                                else -> Text(if (message.messageType == "text" || message.messageType.isEmpty()) message.message else "[${message.messageType}] ${message.message}")
                            }
                            // isEdited is nullable. Only true adds the marker; null and false do
                            // not.
                            if (message.isEdited == true) Text("(edited)")
                        }
                    }
                }
                item(content = ComposableSingletonsChatingScreenFlow.chatingSpacer2)
            }
            // Box stacks its children, so the empty state is drawn over the LazyColumn, which
            // stays composed underneath.
            if (singleChatListViewModel.showEmptyScreen) {
                EmptyScreenChats(Res.drawable.ic_empty_chats, stringResource(Res.string.start_to_message_now), stringResource(Res.string.start_conversation)) {}
            }
            val message = selected.value
            // Drawn under the message while its row is on screen; every option closes it.
            val row = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == message?.nodeKey }
            // If the selected row scrolls off screen, row becomes null and the dialog disappears,
            // but selected keeps its value. The dialog therefore returns when the row scrolls back
            // into view.
            if (message != null && row != null) {
                // This local conversationId hides the route parameter inside this block. Delete
                // and report use the resolved id, or an empty string when there are no details.
                val conversationId = singleChatListViewModel.currentChatBaseDetails?.conversationID.orEmpty()
                val close = { selected.value = null }
                // row.offset and row.offset + row.size are the row's top and bottom in viewport
                // pixels; offset 300 with size 120 passes 300 and 420. isMediaMessage is true only
                // for image and audio types.
                MessageOptionsDialog(
                    row.offset, row.offset + row.size, 0, listSize.width, listSize.height, message.isSent,
                    density = LocalDensity.current,
                    onReply = { singleChatListViewModel.beginReply(message); close() },
                    onEdit = { singleChatListViewModel.beginEdit(message); close() },
                    onDelete = { singleChatListViewModel.deleteMessage(conversationId, message.nodeKey); close() },
                    onCopy = { clipboard.setText(AnnotatedString(message.message)); close() },
                    onReport = { singleChatListViewModel.reportMessage(conversationId, message.nodeKey, "Inappropriate"); close() },
                    onDismiss = close,
                    isMediaMessage = message.messageType == MessageTypes.image.name || message.messageType == MessageTypes.audio.name
                )
            }
        }
        // A preview appears only when showReply is true and replyMessage is not null.
        singleChatListViewModel.replyMessage?.takeIf { singleChatListViewModel.showReply }?.let {
            val preview = when (it.messageType) {
                // A null totalDuration is formatted as 0. Any type other than audio or image shows
                // the raw message text.
                MessageTypes.audio.name -> stringResource(Res.string.voice_message) + " (${formatDurationToTime(it.totalDuration ?: 0L)})"
                MessageTypes.image.name -> stringResource(Res.string.photo)
                else -> it.message
            }
            Text("${it.replyToSenderName}: $preview", modifier = Modifier.padding(horizontal = 12.dp))
        }
        // The input row uses the same view model instance, so text, replies and sends share one
        // state.
        ChatInputRow(singleChatListViewModel)
    }
}

/**
 * The input row: the camera picks a picture and sends it; with nothing typed the mic records a
 * voice note (the recording bar's stop sends it with its length, its cancel drops it), otherwise
 * Send sends the text. Recording starts once the audio permission is held.
 */
@Composable
private fun ChatInputRow(viewModel: SingleChatListViewModel) {
    val recorder = rememberAudioRecorderController()
    // collectAsState is called without an initial value, which requires isRecording to be a
    // StateFlow.
    val isRecording by recorder.isRecording.collectAsState()
    var elapsedSeconds by remember { mutableStateOf(0) }
    var launchRecord by remember { mutableStateOf(false) }
    var askAudioPermission by remember { mutableStateOf(false) }
    val permissionsManager = createPermissionsManager(object : PermissionCallback {
        // Every result clears askAudioPermission, which ends the repeated requests below.
        // Recording starts only on GRANTED, whatever permission type is reported.
        override fun onPermissionStatus(permissionType: PermissionType, status: PermissionStatus) {
            askAudioPermission = false
            if (status == PermissionStatus.GRANTED) recorder.startRecording()
        }
    })
    // Keyed on isRecording, so each change restarts the effect and resets the counter to 0. While
    // recording, the counter reads 0, then 1 after 1000 ms, 2 after 2000 ms, and so on. When
    // recording stops, the loop exits at once.
    LaunchedEffect(isRecording) {
        elapsedSeconds = 0
        while (isRecording) {
            delay(1000)
            elapsedSeconds += 1
        }
    }
    // The flag is set by a tap and consumed here during composition. Clearing it right away makes
    // the check run once per tap. The check uses isPermissionGrantedAndroid, and a denial only
    // sets askAudioPermission.
    if (launchRecord) {
        permissionsManager.isPermissionGrantedAndroid(PermissionType.audio) { granted ->
            if (granted) recorder.startRecording() else askAudioPermission = true
        }
        launchRecord = false
    }
    // askAudioPermission stays true until the callback above clears it. Until a result arrives,
    // askPermission is called again on every recomposition.
    if (askAudioPermission) permissionsManager.askPermission(PermissionType.audio)
    Row(verticalAlignment = Alignment.CenterVertically) {
        if (isRecording) {
            // Stop copies elapsedSeconds before stopping, so the clip is sent with the count shown
            // at the tap. Cancel stops with a callback that ignores the bytes and file name.
            ChatRecordingBar(
                elapsedSeconds,
                Modifier.weight(1f).padding(horizontal = 12.dp),
                onStopClick = {
                    val seconds = elapsedSeconds
                    recorder.stopRecording { bytes, fileName -> viewModel.sendAudioMessage(bytes, fileName, seconds) }
                },
                onDeleteClick = { recorder.stopRecording { _, _ -> } }
            )
        } else {
            Box {
                Image(painterResource(Res.drawable.ic_chat_camera), contentDescription = "Camera", modifier = Modifier.size(46.dp))
                // The picker is stacked over the camera icon at the same 46 dp size, so a tap on
                // the icon reaches the picker. Its first callback value is not used.
                LocalImagePicker(modifier = Modifier.size(46.dp)) { _, fileName, bytes -> viewModel.sendImageMessage(bytes, fileName) }
            }
            // The field reads and writes viewModel.currentMessageTyped directly, with no
            // sanitizing in this row.
            TextField(
                value = viewModel.currentMessageTyped,
                onValueChange = { viewModel.currentMessageTyped = it },
                modifier = Modifier.weight(1f)
            )
            // Empty or whitespace-only text shows the mic. Anything else shows Send.
            if (viewModel.currentMessageTyped.isBlank()) {
                Image(
                    painterResource(Res.drawable.ic_mic), contentDescription = "Record voice",
                    modifier = Modifier.size(46.dp).clickable { launchRecord = true }
                )
            } else {
                // sendAMessage takes no argument, so it works from whatever currentMessageTyped
                // holds at the moment of the tap.
                TextButton(onClick = { viewModel.sendAMessage() }) { Text("Send") }
            }
        }
    }
}
