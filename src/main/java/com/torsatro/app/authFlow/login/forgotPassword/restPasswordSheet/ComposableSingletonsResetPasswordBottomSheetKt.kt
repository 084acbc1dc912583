package com.torsatro.app.authFlow.login.forgotPassword.restPasswordSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared holder; the lambda is created once, when this object is first initialized.
 */
object ComposableSingletonsResetPasswordBottomSheetKt {
    // Zero-height placeholder content used by the reset password bottom sheet
    internal val lambda: @Composable (() -> Unit) = { Box(modifier = Modifier.height(0.dp)) }
}
