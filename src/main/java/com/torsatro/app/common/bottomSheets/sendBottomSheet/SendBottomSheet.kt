/*
 * Defines a composable lambda that renders a single Box with zero height, so it occupies no
 * vertical space in its parent layout.
 */
package com.torsatro.app.common.bottomSheets.sendBottomSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val sendBottomSheetSpacer: @Composable () -> Unit = { Box(modifier = Modifier.height(0.dp)) }
