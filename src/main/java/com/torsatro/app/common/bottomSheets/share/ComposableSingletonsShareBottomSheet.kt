/*
 * Holds a shared composable lambda that draws an empty box of zero height, where a composable slot
 * needs content.
 */
package com.torsatro.app.common.bottomSheets.share

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val zeroHeightBox: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}
