/*
 * Provides one reusable composable lambda that emits an empty box taking no vertical space.
 */
package com.torsatro.app.common.bottomSheets.gender

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Initialized once and shared by all callers.
 */
internal val genderBottomSheetSpacer: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}
