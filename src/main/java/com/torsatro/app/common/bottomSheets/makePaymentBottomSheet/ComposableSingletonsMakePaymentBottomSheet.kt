/*
 * Defines a module-internal top-level composable lambda, created once when the file is initialized
 * and reused by each reference.
 */
package com.torsatro.app.common.bottomSheets.makePaymentBottomSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Empty, zero-height placeholder content.
internal val makePaymentSheetSpacer: @Composable () -> Unit = @Composable {
    // The Box has no content and a forced 0 dp height, so its height adds nothing to the layout.
    Box(Modifier.height(0.dp))
}
