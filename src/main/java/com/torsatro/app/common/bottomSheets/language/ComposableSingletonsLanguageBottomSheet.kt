/*
 * Supplies one composable lambda, kept at top level, that renders an empty zero-height box.
 */
package com.torsatro.app.common.bottomSheets.language

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The same instance is used on every call.
 */
internal val languageBottomSheetSpacer: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}
