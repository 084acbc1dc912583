/*
 * Shows a full-height modal sheet where the user enters a password-reset verification code. The
 * code lives in OTPVerifyRegisterViewModel's otp property: the OtpTextField reads it and
 * overwrites it on each change, and the submit button validates it before passing it to the host.
 * When the view model's otpError is non-null, it appears in red between the field and the button.
 * The close icon and a dismiss request both call bottomSheetCommonInterface.closeSheet, so the
 * host decides when the sheet goes away.
 */
package com.torsatro.app.authFlow.login.forgotPassword.verifyForgotPasswordOtp

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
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
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import kotlinx.coroutines.launch
import com.torsatro.app.authFlow.login.otpVerify.OTPVerifyRegisterViewModel
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.OtpTextField
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.redFF3131
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.OTP_Verification
import torsatro.composeapp.generated.resources.ic_close
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.otp_instruction
import torsatro.composeapp.generated.resources.otp_required
import torsatro.composeapp.generated.resources.submit

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VerifyForgotPasswordOtpBottomSheet(
    bottomSheetCommonInterface: BottomSheetCommonInterface,
) {
    // This scope is tied to the composition, so a launched submit is cancelled if the sheet leaves
    // the composition first.
    val coroutineScope = rememberCoroutineScope()
    // Opens the sheet straight to full height instead of stopping at a half-expanded state first.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keeping the code in the view model rather than local remember state lets it survive
    // recompositions of this sheet and be read again at submit time.
    val otpVerifyViewModel = koinViewModel<OTPVerifyRegisterViewModel>()

    // Resolved here because stringResource is composable and cannot be called from inside the
    // click lambda or the coroutine that uses it.
    val otpRequired = stringResource(Res.string.otp_required)
    // onDismissRequest fires on a drag down or a tap outside the sheet, and it only notifies the
    // host. Nothing here hides sheetState, so the host's closeSheet has to remove the sheet.
    ModalBottomSheet(
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        containerColor = Color(0xFF2F120B),
        onDismissRequest = {
            bottomSheetCommonInterface.closeSheet()
        },
        sheetState = sheetState,
        shape = RectangleShape,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        Box(
            Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize sizes the backdrop to the Box after the Column has been measured, so
            // the image never changes the sheet's height. Crop fills that area without distortion.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // imePadding comes before verticalScroll, so the keyboard's height shrinks the
            // scrollable area and the field and button can still be scrolled into view above it.
            Column(
                Modifier.fillMaxWidth().imePadding().padding(horizontal = 17.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(15.dp))

                Box(
                    Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Image(
                        painter = painterResource(Res.drawable.ic_close),
                        contentDescription = "",
                        modifier = Modifier.clickable {
                            // Calls the same host callback as a dismiss request, so closing with
                            // the icon and swiping away behave the same.
                            bottomSheetCommonInterface.closeSheet()
                        }
                    )

                }


                Spacer(Modifier.height(12.dp))

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(Res.string.OTP_Verification),
                    textAlign = TextAlign.Center,
                    style = semiBold(TextSize22()),
                    color = white
                )
                Spacer(Modifier.height(12.dp))

                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(Res.string.otp_instruction),
                    textAlign = TextAlign.Center,
                    style = TextSize12(),
                    color = white
                )
                Spacer(Modifier.height(12.dp))
                // Forces left-to-right only around the code field, so its boxes fill in reading
                // order even under a right-to-left locale, while the texts around it keep the
                // locale's direction.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    Box(
                        Modifier.fillMaxWidth(), contentAlignment = Alignment.Center
                    ) {
                        // The second argument, 4, is passed positionally to OtpTextField. The
                        // callback's second parameter is ignored, and each change replaces otp
                        // with the field's whole current text.
                        OtpTextField(otp = otpVerifyViewModel.otp,
                            4,
                            onOtpTextChange = { text, _ ->
                                otpVerifyViewModel.otp = text
                            })
                    }
                }
                Spacer(modifier = Modifier.height(25.dp))


                Box(Modifier.fillMaxWidth().padding(horizontal = 6.dp), Alignment.Center) {
                    Row(
                        Modifier.fillMaxWidth()
                    ) {
                        // Both branches use the same text style, so the empty placeholder reserves
                        // roughly one line of height and the submit button does not jump when an
                        // error appears or clears.
                        if (otpVerifyViewModel.otpError != null) androidx.compose.material3.Text(
                            otpVerifyViewModel.otpError.toString(),
                            Modifier.fillMaxWidth(),
                            redFF3131,
                            textAlign = TextAlign.Start,
                            style = semiBold(TextSize11()),
                        ) else Text(
                            "",
                            Modifier.padding(start = 1.dp, top = 2.dp).fillMaxWidth(),
                            textAlign = TextAlign.Start,
                            style = semiBold(TextSize11())
                        )
                    }
                }

                Spacer(Modifier.height(5.dp))
                MainButtonNew(
                    heading = stringResource(Res.string.submit),
                    clicked = {
                        coroutineScope.launch {
                            // Hides the keyboard before validation so any error message or
                            // navigation is not covered by it.
                            keyboardController?.hide()

                            // checkIfValid receives the localized required-field message, and only
                            // a true result leads to moveToLogin. On false nothing navigates and
                            // the sheet stays open.
                            if (otpVerifyViewModel.checkIfValid(otpRequired)) {

                                // Passes the view model's current code to the host, which handles
                                // the next step of the flow.
                                bottomSheetCommonInterface.moveToLogin(
                                    otpVerifyViewModel.otp
                                )
                            }
                        }
                    }
                )
                Spacer(Modifier.height(15.dp))

            }

        }

    }
}
