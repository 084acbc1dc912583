/*
 * Offers a shared composable lambda that lays out an empty box of zero height.
 */
package com.torsatro.app.common.bottomSheets.infoBottomSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Invoking it adds a layout node that takes no height.
 */
internal val infoBottomSheetSpacer: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}
