/*
 * Renders the message input as a stateless bar: the caller owns the text, focus, reply or edit
 * flags and loading state, and every user action goes back out through a callback. Typed text
 * leaves through onTextChange and returns as text. The send button routes that text to the edit or
 * the send callback, and a picked image is handed on as its name and bytes.
 */
package com.torsatro.app.common.bottomSheets.sendTextBottomSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.extensionFunctions.LocalImagePicker
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.shared.chat.RoomChatModel
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.ic_chat_camera
import torsatro.composeapp.generated.resources.message
import torsatro.composeapp.generated.resources.send

/**
 * The room's message input: the message being replied to or edited, the text field, a picture
 * button and send. Send edits the message under edit, else sends the text.
 */
@Composable
fun SendTextMessageInputBar(
    text: String,
    onTextChange: (String) -> Unit,
    focusRequester: FocusRequester,
    isSending: CommonLoading,
    onSendMessage: (String) -> Unit,
    onEditMessage: (String) -> Unit,
    onSendImage: (String, ByteArray) -> Unit,
    modifier: Modifier = Modifier,
    onCloseMessageBar: () -> Unit,
    onClearReplyOrEdit: () -> Unit,
    setShowAlertDialog: (Boolean) -> Unit,
    showReply: Boolean,
    showEdit: Boolean,
    replyMessage: RoomChatModel?,
) {
    Column(modifier) {
        // The banner appears for replies and edits alike, and in both cases it shows
        // replyMessage's text. When that message or its text is null, the line is empty.
        if (showReply || showEdit) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The weight gives the text the width left over after the cancel button, and
                // maxLines keeps a long message to a single line.
                Text(replyMessage?.message.orEmpty(), color = Color.White, maxLines = 1, modifier = Modifier.weight(1f))
                TextButton(onClick = onClearReplyOrEdit) { Text(stringResource(Res.string.cancel)) }
            }
        }
        Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(36.dp)) {
                Image(painterResource(Res.drawable.ic_chat_camera), null, Modifier.size(36.dp))
                // The picker is laid over the camera icon at the same 36dp size, so it occupies
                // the icon's area. The first value it reports is dropped, and only the name and
                // bytes are passed on. Its dialog visibility is reported to setShowAlertDialog.
                LocalImagePicker(Modifier.matchParentSize(), onImageSourceDialogVisibilityChanged = setShowAlertDialog) { _, name, bytes ->
                    onSendImage(name, bytes)
                }
            }
            // The field is controlled: typed text shows only after the caller passes the value
            // from onTextChange back in as text.
            TextField(
                value = text,
                onValueChange = onTextChange,
                placeholder = { Text(stringResource(Res.string.message)) },
                modifier = Modifier.weight(1f).focusRequester(focusRequester).testTag("RoomMessageInput")
            )
            // The button is disabled while the request is loading, so a second tap cannot send
            // again. Only showEdit is checked, so editing wins when showReply is also set. The
            // text goes out untrimmed, even when it is blank.
            TextButton(enabled = isSending.apiCall !is UiState.Loading, onClick = { if (showEdit) onEditMessage(text) else onSendMessage(text) }) {
                Text(stringResource(Res.string.send))
            }
            TextButton(onClick = onCloseMessageBar) { Text("✕", color = Color.White) }
        }
    }
}
