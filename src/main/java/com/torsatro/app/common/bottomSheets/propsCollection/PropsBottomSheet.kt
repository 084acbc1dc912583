package com.torsatro.app.common.bottomSheets.propsCollection

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Provides a zero-height, childless Box composable for content slots that should stay visually
 * empty.
 */
val spacer: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}
