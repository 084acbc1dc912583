package com.torsatro.app.shared.keyboard

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity

/**
 * True while the soft keyboard takes space at the bottom of the window.
 */
@Composable
fun rememberKeyboardVisibility(): State<Boolean> {
    val density = LocalDensity.current
    return rememberUpdatedState(WindowInsets.ime.getBottom(density) > 0)
}
