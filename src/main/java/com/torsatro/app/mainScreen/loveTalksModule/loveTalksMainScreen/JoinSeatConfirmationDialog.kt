/*
 * Asks the user to confirm spending coins on a paid seat, and returns the answer through a single
 * Boolean callback. The dialog shows a bordered card with a title, a sentence built from localized
 * pieces around the price and a coin icon, and two equal-width buttons. A round seat badge is
 * composed after the card. The caller owns visibility: the dialog stays on screen while it is in
 * composition, so the callback has to stop composing it.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.common.roundedShapeForInput
import com.torsatro.app.theme.Medium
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
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.coins_to_join_this_seat
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.ic_coin_my_earnings
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_paid_seat
import torsatro.composeapp.generated.resources.join_seat_confirmation
import torsatro.composeapp.generated.resources.spend

// Confirmation dialog for joining a paid seat: shows the price with cancel and confirm buttons.
// onClick gets true on confirm, false on cancel or dismiss.
@Composable
fun JoinSeatConfirmationDialog(
    price: String,
    onClick: (Boolean) -> Unit = {}
) {

    // Back press triggers onDismissRequest and reports false, the same as Cancel. Tapping outside
    // is turned off, so a stray tap cannot decline. The callback defaults to a no-op, so a caller
    // that passes nothing gets a dialog whose buttons have no effect and that never closes itself.
    Dialog(
        onDismissRequest = { onClick(false) },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false
        )
    ) {
        Box {

            // The 32dp top offset is half of the badge's 64dp size, leaving room for the badge to
            // sit across the card's upper edge.
            Box(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp))
            ) {

                // matchParentSize sizes the background to the card that the Column measures,
                // without adding to that size. Crop fills the area, and the card's earlier clip
                // rounds the image corners to the 16dp shape.
                Image(
                    painter = painterResource(Res.drawable.ic_gradient_back),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )

                // The 40dp top padding plus the card's 32dp offset puts the title 72dp down, which
                // is 8dp below the bottom of the 64dp badge.
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp).padding(top = 40.dp, bottom = 20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title and the price share the same colour and the bold 22 style, which
                    // sets them apart from the white 16-size body text.
                    Text(
                        text = stringResource(Res.string.join_seat_confirmation),
                        color = Color(0xFFFFD71A),
                        textAlign = TextAlign.Center,
                        style = bold(TextSize22())
                    )

                    Spacer(modifier = Modifier.height(12.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The trailing space here, and the spaces around the price below, keep the
                        // words apart from the coin icon, because the Row adds no spacing of its
                        // own.
                        Text(
                            text = "${stringResource(Res.string.spend)} ",
                            color = white,
                            style = Medium(TextSize16())
                        )

                        Image(
                            painter = painterResource(resource = Res.drawable.ic_coin_my_earnings),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                        )

                        // The price is shown exactly as passed, with no number formatting. An
                        // empty string leaves only the two spaces between the icon and the
                        // following text.
                        Text(text = " $price ", style = bold(TextSize22()), color = Color(0xFFFFD71A))

                        Text(
                            text = stringResource(Res.string.coins_to_join_this_seat),
                            color = white,
                            style = Medium(TextSize16())
                        )
                    }

                    Spacer(modifier = Modifier.height(22.dp))

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // Both buttons use width(0.dp) with weight(1f), so they split whatever Row
                        // width remains after the 10dp spacer evenly. Clip comes before
                        // background, border and click handling, so all three follow the rounded
                        // shape. The null indication means a press shows no ripple.
                        Box(
                            modifier = Modifier.width(0.dp).weight(1f)
                                .height(buttonHeight)
                                .clip(roundedShapeForInput)
                                .background(redBlackButtonGradient, roundedShapeForInput)
                                .border(1.dp, mainButtonGradient, roundedShapeForInput)
                                .clickable(interactionSource = null, indication = null, onClick = { onClick(false) })
                        ) {

                            // The inner Row fills the whole button, so the label is centred both
                            // across and down.
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.fillMaxSize()
                            ) {

                                Text(
                                    text = stringResource(Res.string.cancel),
                                    color = white,
                                    style = bold(TextSize19())
                                )
                            }
                        }

                        Spacer(modifier = Modifier.width(10.dp))

                        // Confirm copies the Cancel button's sizing and click setup but uses the
                        // main gradient as its background, a solid border and dark label text, and
                        // it reports true.
                        Box(
                            modifier = Modifier.width(0.dp).weight(1f)
                                .height(buttonHeight)
                                .clip(roundedShapeForInput)
                                .background(mainButtonGradient, roundedShapeForInput)
                                .border(1.dp, Color(0xFFFBCE2C), roundedShapeForInput)
                                .clickable(interactionSource = null, indication = null, onClick = { onClick(true) })
                        ) {

                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically,
                                modifier = Modifier.fillMaxSize()
                            ) {

                                Text(
                                    text = stringResource(Res.string.confirm),
                                    color = Color(0xFF0B0B0B),
                                    style = bold(TextSize19())
                                )
                            }
                        }
                    }
                }
            }
        }

        // The badge is declared after the card, so wherever the two overlap the badge draws on
        // top.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {

            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .background(Color(0xFF2F120B), CircleShape)
                    .border(2.dp, mainButtonGradient, CircleShape)
            ) {
                // The 8dp padding leaves a 48dp area inside the 64dp circle, and Fit scales the
                // icon into that area without cropping it.
                Image(
                    painter = painterResource(resource = Res.drawable.ic_paid_seat),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                        .padding(8.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
