package com.torsatro.app.common.bottomSheets.reportUser

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Offers a placeholder composable, a zero-height empty Box, for slots that must render nothing.
 */
val spacer: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}
