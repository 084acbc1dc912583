/*
 * Holds two composable lambdas, and each one renders an empty Box at 0.dp height.
 */
package com.torsatro.app.common.bottomSheets.pkRoomSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val zeroHeightBox: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}
/**
 * This has the same content as zeroHeightBox, but it is a separate lambda value.
 */
internal val secondZeroHeightBox: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}
