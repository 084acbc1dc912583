/*
 * Renders the group chat input bar: an optional reply preview, a camera picker, a sanitized
 * multi-line text field, an optional gift button, and one action button that either sends text or
 * starts a voice recording. A mic tap sets a one-shot flag. The next composition checks audio
 * permission and either starts the recorder directly or asks for permission, and a granted result
 * reaches the recorder through the permission callback. The recorder's isRecording flow keys a
 * coroutine that counts elapsed seconds. While it counts, ChatRecordingBar replaces the camera and
 * text field, and stopping it sends the audio with that count. Text state lives in a remembered
 * TextFieldValue that is mirrored into the view model on every edit, while reply state lives in
 * the view model's showReply and replyMessage fields.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.chat.sanitizeChatComment
import com.torsatro.app.common.extensionFunctions.LocalImagePicker
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.chat.chatting.ChatRecordingBar
import com.torsatro.app.mainScreen.subScreens.chat.chatting.formatDurationToTime
import com.torsatro.app.platform
import com.torsatro.app.shared.PermissionCallback
import com.torsatro.app.shared.PermissionStatus
import com.torsatro.app.shared.PermissionType
import com.torsatro.app.shared.audio.rememberAudioRecorderController
import com.torsatro.app.shared.createPermissionsManager
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.hyy
import torsatro.composeapp.generated.resources.ic_chat_camera
import torsatro.composeapp.generated.resources.ic_gift_chatting
import torsatro.composeapp.generated.resources.ic_mic
import torsatro.composeapp.generated.resources.ic_send
import torsatro.composeapp.generated.resources.photo
import torsatro.composeapp.generated.resources.vector_notification
import torsatro.composeapp.generated.resources.voice_message

/**
 * Stateful input bar for a group chat. Text, image, audio and reply-dismiss actions all go through
 * groupChattingListViewModel, dashboardViewModel only supplies the reply header title, and the gift
 * tap is handed back to the caller through onGiftClicked.
 */
