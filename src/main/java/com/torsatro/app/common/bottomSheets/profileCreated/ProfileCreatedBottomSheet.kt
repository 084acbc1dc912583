/*
 * Defines a composable lambda that draws an empty Box with zero height.
 */
package com.torsatro.app.common.bottomSheets.profileCreated

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * It is a property, not a function, so callers invoke it with ProfileCreatedBottomSheetSpacer().
 */
val ProfileCreatedBottomSheetSpacer: @Composable () -> Unit = {
    Box(modifier = Modifier.height(0.dp))
}
