/*
 * Shows a modal confirmation dialog and, below it, builds placeholder group members. The dialog
 * ignores back presses and outside taps, so it closes only when the caller stops composing it.
 * That decision reaches the caller through onClick: true from the positive button and false from
 * the cancel button. The card is drawn first and the tick icon second inside one Box, so the icon
 * overlaps the card's top edge. dummyGroupMembers is separate from the dialog and returns
 * DummyGroupMember values with sequential ids and roles assigned by position.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Alignment.Companion.CenterVertically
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
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_tick_pop_up

/**
 * title and message are shown as given, and positiveText defaults to the localized confirm string.
 * isNegative decides whether a cancel button is shown, and onClick receives the user's choice; its
 * default does nothing.
 */
@Composable
fun AlertMessageDialogCustom(
    title: String,
    message: String,
    positiveText: String = stringResource(Res.string.confirm),
    isNegative: Boolean = true,
    onClick: (Boolean) -> Unit = {}
) {
    // Both dismiss flags are false and onDismissRequest is empty, so the dialog never hides
    // itself; the caller must remove it from composition, for example inside onClick.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        )
    ) {
        // Stacks the card and the tick icon; with no alignment given, both children start at the
        // top, so later children paint over earlier ones.
        Box(
        ) {
            // The 32.dp top padding pushes the card down by half of the 64.dp icon, so the icon
            // sits 32.dp above the card and 32.dp over it. Clipping before the border keeps the
            // background image inside the rounded 16.dp corners.
            Box(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .border(
                        1.dp,
                        mainButtonGradient,
                        RoundedCornerShape(16.dp)
                    )
            ) {
                // matchParentSize makes the image take the size the Column measures instead of
                // setting it, and Crop fills that area without leaving gaps.
                Image(
                    painter = painterResource(Res.drawable.ic_gradient_back),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                )
                // Top space above the title is this 15.dp padding plus the 15.dp Spacer, 30.dp in
                // all, which clears the part of the card covered by the icon.
                Column(
                    modifier = Modifier.padding(horizontal = 20.dp)
                        .padding(top = 15.dp, bottom = 20.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(15.dp))
                    Text(
                        text = title,
                        color = Color(0xFFFFD71A),
                        textAlign = TextAlign.Center,
                        style = TextSize22().bold()
                    )
                    // The full-width Row centers the message horizontally even when the text is
                    // shorter than the card.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = CenterVertically
                    ) {
                        Text(
                            text = message,
                            color = white,
                            textAlign = TextAlign.Center,
                            lineHeight = 21.sp,
                            style = TextSize16()
                        )
                    }

                    Spacer(modifier = Modifier.height(22.dp))

                    // Both buttons use width 0.dp with weight 1f, so their widths come only from
                    // the weight: with cancel shown they split the row equally after the 10.dp
                    // gap, and without it the confirm button takes the whole width.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = CenterVertically,
                    ) {
                        // With isNegative false, neither the cancel button nor its trailing Spacer
                        // is composed, so no stray gap is left before the confirm button.
                        if (isNegative) {
                            // clickable comes after clip, so the press ripple stays inside
                            // roundedShapeForInput; tapping reports false.
                            Box(
                                modifier = Modifier
                                    .width(0.dp).weight(1f)
                                    .height(buttonHeight)
                                    .clip(roundedShapeForInput)
                                    .background(
                                        redBlackButtonGradient,
                                        roundedShapeForInput
                                    )
                                    .border(
                                        1.dp,
                                        mainButtonGradient,
                                        roundedShapeForInput
                                    )
                                    .clickable(
                                        onClick = {
                                            onClick(false)
                                        }
                                    )
                            ) {
                                Row(
                                    modifier = Modifier.fillMaxSize(),
                                    horizontalArrangement = Arrangement.Center,
                                    verticalAlignment = CenterVertically,
                                ) {
                                    Text(
                                        text = stringResource(Res.string.cancel),
                                        color = white,
                                        style = TextSize19().bold(),
                                    )
                                }
                            }
                            // The 10.dp gap belongs to the cancel branch because it is needed only
                            // when two buttons share the row.
                            Spacer(modifier = Modifier.width(10.dp))
                        }
                        // Tapping the confirm button reports true; its label is positiveText,
                        // drawn in a dark color over mainButtonGradient.
                        Box(
                            modifier = Modifier
                                .width(0.dp).weight(1f)
                                .height(buttonHeight)
                                .clip(roundedShapeForInput)
                                .background(
                                    mainButtonGradient,
                                    roundedShapeForInput
                                )
                                .border(
                                    1.dp,
                                    Color(0xFFFBCE2C),
                                    roundedShapeForInput
                                )
                                .clickable(
                                    onClick = {
                                        onClick(true)
                                    }
                                )
                        ) {
                            Row(
                                modifier = Modifier.fillMaxSize(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = CenterVertically,
                            ) {
                                Text(
                                    text = positiveText,
                                    color = Color(0xFF0B0B0B),
                                    style = TextSize19().bold()
                                )
                            }
                        }

                    }

                }
            }
            // This Row is composed after the card, so it paints on top; fillMaxWidth with center
            // arrangement places the icon in the middle horizontally.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(Res.drawable.ic_tick_pop_up),
                    contentDescription = "",
                    modifier = Modifier.size(64.dp)
                )

            }
        }
    }
}

/**
 * Builds count members with userId "1" to count. For count 7, ids are "1" to "7" and roles are
 * owner, admin, then five member entries. A count of 0 gives an empty list, and a negative count
 * makes List throw IllegalArgumentException.
 */
fun dummyGroupMembers(count: Int = 5): List<DummyGroupMember> {
    // Five roles match the default count, so the default list has exactly one owner and one admin.
    val roles = listOf("owner", "admin", "member", "member", "member")
    // getOrElse gives "member" to every index past the end of roles, so counts above 5 add only
    // extra members.
    return List(count) { index ->
        DummyGroupMember(
            userId = (index + 1).toString(),
            role = roles.getOrElse(index) { "member" }
        )
    }
}