@Composable
fun ChatInputBar(
    focusRequester: FocusRequester,
    dashboardViewModel: DashboardViewModel,
    groupChattingListViewModel: GroupChattingListViewModel,
    onGiftClicked: () -> Unit,
    showGiftIcon: Boolean = true
) {
    // Remembered locally so cursor and selection survive recomposition. The plain text is read
    // into text on each recomposition and drives the placeholder, the send/mic icon and the click
    // branch.
    var textFieldValue by remember { mutableStateOf(TextFieldValue()) }
    val text = textFieldValue.text
    val audioRecorderController = rememberAudioRecorderController()

    // Starts as false until the recorder's flow emits, so the text row is shown first.
    val isRecording by audioRecorderController.isRecording.collectAsState()
    // Drives ChatRecordingBar and is also the duration passed to sendAudioMessage when recording
    // stops.
    var recordingElapsedSeconds by remember { mutableStateOf(0) }
    // One-shot flag set by a mic tap and consumed in the composition body below, where it is reset
    // to false once the permission check has been started.
    var launchRecord by remember {
        mutableStateOf(false)
    }
    // One-shot flag set when the Android check reports audio is not granted. It is consumed on a
    // later composition, which shows the permission request once.
    var requestPermission by remember {
        mutableStateOf(false)
    }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Recreated on every recomposition. It only starts the recorder for a GRANTED audio result and
    // ignores other permission types and statuses.
    val permissionCallback = object : PermissionCallback {
        override fun onPermissionStatus(
            permissionType: PermissionType,
            status: PermissionStatus
        ) {
            if (permissionType == PermissionType.audio && status == PermissionStatus.GRANTED) {
                audioRecorderController.startRecording()
            }
        }
    }

    // Permission results from askPermission are delivered to permissionCallback, which is how a
    // grant after a prompt starts recording.
    val permissionManager = createPermissionsManager(permissionCallback)
    val showRecordingDuration = isRecording

    // Counts recording seconds while recording is active and resets the counter otherwise.
    LaunchedEffect(showRecordingDuration) {
        // The effect restarts whenever recording flips. When it is off, the counter resets to 0
        // and the effect ends. When it is on, the loop publishes 0 at once, 1 after one second, 2
        // after two, and so on, until the key changes or the bar leaves composition and cancels
        // the delay. For example, after 3.5 seconds the bar shows 3.
        if (!isRecording) {
            recordingElapsedSeconds = 0
            return@LaunchedEffect
        }
        var elapsed = 0
        while (true) {
            recordingElapsedSeconds = elapsed
            delay(1000)
            elapsed += 1
        }
    }

    // Runs in the composition body rather than an effect. Clearing launchRecord at the end stops
    // the next recomposition from repeating the check.
    if (launchRecord) {
        // On iOS the grant is checked directly. If audio is not granted, askPermission prompts the
        // user, and the callback starts recording if access is then granted.
        if (platform.isIOS()) {
            if (permissionManager.isPermissionGranted(PermissionType.audio)) {
                audioRecorderController.startRecording()
            } else {
                permissionManager.askPermission(PermissionType.audio)
            }
        } else {

            // On Android the answer arrives through this lambda. A denial does not prompt here but
            // sets requestPermission for the block below.
            permissionManager.isPermissionGrantedAndroid(PermissionType.audio) { value ->

                if (value) {
                    audioRecorderController.startRecording()
                } else {
                    requestPermission = true
                }

            }
        }

        launchRecord = false
    }

    // Prompts once and clears the flag. A granted answer comes back through permissionCallback,
    // which starts the recorder.
    if (requestPermission) {
        permissionManager.askPermission(PermissionType.audio)
        requestPermission = false
    }

    // Sends the typed text and clears the input field.
    fun sendCurrentMessage(viewModel: GroupChattingListViewModel, currentMessage: String) {
        viewModel.currentMessageTyped = currentMessage
        viewModel.sendAMessage()
        textFieldValue = TextFieldValue()
        viewModel.currentMessageTyped = ""
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .padding(
                WindowInsets.navigationBars
                    .only(WindowInsetsSides.Bottom)
                    .asPaddingValues()
            ),
        verticalArrangement = Arrangement.Center
    ) {
        // The reply strip appears only while the view model's showReply is true. Its content comes
        // from replyMessage, which may be null, so every field falls back to an empty string or a
        // label.
        if (groupChattingListViewModel.showReply) {
            Row(
                modifier = Modifier
                    .padding(bottom = 5.dp)
                    .fillMaxWidth()
                    .heightIn(min = 56.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFFB64A2B), RoundedCornerShape(10.dp))
                    .border(1.dp, mainButtonGradient, RoundedCornerShape(10.dp))
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Falls back to an empty title when toolBarViewModel or its chatSellerTitle is
                    // null.
                    Text(
                        text = dashboardViewModel.toolBarViewModel?.chatSellerTitle ?: "",
                        style = bold(TextSize14()),
                        color = white
                    )

                    // The type is lowercased before matching, so "Text" and "text" both show the
                    // message body. Audio shows the voice message label plus the formatted total
                    // duration in parentheses. Any other type, including a null replyMessage,
                    // shows the photo label.
                    Text(
                        text = when (groupChattingListViewModel.replyMessage?.messageType?.lowercase()) {
                            "text" -> groupChattingListViewModel.replyMessage?.message ?: ""
                            "audio" -> stringResource(Res.string.voice_message) + " (${groupChattingListViewModel.replyMessage?.totalDuration?.let { formatDurationToTime(it) }})"
                            else -> stringResource(Res.string.photo)
                        },
                        style = TextSize14(),
                        lineHeight = 17.sp,
                        color = white
                    )
                }

                // Thumbnail of the replied message's file. A missing replyMessage or path is
                // passed as an empty model.
                LocalNetworkImageWithoutPlaceholder(
                    modifier = Modifier
                        .size(50.dp)
                        .clip(RoundedCornerShape(8.dp)),

                    url = groupChattingListViewModel.replyMessage?.filePath ?: "",
                    contentScale = ContentScale.Crop
                )

                // Dismissing clears both showReply and replyMessage, so a reopened strip never
                // shows the previous reply.
                Image(
                    painter = painterResource(Res.drawable.vector_notification),
                    contentDescription = "",
                    modifier = Modifier.clickable(interactionSource = null, indication = null) {
                        groupChattingListViewModel.showReply = false
                        groupChattingListViewModel.replyMessage = null
                    }
                )
            }
        }

        // In right-to-left layouts the send icon is turned 180 degrees so it points in the reading
        // direction. The mic icon is never rotated.
        val isRTL = LocalLayoutDirection.current == LayoutDirection.Rtl
        val rotationDegrees = if (isRTL) 180f else 0f

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The box grows with multi-line text between 53 and 160 dp, and it takes all width
            // left over by the gift and action buttons.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 53.dp, max = 160.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFFB64A2B))
                    .border(
                        width = 1.dp,
                        brush = mainButtonGradient,
                        shape = RoundedCornerShape(16.dp)
                    ),
                contentAlignment = Alignment.CenterStart
            ) {
                // While recording, the bar replaces the camera and text field. On stop,
                // stopRecording runs first and its result is sent together with the current second
                // count, and then the counter is zeroed.
                if (showRecordingDuration) {
                    ChatRecordingBar(
                        elapsedSeconds = recordingElapsedSeconds,
                        onStopClick = {
                            val seconds = recordingElapsedSeconds
                            audioRecorderController.stopRecording { bytes, fileName ->
                                groupChattingListViewModel.sendAudioMessage(bytes, fileName, seconds)
                            }
                            recordingElapsedSeconds = 0
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp)
                    )
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Spacer(Modifier.width(4.dp))
                        // The picker is stacked over the camera icon at the same 46 dp size, so a
                        // tap on the icon reaches the picker. The picked bytes and name are sent
                        // as an image message, and the picker's first value is ignored.
                        Box(contentAlignment = Alignment.TopStart) {
                            Image(
                                painter = painterResource(Res.drawable.ic_chat_camera),
                                contentDescription = "Camera",
                                modifier = Modifier.size(46.dp)
                            )
                            LocalImagePicker(modifier = Modifier.size(46.dp)) { _, name, bytes ->
                                groupChattingListViewModel.sendImageMessage(bytes, name)
                            }
                        }
                        Spacer(Modifier.width(5.dp))
                        // Every edit is passed through sanitizeChatComment together with the view
                        // model's shared preference manager. The sanitized value is both stored
                        // locally and pushed to the view model, so raw input is never kept. The
                        // Done action only hides the keyboard and does not send.
                        BasicTextField(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 16.dp)
                                .padding(vertical = 4.dp)
                                .focusRequester(focusRequester),
                            value = textFieldValue,
                            onValueChange = {
                                val sanitizedValue = it.sanitizeChatComment(
                                    groupChattingListViewModel.sharedPreferenceManager
                                )
                                textFieldValue = sanitizedValue
                                groupChattingListViewModel.currentMessageTyped = sanitizedValue.text
                            },
                            textStyle = TextStyle(
                                color = Color.White,
                                fontSize = 14.sp
                            ),
                            keyboardOptions = KeyboardOptions(
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    keyboardController?.hide()
                                }
                            ),
                            singleLine = false,
                            decorationBox = { innerTextField ->
                                Box(
                                    modifier = Modifier.fillMaxWidth(),
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    // The placeholder is drawn under the inner field only while
                                    // the text is empty.
                                    if (text.isEmpty()) {
                                        androidx.compose.material.Text(
                                            text = stringResource(Res.string.hyy),
                                            color = Color.White.copy(alpha = 0.6f),
                                            fontSize = 14.sp
                                        )
                                    }
                                    innerTextField()
                                }
                            }
                        )
                    }
                }
            }

            // The gift button and its spacer are dropped entirely when showGiftIcon is false.
            if (showGiftIcon) {
                Spacer(Modifier.width(8.dp))
                Box(
                    modifier = Modifier
                        .size(50.dp)
                        .clickable(interactionSource = null, indication = null) { onGiftClicked() },
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(Res.drawable.ic_gift_chatting),
                        contentDescription = "Gift",
                    )
                }
            }

            Spacer(Modifier.width(8.dp))
            // Taps are disabled while recording, so a second recording cannot start on top of the
            // first. Text that is not blank is sent. Empty or whitespace-only text instead sets
            // launchRecord, which starts the permission and recording sequence.
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        enabled = !showRecordingDuration
                    ) {
                        if (text.isNotBlank()) {
                            sendCurrentMessage(groupChattingListViewModel, text)
                        } else {
                            launchRecord = true
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // Shows the send icon for any non-blank text and the mic icon otherwise, and
                // rotation is applied only to the send icon.
                Image(
                    painter = if (text.isNotBlank()) {
                        painterResource(Res.drawable.ic_send)
                    } else {
                        painterResource(Res.drawable.ic_mic)
                    },
                    contentDescription = if (text.isNotBlank()) "Send message" else "Record voice",
                    modifier = if (text.isNotBlank()) {
                        Modifier.rotate(rotationDegrees)
                    } else {
                        Modifier
                    }
                )
            }
        }
    }
}
