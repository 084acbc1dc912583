package com.torsatro.app.authFlow.login.forgotPassword.verifyForgotPasswordOtp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Zero-height box used as empty slot content in [VerifyForgotPasswordOtpBottomSheet]. */
val zeroHeightBox: @Composable () -> Unit = {
    Box(modifier = Modifier.height(0.dp))
}
