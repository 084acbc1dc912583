/*
 * Holds a shared composable lambda that draws an empty Box of zero height, for use as a
 * placeholder slot.
 */
package com.torsatro.app.common.bottomSheets.DobSheet

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal val zeroHeightBox: @Composable () -> Unit = {
    androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.height(0.dp))
}
