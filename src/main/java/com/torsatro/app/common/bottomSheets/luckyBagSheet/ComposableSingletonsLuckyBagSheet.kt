/*
 * Stores a single composable lambda as a module-internal top-level value, so every use refers to
 * the same instance.
 */
package com.torsatro.app.common.bottomSheets.luckyBagSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Empty, zero-height placeholder content.
internal val luckyBagSheetSpacer: @Composable () -> Unit = @Composable {
    // A childless Box pinned to 0 dp tall adds no vertical space to the layout.
    Box(Modifier.height(0.dp))
}
