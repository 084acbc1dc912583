/*
 * Provides a stored composable lambda that draws an empty zero-height Box, taking up no vertical
 * space. Each access returns the same lambda instance.
 */
package com.torsatro.app.common.bottomSheets.musicBottomSheets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsMusicBottomSheetTwo {
    internal val zeroHeightBox: @Composable () -> Unit = @Composable {
        Box(modifier = Modifier.height(0.dp))
    }
}
