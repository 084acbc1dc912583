/*
 * Shows a full-height modal bottom sheet where a user enters an email address to request a
 * password reset. The field value and its errors live in a Koin-provided ForgotPasswordVM: the
 * composable reads email, emailError and apiError from it and writes each edit back. Submit hides
 * the keyboard, checks the form through isFormValid with localized messages, and calls
 * forgotPassword only when that check passes. After the first composition, a LaunchedEffect
 * installs a callback on the view model so it can hand a user id to moveToLogin. Dismissing the
 * sheet or tapping the close icon calls closeSheet.
 */
package com.torsatro.app.authFlow.login.forgotPassword.forgotPasswordBottomSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.CompositionLocalProvider
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.SimpleInputFieldWithError
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.redFF3131
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.white

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.email
import torsatro.composeapp.generated.resources.email_invalid
import torsatro.composeapp.generated.resources.email_required
import torsatro.composeapp.generated.resources.forgot_password
import torsatro.composeapp.generated.resources.ic_close
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.reset_password_instruction
import torsatro.composeapp.generated.resources.submit

/**
 * The sheet closes and asks for navigation to login through the given BottomSheetCommonInterface;
 * ModalBottomSheet needs the experimental Material3 opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ForgotPasswordBottomSheet(commonInterface: BottomSheetCommonInterface) {
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val forgotPassVm = koinViewModel<ForgotPasswordVM>()
    // Both messages are resolved here during composition because stringResource is composable and
    // cannot be called from the submit click lambda; they are passed to isFormValid later.
    val emailRequired = stringResource(Res.string.email_required)
    val emailInvalid = stringResource(Res.string.email_invalid)
    // With skipPartiallyExpanded set, the sheet opens straight to its full height instead of
    // stopping at a half-expanded state first.
    val bottomSheetState: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Dragging the sheet down or tapping outside it reaches onDismissRequest, which calls
    // closeSheet. The empty dragHandle lambda means no handle is drawn above the content.
    ModalBottomSheet(onDismissRequest = {
        commonInterface.closeSheet()
    }, modifier = Modifier
        .fillMaxWidth()
        .statusBarsPadding(),
        sheetState = bottomSheetState,
        shape = RectangleShape,
        containerColor = Color(0xFF2F120B),
        tonalElevation = 10.dp,
        dragHandle = {}) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize sizes the background to the Box as measured by the Column, so the
            // image never sets the sheet's height. Crop then fills that area without stretching
            // the image.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 17.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(15.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    // The click has no interaction source and no indication, so tapping the icon
                    // shows no ripple. It closes the sheet the same way a dismiss does.
                    Image(
                        painter = painterResource(resource = Res.drawable.ic_close),
                        contentDescription = "",
                        modifier = Modifier.clickable(
                            interactionSource = null,
                            indication = null
                        ) {
                            commonInterface.closeSheet()
                        },
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(Res.string.forgot_password),
                    modifier = Modifier.fillMaxWidth(),
                    color = white,
                    textAlign = TextAlign.Center,
                    style = semiBold(TextSize22())
                )
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(Res.string.reset_password_instruction),
                    modifier = Modifier.fillMaxWidth(),
                    color = white,
                    textAlign = TextAlign.Center,
                    style = TextSize12(),
                )
                Spacer(modifier = Modifier.height(14.dp))
                // The email field is always laid out left-to-right
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // The state is read from the view model, so the typed email and any error
                    // survive recomposition for as long as that view model lives.
                    SimpleInputFieldWithError(
                        value = forgotPassVm.email,
                        hint = stringResource(Res.string.email),
                        border = true,
                        isError = forgotPassVm.emailError,
                        onValueChange = { updatedValue ->
                            forgotPassVm.email = updatedValue
                            if (forgotPassVm.emailError != null) {
                                forgotPassVm.emailError = null
                            }
                        })
                }

                Spacer(modifier = Modifier.height(12.dp))
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 6.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Only one message is shown at a time. A validation error takes
                        // precedence, and the API error appears only while emailError is null.
                        if (forgotPassVm.emailError != null) {
                            androidx.compose.material3.Text(
                                text = forgotPassVm.emailError.toString(),
                                modifier = Modifier.fillMaxWidth(),
                                color = redFF3131,
                                textAlign = TextAlign.Start,
                                style = semiBold(TextSize11())
                            )
                        } else if (forgotPassVm.apiError != null) {
                            androidx.compose.material3.Text(
                                text = forgotPassVm.apiError.toString(),
                                modifier = Modifier.fillMaxWidth(),
                                color = redFF3131,
                                textAlign = TextAlign.Start,
                                style = semiBold(TextSize11())
                            )
                        } else {
                            // This empty line uses the same text style as the error messages, so
                            // the row keeps roughly one line of height whether or not an error is
                            // shown. That stops the submit button from jumping.
                            Text(
                                modifier = Modifier
                                    .padding(start = 1.dp, top = 2.dp)
                                    .fillMaxWidth(),
                                text = "",
                                textAlign = TextAlign.Start,
                                style = semiBold(TextSize11())
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(25.dp))
                // The keyboard is hidden first so it no longer covers the sheet. forgotPassword is
                // called only when isFormValid returns true; otherwise nothing is sent, and the
                // error text comes from the view model's error state.
                MainButtonNew(
                    heading = stringResource(Res.string.submit),
                    clicked = {
                        keyboardController?.hide()
                        if (forgotPassVm.isFormValid(emailRequired, emailInvalid)) {
                            forgotPassVm.forgotPassword()
                        }
                    }
                )
                Spacer(modifier = Modifier.height(14.dp))
            }
        }
    }

    // Keyed on Unit, this effect runs once when the composable enters composition. It installs the
    // callback the view model uses to move on, and moveToNextScreen forwards the received user id
    // to moveToLogin.
    LaunchedEffect(Unit) {
        forgotPassVm.viewInteractor =
            object : ForgotPasswordVM.ScreenInterface {
                override fun moveToNextScreen(userid: String) {
                    commonInterface.moveToLogin(userid)
                }
            }
    }
}
