/*
 * Renders an empty Compose box of zero height, so it takes up no vertical space wherever it is
 * placed.
 */
package com.torsatro.app.common.bottomSheets.micBottomSheets.micQueue3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun MicQueueThreeBottomSheetSpacer() {
    Box(Modifier.Companion.height(0.dp))
}
