/*
 * Provides a single reusable composable lambda that emits an empty zero-height box.
 */
package com.torsatro.app.common.bottomSheets.familySettings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * As a top-level val, one lambda instance is shared by every use.
 */
internal val familySettingsSpacer: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}
