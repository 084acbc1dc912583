/*
 * Holds a reusable composable lambda that draws a Box of height 0.dp, so it takes no vertical
 * space.
 */
package com.torsatro.app.common.bottomSheets.myMedalsBottomSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val zeroHeightBox: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}
