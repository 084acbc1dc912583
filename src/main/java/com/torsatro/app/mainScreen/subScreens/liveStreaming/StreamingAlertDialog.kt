/*
 * Shows a modal warning before the user enters a live stream, with the host's image, a title, a
 * message, the number of tokens the stream needs, and two buttons. The caller passes in the stream
 * and two callbacks. onProceed runs only from the primary button. onDismiss runs from the close
 * icon, the cancel button and a back press. The dialog keeps no state of its own, so the caller
 * must stop composing it after either callback for it to close.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.MainButtonGuest
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.headingColor
import com.torsatro.app.theme.mainGradient
import com.torsatro.app.theme.textColor0B0B0B
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close
import torsatro.composeapp.generated.resources.ic_placeholder
import torsatro.composeapp.generated.resources.streaming_alert
import torsatro.composeapp.generated.resources.streaming_alert_message
import torsatro.composeapp.generated.resources.token
import torsatro.composeapp.generated.resources.proceed_and_enter
import torsatro.composeapp.generated.resources.cancel

/**
 * Only the token count is shown here; nothing in this function checks or spends tokens, so
 * whatever happens on entry is up to onProceed.
 */
@Composable
fun StreamingAlertDialog(
    stream: LiveStream,
    onDismiss: () -> Unit,
    onProceed: () -> Unit,

    ) {

    // A blank result from handleNull is shown as 0. For example, "" or "  " becomes "0", while
    // "25" stays "25". The value is worked out again on every recomposition.
    val tokenRequired = stream.tokenRequired.handleNull().ifBlank { "0" }
    // Tapping outside the dialog does nothing, because dismissOnClickOutside is false. A back
    // press still calls onDismiss, the same as the close icon and the cancel button, so the caller
    // cannot tell these three apart.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
        )
    ) {
        // clip comes before background so that the gradient follows the 18dp rounded corners. The
        // Box lets the close icon sit over the top-right corner of the Column without moving the
        // Column's layout.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .background(mainGradient)
        ) {
            // Close (top-right)
            Image(
                painter = painterResource(Res.drawable.ic_close),
                contentDescription = "Close",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .size(22.dp)
                    .clickable { onDismiss() }
            )

            // Children stack in a fixed order and are centred horizontally. The spacer heights
            // between them set the vertical gaps.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Host avatar with border
                LocalNetworkImage(
                    modifier = Modifier
                        .size(88.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .border(2.dp, headingColor, RoundedCornerShape(14.dp)),
                    url = stream.hostImage ?: "",
                    contentScale = ContentScale.Crop,
                    placeholder = Res.drawable.ic_placeholder
                )

                Spacer(Modifier.height(16.dp))

                // Title
                Text(
                    text = stringResource(Res.string.streaming_alert),
                    color = white,
                    textAlign = TextAlign.Center,
                    style = bold(TextSize16())
                )

                Spacer(Modifier.height(10.dp))

                // Message
                Text(
                    text = stringResource(Res.string.streaming_alert_message),
                    style = TextSize14(),
                    color = white.copy(alpha = 0.92f),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 8.dp)
                )

                Spacer(Modifier.height(16.dp))

                // Token pill

                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(100.dp))
                        .background(white)
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                ) {
                    // The label is the count, a space, then the localized token string. For
                    // example, a tokenRequired of "25" renders as 25, a space, and that resource.
                    Text(
                        text = "$tokenRequired ${stringResource(Res.string.token)}",
                        style = bold(TextSize14()),
                        color = textColor0B0B0B
                    )
                }

                // The larger 22dp gap separates the information above from the two full-width
                // buttons below, which both use buttonHeight.
                Spacer(Modifier.height(22.dp))

                // Primary CTA
                MainButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(buttonHeight),
                    heading = stringResource(Res.string.proceed_and_enter),
                    clicked = { onProceed() },
                )

                // The ghost-style cancel button calls onDismiss, not a separate cancel callback.
                Spacer(Modifier.height(10.dp))

                // Secondary ghost CTA
                MainButtonGuest(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(buttonHeight),
                    heading = stringResource(Res.string.cancel),
                    clicked = { onDismiss() },
                )
            }
        }
    }
}
