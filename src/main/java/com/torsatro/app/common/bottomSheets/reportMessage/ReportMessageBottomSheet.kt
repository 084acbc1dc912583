package com.torsatro.app.common.bottomSheets.reportMessage

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Defines a content-slot composable that draws nothing: a Box with zero height and no children.
 */
val spacer: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}
