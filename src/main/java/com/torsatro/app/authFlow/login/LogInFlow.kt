/*
 * Builds the login screen and runs the three-step forgot-password flow from LoginVM flags. A
 * full-screen background image sits under a scrollable column that stacks GradientColumn, a 180 dp
 * logo and LoginLangHeader. Below the layout, three bottom sheets are each shown only while their
 * LoginVM flag is true. Each sheet's callback clears its own flag, sets the next one and stores
 * the userId or OTP on LoginVM, so the flow runs forgot password, then OTP, then reset. The reset
 * sheet reads both stored values.
 */
package com.torsatro.app.authFlow.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.authFlow.login.forgotPassword.forgotPasswordBottomSheet.ForgotPasswordBottomSheet
import com.torsatro.app.authFlow.login.forgotPassword.restPasswordSheet.ResetPasswordBottomSheet
import com.torsatro.app.authFlow.login.forgotPassword.verifyForgotPasswordOtp.VerifyForgotPasswordOtpBottomSheet
import com.torsatro.app.common.fillMaxSizeEdgeToEdgeOnIos
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.theme.black
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_splash
import torsatro.composeapp.generated.resources.ic_splash_logo

@Composable
fun LaunchLoginScreen(dashboardViewModel: DashboardViewModel, newRoute: (String) -> Unit) {
    // The view model comes from Koin and is kept across recompositions, so the sheet flags and
    // stored userId/OTP survive while this screen stays in composition.
    val loginVm = koinViewModel<LoginVM>()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val currentState = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier.fillMaxSize()
            .pointerInput(Unit) {
                // A tap anywhere not consumed by a child clears focus and hides the soft keyboard;
                // the controller may be null, hence the safe call.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                })
            }, contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier.background(black)
                .fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {
            // Crop scales the background to cover the whole area while keeping its aspect ratio,
            // cutting off whatever overflows.
            Image(
                painter = painterResource(Res.drawable.bg_splash),
                contentDescription = "splash_logo",
                modifier = Modifier.fillMaxSizeEdgeToEdgeOnIos(),
                contentScale = ContentScale.Crop
            )
            // Padding by the navigation-bar insets keeps the content above the system navigation
            // bar.
            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(WindowInsets.navigationBars.asPaddingValues()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // weight(1f) gives this column all remaining height, and imePadding adds bottom
                // space equal to the keyboard's height. verticalScroll then lets the form scroll
                // instead of being hidden when the keyboard opens.
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(
                            start = 15.dp, top = 60.dp, end = 15.dp, bottom = 20.dp
                        )
                        .imePadding(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top
                ) {
                    // Children of a Box draw in order, so the logo paints over GradientColumn and
                    // the language header paints over both.
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
                        GradientColumn(dashboardViewModel, loginVm, keyboardController, newRoute)
                        Image(
                            painter = painterResource(Res.drawable.ic_splash_logo),
                            contentDescription = "splash_logo",
                            modifier = Modifier.size(180.dp)
                                .offset(x = 0.dp, y =  0.dp)
                        )
                        Box(
                            modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart
                        ) {
                            LoginLangHeader(loginVm)
                        }
                    }
                }
            }
        }
    }
    if (loginVm.showForgotPassword) {
        // Closing this sheet only clears its flag, so the flow ends without opening the OTP step.
        ForgotPasswordBottomSheet(object : BottomSheetCommonInterface {
            override fun closeSheet() {
                loginVm.showForgotPassword = false
            }

            // Advances to the OTP step and keeps the userId from this sheet so the reset sheet can
            // use it later.
            override fun moveToLogin(userId: String) {
                loginVm.showForgotPassword = false
                loginVm.showForgotPasswordOtp = true
                loginVm.userId = userId
                NetworkLogs("CheckParam", "loginVm.userId ${loginVm.userId} userId  $userId")
            }
        })
    }
    if (loginVm.showForgotPasswordOtp) {
        VerifyForgotPasswordOtpBottomSheet(object : BottomSheetCommonInterface {
            override fun closeSheet() {
                loginVm.showForgotPasswordOtp = false
            }

            // Hands off to the reset sheet, storing the OTP. Only its length goes to NetworkLogs,
            // not its value.
            override fun moveToLogin(otp: String) {
                loginVm.showForgotPasswordOtp = false
                loginVm.showresetPasswordSheet = true
                loginVm.forgotOtp = otp
                NetworkLogs("CheckParam", "loginVm.forgotOtp set, length ${otp.length}")
            }
        })
    }
    if (loginVm.showresetPasswordSheet) {
        // Placed directly in the composable body, so this call runs again on every recomposition
        // while the reset sheet is shown.
        NetworkLogs("CheckParam", "userId  ${loginVm.userId}")
        // Receives the OTP and userId stored by the two earlier sheets; if either step was skipped
        // these hold whatever was last assigned.
        ResetPasswordBottomSheet(loginVm.forgotOtp, loginVm.userId, object : BottomSheetCommonInterface {
            override fun closeSheet() {
                loginVm.showresetPasswordSheet = false
            }

            // After a completed reset, the OTP and userId are cleared to empty strings so a later
            // forgot-password flow does not reuse them.
            override fun moveNextScreen() {
                loginVm.showresetPasswordSheet = false
                loginVm.forgotOtp = ""
                loginVm.userId = ""
            }
        })
    }
}
