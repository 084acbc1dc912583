/*
 * Shows a full-height modal bottom sheet where the user enters a new password and its
 * confirmation, sees one validation error at a time, and submits. The field values and error
 * messages live in a ResetPasswordVm resolved from Koin. The composable reads and writes those
 * properties directly, so the screen redraws only if they are observable Compose state. On submit
 * the keyboard is hidden and isFormValid runs with localized messages; only a true result calls
 * resetPassword with the userId and otp passed in. Leaving the sheet goes through
 * BottomSheetCommonInterface: closeSheet on dismiss or the close icon, and moveNextScreen through
 * a ScreenInterface registered with the view model after the first composition.
 */
package com.torsatro.app.authFlow.login.forgotPassword.restPasswordSheet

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
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.PasswordInputFieldWithErrorNew
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.theme.redFF3131
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_close
import torsatro.composeapp.generated.resources.password_required
import torsatro.composeapp.generated.resources.password_invalid
import torsatro.composeapp.generated.resources.password_mismatch
import torsatro.composeapp.generated.resources.confirm_password_required
import torsatro.composeapp.generated.resources.reset_pass
import torsatro.composeapp.generated.resources.password
import torsatro.composeapp.generated.resources.confirm_password
import torsatro.composeapp.generated.resources.submit

/**
 * Takes the otp and userId from the earlier step and forwards both unchanged to the reset call;
 * the caller's interface decides what closing or advancing actually does.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResetPasswordBottomSheet(otp: String, userId: String, bottomSheetCommonInterface: BottomSheetCommonInterface) {

    val coroutineScope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open straight to full height, so the
    // fields are never half hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // The controller can be null when no software keyboard is available, so it is only used
    // through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // The view model is kept by the surrounding ViewModelStoreOwner, so typed values and errors
    // survive recomposition of this function.
    val resetPasswordVm = koinViewModel<ResetPasswordVm>()

    // These messages are resolved here because stringResource is composable and cannot be called
    // inside the click coroutine; they are passed to isFormValid as plain strings instead.
    val passwordRequired = stringResource(Res.string.password_required)
    val passwordInvalid = stringResource(Res.string.password_invalid)
    val confirmRequired = stringResource(Res.string.confirm_password_required)
    val mismatchMsg = stringResource(Res.string.password_mismatch)



    // A swipe down or a tap outside the sheet calls closeSheet; sheetState is never hidden here,
    // so the caller must remove the sheet from composition.
    ModalBottomSheet(
        onDismissRequest = {
            bottomSheetCommonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color(0xFF2F120B),
        tonalElevation = 10.dp,
        dragHandle = {},
        content = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // matchParentSize lets the background take the Box size set by the Column without
                // affecting how the Box is measured.
                Image(
                    painter = painterResource(Res.drawable.ic_gradient_back),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop
                )
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 17.dp),
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(modifier = Modifier.height(15.dp))
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.CenterEnd
                    ) {
                        // The close icon takes the same closeSheet path as a dismiss gesture.
                        Image(
                            painter = painterResource(Res.drawable.ic_close),
                            contentDescription = "", modifier = Modifier.clickable{
                                bottomSheetCommonInterface.closeSheet()
                            }
                        )
                    }
                    Spacer(modifier = Modifier.height(12.dp))
                    Text(
                        text = stringResource(Res.string.reset_pass),
                        modifier = Modifier.fillMaxWidth(),
                        color = white,
                        style = semiBold(TextSize22()),
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    // Forcing left-to-right keeps the password fields laid out the same way under
                    // right-to-left locales.
                    CompositionLocalProvider(
                        LocalLayoutDirection provides LayoutDirection.Ltr) {

                        // Each keystroke stores the new value and clears this field's error, so a
                        // stale message disappears as soon as the user edits; the null check skips
                        // a redundant state write.
                        PasswordInputFieldWithErrorNew(value = resetPasswordVm.password,
                            fieldName = stringResource(Res.string.password),
                            error = resetPasswordVm.passwordError,
                            onValueChanged = {
                                resetPasswordVm.password = it
                                if(resetPasswordVm.passwordError != null){
                                    resetPasswordVm.passwordError = null
                                }
                            })

                        Spacer(modifier = Modifier.height(14.dp))
                        // Same pattern as the password field: editing the confirmation clears only
                        // the confirmation error.
                        PasswordInputFieldWithErrorNew(value = resetPasswordVm.confirmPassword,
                            fieldName = stringResource(Res.string.confirm_password),
                            error = resetPasswordVm.confirmPasswordError,
                            onValueChanged = {
                                resetPasswordVm.confirmPassword = it
                                if(resetPasswordVm.confirmPasswordError != null){
                                    resetPasswordVm.confirmPasswordError = null
                                }
                            })
                    }
                    Spacer(modifier = Modifier.height(25.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center // Centers the child
                    ){
                        // Only one message is shown, and the password error wins. For example, if
                        // both errors are set, the password message appears; once the user edits
                        // the password, that error clears and the confirmation message shows in
                        // its place.
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalAlignment = Alignment.Start
                        ) {
                            if (resetPasswordVm.passwordError != null
                            ) {
                                androidx.compose.material3.Text(
                                    text = resetPasswordVm.passwordError.toString(),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = redFF3131,
                                    style = semiBold(TextSize11()),
                                    textAlign = TextAlign.Start
                                )
                            } else if (resetPasswordVm.confirmPasswordError != null
                            ) {
                                androidx.compose.material3.Text(
                                    text = resetPasswordVm.confirmPasswordError.toString(),
                                    modifier = Modifier.fillMaxWidth(),
                                    color = redFF3131,
                                    style = semiBold(TextSize11()),
                                    textAlign = TextAlign.Start
                                )
                            } else {
                                // The empty text keeps about one line of height in this slot when
                                // there is no error, so the submit button moves less as errors
                                // come and go.
                                Text(
                                    text = "",
                                    modifier = Modifier
                                        .padding(start = 1.dp, top = 2.dp)
                                        .fillMaxWidth(),
                                    style = semiBold(TextSize11()),
                                    textAlign = TextAlign.Start
                                )
                            }
                        }
                    }
                    Spacer(
                        modifier = Modifier.height(5.dp)
                    )
                    // The click launches in the composition's coroutine scope, so the work is
                    // cancelled if this sheet leaves composition.
                    MainButtonNew(heading = stringResource(Res.string.submit), clicked = {
                        coroutineScope.launch {
                            keyboardController?.hide()
                            // When isFormValid returns false nothing is sent; any error text shown
                            // then comes from the view model's error properties.
                            if(resetPasswordVm.isFormValid(passwordRequired, passwordInvalid,
                                confirmRequired, mismatchMsg)){
                                // The order here is userId first, then otp, which differs from
                                // this function's parameter order.
                                resetPasswordVm.resetPassword(userId, otp)
                            }

                        }
                    })
                    Spacer(modifier = Modifier.height(15.dp))
                }
            }
        }
    )

    // With Unit as the key, the effect runs once after the first composition. The registered
    // object captures the interface from that first call, so a different interface passed in later
    // is not used for navigation.
    LaunchedEffect(Unit) {
        resetPasswordVm.setViewInteractor(object : ResetPasswordVm.ScreenInterface{
            // Called by the view model to forward to the caller's moveNextScreen; the sheet itself
            // does not close here.
            override fun moveToNextScreen() {
                bottomSheetCommonInterface.moveNextScreen()
            }
        })
    }
}
