/*
 * Renders the body of a dialogue where a six-digit numeric password is typed and sent through
 * RoomSettingVM. The composable reads and writes the view model's password and passwordError
 * directly, so typing clears a shown error and a failed check on okay fills one in. It writes its
 * measured size into sizeState for the caller, calls onDismiss from the cancel button, and passes
 * onSubmit to setPassword as that call's success callback.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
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
import torsatro.composeapp.generated.resources.okay
import torsatro.composeapp.generated.resources.password_invalid
import torsatro.composeapp.generated.resources.password_required
import torsatro.composeapp.generated.resources.set_pass

// Content of the set-password dialogue: gradient box, scrolling column, password field,
// error text and the cancel and okay buttons.
@Composable
internal inline fun SetPasswordDialogueContent(
    gradient: Brush,
    sizeState: MutableState<IntSize>,
    roomSettingVM: RoomSettingVM,
    crossinline onDismiss: () -> Unit,
    noinline onSubmit: () -> Unit
) {
    // The clip and the background use the same 16dp shape, so the gradient and the 1dp border both
    // follow the rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp)
            .onSizeChanged {
                // onSizeChanged comes after the horizontal padding, so the reported IntSize is in
                // pixels and excludes the 14dp on each side. It is written again whenever the
                // measured size changes.
                sizeState.value = it
            }
            .clip(RoundedCornerShape(16.dp))
            .background(
                gradient,
                RoundedCornerShape(16.dp)
            )
            .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // imePadding sits outside verticalScroll, so the keyboard shrinks the visible area while
        // the content can still scroll to reach the buttons.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp)
                .imePadding()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(Res.string.set_pass),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = bold(TextSize22()).copy(brush = mainButtonGradient)
            )

            Spacer(Modifier.height(16.dp))
            // Forcing left-to-right keeps the six digit slots in entry order even when the
            // surrounding layout direction is right-to-left.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // Input is reduced to digits before it is stored, so "12a4" becomes "124". The
                    // callback's second argument is ignored.
                    PasswordOTPField(
                        password = roomSettingVM.password,
                        length = 6,
                        passwordError = roomSettingVM.passwordError,
                        onPasswordChange = { newPassword, _ ->
                            roomSettingVM.password = newPassword.filter { it.isDigit() }
                            if (roomSettingVM.passwordError != null) {
                                // The null check avoids writing the state when no error is
                                // showing. A write happens only on the first keystroke after an
                                // error.
                                roomSettingVM.passwordError = null
                            }
                        }
                    )
                }

            }

            Spacer(Modifier.height(10.dp))
            // The empty Text in the else branch still takes one line of height, so the buttons
            // below do not shift when an error appears or clears.
            if (roomSettingVM.passwordError != null) {
                Text(
                    text = roomSettingVM.passwordError.toString(),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFFFB7181),
                    style = Medium(TextSize11())
                )
            } else {
                Text(
                    text = "",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFFFB7181),
                    style = Medium(TextSize11())
                )
            }
            Spacer(Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both messages are resolved here because stringResource is composable and cannot
                // be called inside the clickable lambda, which is not a composable scope.
                val passwordReq = stringResource(Res.string.password_required)
                val invalidPass = stringResource(Res.string.password_invalid)
                // width(0.dp) with weight(1f) on both buttons splits the row's width equally after
                // the 16dp spacer is taken out.
                Box(
                    modifier = Modifier.width(0.dp).weight(1f)
                        .height(buttonHeight)
                        .clip(roundedShapeForInput)
                        .background((redBlackButtonGradient), shape = roundedShapeForInput)
                        .border(1.dp, mainButtonGradient, roundedShapeForInput)
                        .clickable {
                            // onDismiss is called from inside the clickable lambda, which is why
                            // the inline function marks it crossinline. This code does not reset
                            // the password or the error on cancel.
                            onDismiss()
                        },
                ) {

                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically) {

                        androidx.compose.material.Text(
                            text = stringResource(Res.string.cancel),
                            color = white,
                            style = bold(TextSize19())
                        )
                    }
                }
                Spacer(Modifier.width(16.dp))
                Box(
                    modifier = Modifier.width(0.dp).weight(1f)
                        .height(buttonHeight)
                        .clip(roundedShapeForInput)
                        .background((mainButtonGradient), shape = roundedShapeForInput)
                        .border(1.dp, Color(0xFFFBCE2C), roundedShapeForInput)
                        .clickable {
                            // setPassword runs only when the form check passes. The check receives
                            // the resolved messages to show. onSubmit runs once the server saved it.
                            if (roomSettingVM.isFormValid(passwordReq, invalidPass)) {
                                // onSubmit is passed on as a value rather than called directly,
                                // which is why it is declared noinline. Nothing happens on a
                                // failed check except the error that isFormValid sets.
                                roomSettingVM.setPassword(onSuccess = onSubmit)
                            }
                        }
                ) {

                    Row(
                        modifier = Modifier.fillMaxSize(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically) {
                    // The okay label uses dark text, while the cancel label uses white.
                    androidx.compose.material.Text(
                        text = stringResource(Res.string.okay),
                        color = Color(0xFF0B0B0B),
                        style = bold(TextSize19())
                    )}
                }
            }
            // The bottom spacer keeps the buttons clear of the box's rounded lower edge and its
            // border.
            Spacer(Modifier.height(15.dp))
        }
    }
}
