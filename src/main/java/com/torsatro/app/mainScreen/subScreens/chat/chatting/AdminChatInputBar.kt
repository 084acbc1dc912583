/*
 * Builds the admin chat's bottom input area as one composable that keeps its own local state for
 * the typed text, the recording timer and two one-shot flags that drive the audio-permission flow.
 * The send button sends the text when it holds non-blank text; otherwise it sets launchRecord,
 * which the next composition turns into a platform-specific permission check before recording
 * starts. While recording, a timer coroutine counts seconds and a recording bar replaces the text
 * row; stopping hands the bytes, file name and counted seconds to the view model. A reply preview
 * above the row reads and clears the view model's reply fields, and picked images go straight to
 * the view model.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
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
import com.torsatro.app.getPlatform
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.chat.sanitizeChatComment
import com.torsatro.app.common.extensionFunctions.LocalImagePicker
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.shared.PermissionCallback
import com.torsatro.app.shared.PermissionStatus
import com.torsatro.app.shared.PermissionType
import com.torsatro.app.shared.createPermissionsManager
import com.torsatro.app.shared.audio.rememberAudioRecorderController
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
import torsatro.composeapp.generated.resources.ic_mic
import torsatro.composeapp.generated.resources.ic_send
import torsatro.composeapp.generated.resources.photo
import torsatro.composeapp.generated.resources.vector_notification
import torsatro.composeapp.generated.resources.voice_message

/*
 * Message input row of the admin chat: reply preview, voice recording
 * controls, text field and the send or record button.
 */
