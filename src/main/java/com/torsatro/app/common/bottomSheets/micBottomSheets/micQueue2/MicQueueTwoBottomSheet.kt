/*
 * Shows an empty Material 3 modal bottom sheet with its drag handle hidden and reports dismiss
 * requests to onDismiss.
 */
package com.torsatro.app.common.bottomSheets.micBottomSheets.micQueue2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Opt-in is required because ModalBottomSheet is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MicQueueTwoBottomSheet(
    onDismiss: () -> Unit,
) {
    // Swiping down or tapping outside only calls onDismiss, and the caller removes the sheet.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        // Zero-height handle hides the default drag handle
        dragHandle = { Box(modifier = Modifier.height(0.dp)) }
    ) {
    }
}
