package com.torsatro.app.common.bottomSheets.backgroundBottomSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Zero-height placeholder content for the background sheet
val backgroundSheetSpacer: @Composable () -> Unit = {
  Box(modifier = Modifier.height(0.dp))
}
