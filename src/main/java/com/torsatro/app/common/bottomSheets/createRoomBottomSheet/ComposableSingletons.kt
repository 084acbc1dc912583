/*
 * Holds one shared composable lambda that draws a zero-height Box, so callers can pass empty
 * content without building a new lambda each time.
 */
package com.torsatro.app.common.bottomSheets.createRoomBottomSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletons {
    // Zero-height box used as placeholder content.
    val zeroHeightBox: @Composable () -> Unit = {
        Box(
            modifier = Modifier.height(0.dp),
        )
    }
}
