/*
 * Holds a composable lambda that emits a Box of zero height, so it takes no vertical space where
 * placed.
 */
package com.torsatro.app.common.bottomSheets.seatSetting

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val enableMicRequestModeSpacer: @Composable () -> Unit = { Box(Modifier.height(0.dp)) }
