/*
 * Shows an empty Material 3 modal bottom sheet with its drag handle hidden and forwards dismiss
 * requests to onDismissRequest.
 */
package com.torsatro.app.common.bottomSheets.messagesFriendsSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessagesFriendsBottomSheet(
    onDismissRequest: () -> Unit,
) {
    // The sheet does not hide itself; the caller closes it by no longer composing this function.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        // Zero-height handle hides the default drag handle
        dragHandle = { Box(modifier = Modifier.height(0.dp)) }
    ) {
    }
}
