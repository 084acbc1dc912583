/*
 * Shows a modal two-choice confirmation dialog: a bordered, rounded card with a cropped background
 * image, a title, the caller's message and a cancel/ok button pair, plus a 64.dp tick icon emitted
 * after the card. Each button turns onClick into a single Boolean answer. The dialog never closes
 * itself, since back press, outside taps and onDismissRequest do nothing. The caller has to stop
 * composing it once onClick fires, or it stays on screen.
 */
package com.torsatro.app.common.bottomSheets.profileDetailBottomSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.common.roundedShapeForInput
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.redBlackButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.are_you_sure_mic_user
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_tick_pop_up
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.remove_from_mic

// Confirmation dialog; reports cancel (false) or ok (true) through onClick.
@Composable
fun DeleteAlertMessageDialogCustom(
    message: String = stringResource(Res.string.are_you_sure_mic_user),
    onClick: (Boolean) -> Unit = {},
) {
    // onDismissRequest is empty and both dismiss flags are off, so the two buttons are the only
    // way out. Closing is left entirely to whoever owns the onClick callback.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {

        // Plain wrapper whose size comes from the card inside it; the tick row below is a separate
        // child of the dialog content, not of this box.
        Box(Modifier) {
            // Padding is applied before clip and border, so the 32.dp strip above the card stays
            // empty and unclipped while the rounded clip and gradient border wrap only the card.
            // That strip is where the upper half of the 64.dp tick icon can sit.
            Box(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .border(
                        width = 1.dp, brush = mainButtonGradient,
                        shape = RoundedCornerShape(size = 16.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // matchParentSize sizes the image to the box after the column has been measured,
                // so the background never makes the card larger than its text and buttons.
                // ContentScale.Crop fills that area and cuts off whatever overflows.
                Image(
                    painter = painterResource(Res.drawable.ic_gradient_back),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )
                Column(
                    Modifier
                        .padding(horizontal = 20.dp)
                        .padding(top = 15.dp, bottom = 20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Together with the column's 15.dp top padding, this puts 30.dp between the
                    // card's top edge and the title.
                    Spacer(modifier = Modifier.height(15.dp))
                    Text(
                        text = stringResource(Res.string.remove_from_mic),
                        color = Color(
                            0xFFFFD71A
                        ),
                        textAlign = TextAlign.Center,
                        style = bold(TextSize22())
                    )
                    // The full-width centred row lets a long message wrap inside the card width
                    // minus the column's 20.dp side padding on each edge.
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = message,
                            lineHeight = 21.sp,
                            color = white,
                            textAlign = TextAlign.Center,
                            style = TextSize16()
                        )
                    }
                    // Separates the message from the button row; the column's 20.dp bottom padding
                    // then closes the card below the buttons.
                    Spacer(modifier = Modifier.height(22.dp))
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Keying remember on onClick keeps one lambda across recompositions while
                        // the caller passes the same callback. A new onClick yields a new lambda,
                        // so the button never invokes a stale callback.
                        val cancel = remember(onClick) { { onClick.invoke(false) } }
                        // width(0.dp) with weight(1f) on both buttons splits the width left after
                        // the 10.dp spacer equally. For example, a 300.dp row gives each button
                        // 145.dp, whatever the label length. Null interactionSource and indication
                        // mean a tap shows no ripple or pressed state.
                        Box(
                            modifier = Modifier
                                .width(0.dp)
                                .weight(1f)
                                .height(buttonHeight)
                                .clip(roundedShapeForInput)
                                .background(redBlackButtonGradient, roundedShapeForInput)
                                .border(
                                    1.dp, mainButtonGradient, roundedShapeForInput
                                )
                                .clickable(
                                    interactionSource = null,
                                    indication = null,
                                    onClick = cancel
                                )
                        ) {
                            // fillMaxSize makes the label row cover the whole button, so the text
                            // is centred in both directions.
                            Row(
                                Modifier.fillMaxSize(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = stringResource(Res.string.cancel),
                                    color = white,
                                    style = bold(TextSize19())
                                )
                            }

                        }
                        Spacer(modifier = Modifier.width(10.dp))
                        // Same keying as the cancel lambda, so both buttons always report to the
                        // current onClick.
                        val ok = remember(onClick) { { onClick.invoke(true) } }
                        // The ok button fills with the gradient that borders the card and uses a
                        // solid border and dark label for contrast. Its size rules match the
                        // cancel button, so the pair stays symmetric.
                        Box(
                            modifier = Modifier
                                .width(0.dp)
                                .weight(1f)
                                .height(buttonHeight)
                                .clip(roundedShapeForInput)
                                .background(mainButtonGradient, roundedShapeForInput)
                                .border(
                                    1.dp, Color(0xFFFBCE2C), roundedShapeForInput
                                )
                                .clickable(
                                    interactionSource = null,
                                    indication = null,
                                    onClick = ok
                                )
                        ) {
                            Row(
                                Modifier.fillMaxSize(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = stringResource(Res.string.ok),
                                    color = Color(
                                        0xFF0B0B0B
                                    ),
                                    style = bold(TextSize19())
                                )
                            }

                        }
                    }
                }
            }
        }

        // This row is emitted after the card, so wherever the dialog's layout overlaps the two,
        // the icon draws on top. Top alignment keeps it at the upper edge, next to the card's
        // 32.dp top gap.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // The fixed 64.dp size is twice the card's 32.dp top padding, so a top-aligned icon
            // reaching down from the dialog's top would cover half the gap and half the card's
            // upper edge.
            Image(
                painter = painterResource(Res.drawable.ic_tick_pop_up),
                contentDescription = "",
                modifier = Modifier.size(64.dp)
            )
        }
    }
}
