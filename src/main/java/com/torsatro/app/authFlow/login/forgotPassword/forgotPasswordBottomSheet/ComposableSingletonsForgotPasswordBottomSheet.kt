/*
 * Defines a reusable composable lambda that draws an empty zero-height Box, for slots that should
 * render nothing visible.
 */
package com.torsatro.app.authFlow.login.forgotPassword.forgotPasswordBottomSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Empty, zero-height placeholder content
val zeroHeightBox: @Composable () -> Unit = @Composable {
    Box(
        modifier = Modifier.height(0.dp),
    )
}
