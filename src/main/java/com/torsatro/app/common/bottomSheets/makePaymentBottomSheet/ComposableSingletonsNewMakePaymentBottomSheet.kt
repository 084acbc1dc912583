/*
 * Exposes one shared composable lambda through an internal top-level value, so the module sees a
 * single instance created once at initialization.
 */
package com.torsatro.app.common.bottomSheets.makePaymentBottomSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Empty, zero-height placeholder content.
internal val newMakePaymentSheetSpacer: @Composable () -> Unit = @Composable {
    // This Box renders nothing and has a height of exactly 0 dp.
    Box(Modifier.height(0.dp))
}
