package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImageAnimatedPlaceHolder
import com.torsatro.app.common.PasswordOTPField
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.common.roundedShapeForInput
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.redBlackButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.password_invalid
import torsatro.composeapp.generated.resources.password_required

// Content of the password request dialogue: the room image and name, the password field,
// the error text and the cancel and confirm buttons.
@Composable
fun passwordRequireDialogueContent(
    gradient: Brush,
    sizeDelegate: MutableState<IntSize>,
    loveTalksVM:LoveTalksVM,
    onDismiss: () -> Unit,
    onSubmit: () -> Unit,

) {
    // The card is pushed down 45dp and the 100dp avatar is drawn at the top centre afterwards, so
    // the avatar overlaps the card's top edge by 55dp and sits above it in drawing order.
    Box(Modifier.fillMaxWidth()
        .padding(horizontal = 14.dp), contentAlignment = Alignment.TopStart) {
        // onSizeChanged comes after the 45dp top padding, so the size written to sizeDelegate is
        // that of the card alone, without the gap above it. It is written again on every
        // re-measure, for example when the keyboard opens and imePadding shrinks the column.
        Box(
            Modifier.fillMaxWidth().padding(top = 45.dp)
                .onSizeChanged { passwordRequireDialogueSizeChanged(sizeDelegate, it)}
                .clip(RoundedCornerShape(16.dp))
                .background(gradient, RoundedCornerShape(16.dp))
                /** holy border**/
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp))
            ,
            contentAlignment =Alignment.TopStart,
        ) {

            // imePadding sits inside the scrolling column, so when the keyboard takes space the
            // fields and buttons can still be scrolled into view instead of being clipped by the
            // card.
            Column(
                Modifier.fillMaxWidth().padding(horizontal = 14.dp).imePadding().verticalScroll(
                    rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // 55dp matches the part of the 100dp avatar that reaches into the card (100 - 45),
                // so the room name starts just below the avatar.
                Spacer(Modifier.height(55.dp))
                Text(text = loveTalksVM.roomName,
                    Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = bold(TextSize22()).copy(mainButtonGradient)
                )
                Spacer(Modifier.height(12.dp))

                // Forcing left-to-right here keeps the six digit cells filling from left to right
                // even when the app runs in a right-to-left locale.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr
                ) {
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {

                        // The field is given the stored password, a length of 6 and the current
                        // error. Each edit keeps only digits before storing, so pasting "12a3"
                        // stores "123".
                        PasswordOTPField(loveTalksVM.password, 6,
                            loveTalksVM.passwordError) { value, isComplete ->

                            loveTalksVM.password = value.filter { it.isDigit() }
                            // Any edit clears a shown error, so the message goes away as soon as
                            // the user types again. The null check skips a state write when there
                            // is no error to clear.
                            if (loveTalksVM.passwordError != null)
                                loveTalksVM.passwordError = null
                        }

                    }
                }
                Spacer(Modifier.height(7.dp))
                // Both branches build the same Box and Row with a weighted Text. The else branch
                // uses an empty string, which still takes one line of height, so the dialogue
                // keeps its height whether or not an error is shown.
                if(loveTalksVM.passwordError != null) {
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {

                        Row(
                            Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The string template turns the error into text. This branch only runs
                            // when the error is not null, so it never shows "null".
                            Text(
                                text = "${loveTalksVM.passwordError}",
                                color = Color(0xFFFB7181),
                                modifier = Modifier.weight(1f),
                                style = Medium(TextSize11()),
                            )
                        }
                    }
                }else
                {
                    Box(Modifier.fillMaxWidth().padding(horizontal = 6.dp), contentAlignment = Alignment.Center) {

                    Row(
                      Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top) {
                        // This empty Text has the same colour and style as the error text, so its
                        // line height matches that of a real message.
                        Text("",
                            color = Color(0xFFFB7181),
                            modifier = Modifier.weight(1f),
                            style = Medium(TextSize11())
                        )
                    }
                }
                }
                Spacer(Modifier.height(7.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically) {
                    // These strings are read here because stringResource must be called during
                    // composition and cannot be called inside the confirm button's click lambda.
                    // The click lambda reuses these values when it calls isFormValid.
                    val passwordReq = stringResource(Res.string.password_required)
                    val invalidPass = stringResource(Res.string.password_invalid)
                    // width(0.dp) with weight(1f) on both buttons splits the row width left over
                    // after the 16dp spacer equally between them.
                    Box(
                        Modifier.width(0.dp)
                            .weight(1f)
                            .height(buttonHeight)
                            .clip(roundedShapeForInput).background(redBlackButtonGradient, roundedShapeForInput)

                            /** holy border**/
                            .border(1.dp, mainButtonGradient, roundedShapeForInput)
                            .clickable(interactionSource = null, indication = null) {onDismiss()}
                        ,
                        contentAlignment =Alignment.TopStart,
                    ) {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            androidx.compose.material.Text(stringResource(Res.string.cancel), color = white, style = bold(TextSize19()))
                        }
                    }
                    Spacer(Modifier.width(16.dp))
                    Box(
                        Modifier.width(0.dp)
                            .weight(1f)
                            .height(buttonHeight)
                            .clip(roundedShapeForInput).background(mainButtonGradient, roundedShapeForInput)

                            /** holy border**/
                            .border(1.dp, Color(0xFFFBCE2C), roundedShapeForInput)
                            .clickable(interactionSource = null, indication = null) {
                                // isFormValid gets the two messages as arguments, so the view
                                // model receives text in the current language. onSubmit is only
                                // reached through the callback given to joinRoom, and only after
                                // validation returns true.
                                if(loveTalksVM.isFormValid(passwordReq, invalidPass))
                                    loveTalksVM.joinRoom{
                                        onSubmit()
                                    } }
                        ,
                        contentAlignment =Alignment.TopStart,
                    ) {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            androidx.compose.material.Text(stringResource(Res.string.confirm),
                                color = Color(0xFF0B0B0B),
                                style = bold(TextSize19())
                            )
                        }
                    }
                }//buttons

                Spacer(Modifier.height(15.dp))
            }//column

        }//column box

        // The avatar box is aligned to the outer Box's top centre, not to the card, which lets it
        // hang over the card's top edge.
        Box(Modifier.size( 100.dp).align(Alignment.TopCenter), contentAlignment = Alignment.Center) {
            // The image is clipped to a circle and cropped to fill the 100dp box. The trailing
            // empty lambda is passed as the last positional argument.
            LocalNetworkImageAnimatedPlaceHolder(
                loveTalksVM.roomImage,
                Modifier.fillMaxSize().clip(CircleShape
                ),
                contentScale = ContentScale.Crop, {}
            )
        }
    }//box1

}

/**
 * Writing into the caller's MutableState lets the code that shows this dialogue read the card's
 * measured size and recompose when it changes.
 */
private fun passwordRequireDialogueSizeChanged(sizeDelegate: MutableState<IntSize>, size: IntSize) {
    sizeDelegate.value = size
}
