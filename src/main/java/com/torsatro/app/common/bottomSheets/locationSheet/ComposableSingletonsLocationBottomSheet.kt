/*
 * Keeps one composable lambda in an internal top-level value, built once at initialization and
 * shared by all callers in the module.
 */
package com.torsatro.app.common.bottomSheets.locationSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Empty, zero-height placeholder content.
internal val locationSheetSpacer: @Composable () -> Unit = @Composable {
    // With no children and a fixed 0 dp height, this Box takes up no vertical space.
    Box(Modifier.height(0.dp))
}