@Composable
fun AdminChatInputBar(
    focusRequester: FocusRequester,
    dashboardViewModel: DashboardViewModel,
    onlineChatAdminListViewModel: OnlineChatAdminListViewModel
) {
    // Single source of truth for the field's text and selection; message below is re-derived from
    // it on every recomposition, so the placeholder and the send/mic choice follow it.
    var textFieldValue by remember { mutableStateOf(TextFieldValue()) }
    val message = textFieldValue.text
    val audioRecorder = rememberAudioRecorderController()
    // Starts as false until the recorder's flow emits, so the first frame always shows the text
    // row and the mic button.
    val isRecording by audioRecorder.isRecording.collectAsState(false)
    // Seconds shown on the recording bar and sent with a finished voice message; only the
    // LaunchedEffect below writes it.
    var recordingElapsedSeconds by remember { mutableStateOf(0) }
    // One-shot flag set by the mic tap and cleared in the same composition pass that acts on it,
    // so each tap triggers at most one permission check.
    var launchRecord by remember { mutableStateOf(false) }
    // Set from the Android permission callback when audio is not granted, so the permission
    // request is made in a later composition instead of inside that callback.
    var requestAudioPermission by remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val permissionsManager = createPermissionsManager(
        object : PermissionCallback {
            // Only an audio grant starts recording, which lets an approved permission dialog
            // continue straight into a recording without a second tap; other types and denials are
            // ignored.
            override fun onPermissionStatus(permissionType: PermissionType, status: PermissionStatus) {
                if (permissionType == PermissionType.audio && status == PermissionStatus.GRANTED) {
                    audioRecorder.startRecording()
                }
            }
        }
    )
    // Keyed on isRecording, so a change cancels the running counting loop and starts a new pass;
    // the endless loop ends only through that cancellation.
    LaunchedEffect(isRecording) {
        if (isRecording) {
            // The count starts at 0 and rises by one after each 1000 ms delay, so after about
            // seven seconds the bar shows 7.
            var s = 0
            while (true) {
                recordingElapsedSeconds = s
                delay(1000)
                s += 1
            }
        } else {
            // Resets the counter when recording ends, so the next recording starts from 0.
            recordingElapsedSeconds = 0
        }
    }
    if (launchRecord) {
        // On iOS the permission state is checked synchronously and, if audio is not granted, the
        // system request is made directly; the callback above then starts recording once it is
        // granted.
        if (getPlatform().isIOS()) {
            if (permissionsManager.isPermissionGranted(PermissionType.audio)) {
                audioRecorder.startRecording()
            } else {
                permissionsManager.askPermission(PermissionType.audio)
            }
        } else {
            // On Android the check reports through a callback, and a refusal is routed through
            // requestAudioPermission.
            permissionsManager.isPermissionGrantedAndroid(PermissionType.audio) { granted ->
                if (granted) {
                    audioRecorder.startRecording()
                } else {
                    requestAudioPermission = true
                }
            }
        }
        // Cleared after either branch has run, so this block does nothing more until the next mic
        // tap sets the flag again.
        launchRecord = false
    }
    if (requestAudioPermission) {
        permissionsManager.askPermission(PermissionType.audio)
        requestAudioPermission = false
    }

    // Sends the typed text and clears the input field.
    fun sendCurrentMessage(text: String) {
        // currentMessageTyped is set before sendAMessage is called. Resetting textFieldValue
        // afterwards empties message, so the button goes back to the mic icon.
        onlineChatAdminListViewModel.currentMessageTyped = text
        onlineChatAdminListViewModel.sendAMessage()
        textFieldValue = TextFieldValue()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
            .padding(WindowInsets.navigationBars.only(WindowInsetsSides.Bottom).asPaddingValues()),
        verticalArrangement = Arrangement.Center
    ) {
        // Shown while the view model's showReply flag is true; the close icon below is the only
        // place here that clears it.
        if (onlineChatAdminListViewModel.showReply) {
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
                // The zero width plus weight makes this column take whatever room the thumbnail
                // and close icon leave, so long reply text wraps instead of pushing them off the
                // row.
                Column(modifier = Modifier.width(0.dp).weight(1f)) {
                    androidx.compose.material3.Text(
                        text = dashboardViewModel.toolBarViewModel?.chatSellerTitle ?: "",
                        color = white,
                        style = bold(TextSize14())
                    )
                    // The type is compared in lowercase, so "Text" and "TEXT" both show the quoted
                    // text. A message of "audio" type shows the voice-message label with its
                    // formatted duration in parentheses. Any other type, or a null reply, falls
                    // through to the photo label.
                    val replyText = if (onlineChatAdminListViewModel.replyMessage?.messageType?.lowercase() == "text") {
                        onlineChatAdminListViewModel.replyMessage?.message ?: ""
                    } else if (onlineChatAdminListViewModel.replyMessage?.messageType?.lowercase() == "audio") {
                        stringResource(Res.string.voice_message)+" ("+onlineChatAdminListViewModel.replyMessage?.totalDuration?.let {
                            formatDurationToTime(
                                it
                            )
                        }+")"
                    } else {
                        stringResource(Res.string.photo)
                    }
                    androidx.compose.material3.Text(
                        text = replyText,
                        color = white,
                        style = TextSize14(),
                        lineHeight = 17.sp
                    )
                }

                // Uses the reply's filePath, or an empty URL when the reply has none.
                LocalNetworkImageWithoutPlaceholder(
                    modifier = Modifier
                        .size(50.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    url = onlineChatAdminListViewModel.replyMessage?.filePath ?: "",
                    contentScale = ContentScale.Crop
                )

                Image(
                    painter = painterResource(Res.drawable.vector_notification),
                    "",
                    modifier = Modifier.clickable(interactionSource = null, indication = null) {
                        // Clears both the flag and the stored reply, so a later reply preview does
                        // not show this message again.
                        onlineChatAdminListViewModel.showReply = false
                        onlineChatAdminListViewModel.replyMessage = null
                    })
            }
        }

        // The send icon is turned 180 degrees in right-to-left layouts so that it points along the
        // reading direction; the mic icon is never rotated.
        val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
        val backRotation = if (isRtl) 180f else 0f

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The height can grow from 53 to 160 dp, so multi-line text expands the box up to that
            // limit.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 53.dp, max = 160.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color(0xFFB64A2B))
                    .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
                contentAlignment = Alignment.CenterStart
            ) {
                // While recording, the recording bar replaces the camera button and the text
                // field; the typed text stays in textFieldValue and reappears after recording
                // ends.
                if (isRecording) {
                    // onStopClick copies the counter into seconds at tap time, so the duration
                    // sent is the value shown when the user stopped; for example, stopping at 12
                    // sends 12. onDeleteClick stops the recording with a callback that ignores the
                    // bytes, so nothing is sent.
                    ChatRecordingBar(
                        elapsedSeconds = recordingElapsedSeconds,
                        onStopClick = {
                            val seconds = recordingElapsedSeconds
                            audioRecorder.stopRecording { bytes, fileName ->
                                onlineChatAdminListViewModel.sendAudioMessage(bytes, fileName, seconds)
                            }
                        },
                        onDeleteClick = {
                            audioRecorder.stopRecording { _, _ -> }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp)
                    )
                } else{
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Spacer(modifier = Modifier.width(4.dp))

                        // The picker is laid over the camera icon at the same 46 dp size, so a tap
                        // on the icon opens the picker. The picker's first argument is ignored,
                        // and the bytes and file name are sent as an image message at once.
                        Box {
                            Image(
                                painter = painterResource(Res.drawable.ic_chat_camera),
                                contentDescription = "Camera",
                                modifier = Modifier.size(46.dp)
                            )
                            LocalImagePicker(
                                modifier = Modifier.size(46.dp)
                            ) { _, fileName, fileByteArray ->
                                onlineChatAdminListViewModel.sendImageMessage(fileByteArray, fileName)
                            }
                        }

                        Spacer(modifier = Modifier.width(5.dp))

                        // Each edit passes through sanitizeChatComment with the view model's
                        // sharedPreferenceManager. The sanitized value is stored both locally and
                        // in currentMessageTyped, so both always hold the cleaned text.
                        BasicTextField(
                            value = textFieldValue,
                            onValueChange = { newValue ->
                                val sanitized = newValue.sanitizeChatComment(onlineChatAdminListViewModel.sharedPreferenceManager)
                                textFieldValue = sanitized
                                onlineChatAdminListViewModel.currentMessageTyped = sanitized.text
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = 16.dp)
                                .padding(vertical = 4.dp)
                                .focusRequester(focusRequester),
                            textStyle = TextStyle(
                                color = Color.White,
                                fontSize = 14.sp
                            ),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(onDone = { keyboardController?.hide() }),
                            decorationBox = { innerTextField ->
                                Box(
                                    modifier = Modifier.fillMaxWidth(),
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    // The placeholder is hidden as soon as any character is
                                    // present, even whitespace. So for "  " the placeholder
                                    // disappears while the button still shows the mic, because
                                    // that check uses isNotBlank.
                                    if (message.isEmpty()) {
                                        Text(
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

            // The button is disabled during recording, so a second recording cannot be started;
            // the recording bar stops and sends the recording, or cancels it.
            Spacer(modifier = Modifier.width(8.dp))

            // Send / Mic icon
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        enabled = !isRecording
                    ) {
                        // Whitespace-only text counts as empty here: a tap on "  " starts the
                        // recording flow instead of sending.
                        if (message.isNotBlank()) {
                            sendCurrentMessage(message)
                        } else {
                            launchRecord = true
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // Uses the same isNotBlank test as the click handler, so the icon and its content
                // description always match what a tap will do.
                val hasText = message.isNotBlank()
                Image(
                    painter = if (hasText) painterResource(Res.drawable.ic_send) else painterResource(Res.drawable.ic_mic),
                    contentDescription = if (hasText) "Send message" else "Record voice",
                    modifier = Modifier.then(if (hasText) Modifier.rotate(backRotation) else Modifier)
                )
            }
        }
    }
}
