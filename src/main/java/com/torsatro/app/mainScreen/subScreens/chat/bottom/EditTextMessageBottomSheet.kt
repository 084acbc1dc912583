/*
 * Shows a full-width modal bottom sheet where the user edits the text of a chat message and sends
 * it. The caller owns the message string. Each edit is passed through sanitizeChatComment, kept in
 * local TextFieldValue state and reported through onMessageChange, while an effect copies outside
 * changes of message back into the field. Sending, from either the keyboard's Send action or the
 * send icon, sanitizes the current text again and calls sendMessage only when the result is not
 * blank, then clears both the local and the caller's text. Dismissing the sheet or tapping the
 * close icon only calls close, and sending does not hide the sheet.
 */
package com.torsatro.app.mainScreen.subScreens.chat.bottom

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsatro.app.common.chat.sanitizeChatComment
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

import kotlinx.coroutines.delay

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.edit_message
import torsatro.composeapp.generated.resources.hyy
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_send

/**
 * The message parameter seeds the field, and the caller is expected to pass back what
 * onMessageChange reports so the two stay equal. close must take the sheet out of composition,
 * because the sheet never hides itself.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun EditTextMessageBottomSheet(
    message: String,
    onMessageChange: (String) -> Unit,
    commonLoading: CommonLoading,
    sendMessage: (String) -> Unit, modifier: Modifier = Modifier, close: () -> Unit,
    onKeyboardHide: () -> Unit = {}
) {
    // Remembered so the same requester survives recomposition; it is attached to the text field
    // below and used by the opening effect.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Resolved from Koin and handed to both forms of sanitizeChatComment: the per-edit one on
    // TextFieldValue and the send-time one on strings.
    val sharedPreferenceManager = koinInject<SharedPreferenceManager>()
    val minHeight = 53.dp
    val maxHeight = 120.dp
    var lineCount by remember { mutableIntStateOf(1) }

    // Skipping the partial state makes the sheet open straight to full height instead of stopping
    // halfway.
    val state = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The remember block has no key, so it reads message only on first composition and later
    // values arrive through the effect below. The caret starts at the end: for "hello" the
    // selection is TextRange(5), after the final character.
    var textFieldValueState by remember {
        mutableStateOf(
            TextFieldValue(
                text = message,
                selection = TextRange(message.length)
            )
        )
    }

    // Keep the field in sync when the message is changed from outside
    LaunchedEffect(message) {
        // When the new message is only the echo of this field's own onMessageChange, the texts are
        // equal and nothing is reset. Without this check, editing in the middle of "hello" would
        // make every keystroke throw the caret to the end.
        if (textFieldValueState.text != message) {
            textFieldValueState = TextFieldValue(
                text = message,
                selection = TextRange(message.length)
            )
        }
    }

    // Focus the field and open the keyboard once the sheet has appeared
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once each time the sheet enters composition. The 300 ms
        // pause gives the sheet time to appear before focus is requested, and show is skipped when
        // there is no keyboard controller.
        delay(300)
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    // The container is transparent, square and has no drag handle, so everything visible comes
    // from the inner Box. Tapping the scrim or pressing back only reports close and does not
    // change any state here.
    ModalBottomSheet(
        onDismissRequest = {
            close()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = state,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        // The same 16 dp rounded shape is used for clip and border, so the background image is cut
        // to the bordered corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxWidth()
                .padding(horizontal = 10.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp))
        ) {
            // matchParentSize sizes the image from the Box after the Column is measured, so the
            // picture fills the card without setting its size.
            Image(
                painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // Scrolling keeps the header and field reachable when the keyboard leaves little
            // vertical room.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.height(10.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "${stringResource(Res.string.edit_message)}",
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = TextSize22().bold()
                    )
                    // The close icon reacts to taps without a ripple because indication is null.
                    Image(
                        painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                close()
                            }
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A width of zero plus weight 1 gives the field all the width left after the 8
                    // dp spacer and the 50 dp send button. heightIn lets it grow from 53 dp up to
                    // 160 dp as lines are added.
                    Box(
                        modifier = Modifier
                            .width(0.dp)
                            .weight(1f)
                            .heightIn(53.dp, 160.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(Color(0xFFB64A2B))
                            .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Spacer(modifier = Modifier.width(10.dp))

                            BasicTextField(
                                value = textFieldValueState,
                                onValueChange = { newValue ->
                                    val next = newValue.sanitizeChatComment(sharedPreferenceManager)
                                    textFieldValueState = next
                                    onMessageChange(next.text)
                                },
                                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                                keyboardActions = KeyboardActions(
                                    onSend = {
                                        val outgoing = sharedPreferenceManager.sanitizeChatComment(textFieldValueState.text)
                                        if (outgoing.isNotBlank()) {
                                            sendMessage(outgoing)
                                            // The empty TextFieldValue puts the caret at 0.
                                            // Reporting "" keeps the caller's message equal, so
                                            // the sync effect then finds nothing to change.
                                            textFieldValueState = TextFieldValue("")
                                            onMessageChange("")
                                        }
                                    }
                                ),

                                singleLine = false,
                                textStyle = TextStyle(
                                    color = Color.White,
                                    fontSize = 14.sp
                                ),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(end = 16.dp)
                                    .padding(vertical = 4.dp)
                                    .focusRequester(focusRequester)
                            ) { innerTextField ->
                                Box(
                                    modifier = Modifier.fillMaxWidth(),
                                    contentAlignment = Alignment.CenterStart
                                ) {
                                    // The placeholder shows only for truly empty text; a field
                                    // holding just spaces hides it.
                                    if (textFieldValueState.text.isEmpty()) {
                                        androidx.compose.material.Text(
                                            "${stringResource(Res.string.hyy)}",
                                            color = Color.White.copy(alpha = 0.6f),
                                            fontSize = 14.sp
                                        )
                                    }

                                    // Drawn after the placeholder, so the live text and caret sit
                                    // on top of it in the same Box.
                                    innerTextField()
                                }
                            }
                        }
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    // A second way to send, with the same behaviour as the keyboard's Send action.
                    // The null interactionSource and indication mean a tap gives no ripple.
                    Box(
                        modifier = Modifier
                            .size(50.dp)
                            .clickable(
                                interactionSource = null,
                                indication = null
                            ) {
                                // The same steps as onSend: sanitize, skip blank results, send,
                                // then clear the local and caller text in that order.
                                val outgoing = sharedPreferenceManager.sanitizeChatComment(textFieldValueState.text)
                                if (outgoing.isNotBlank()) {
                                    sendMessage(outgoing)
                                    textFieldValueState = TextFieldValue("")
                                    onMessageChange("")
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Image(
                            painterResource(Res.drawable.ic_send),
                            contentDescription = "Send message"
                        )
                    }
                }

                // Bottom padding inside the scrolling column so the field does not touch the
                // card's lower border.
                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}
