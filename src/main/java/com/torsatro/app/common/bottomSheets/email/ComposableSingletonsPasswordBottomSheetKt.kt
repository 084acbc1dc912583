/*
 * Keeps one shared composable drawing a zero-height Box, a placeholder that adds no vertical space
 * wherever it is placed.
 */
package com.torsatro.app.common.bottomSheets.email

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsPasswordBottomSheetKt {
    internal val zeroHeightBox: @Composable () -> Unit = {
        Box(Modifier.height(0.dp))
    }
}
