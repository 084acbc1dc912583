/*
 * Holds two prebuilt composable lambdas in one object: a close icon and a zero-height box. Bottom
 * sheet code passes them wherever a composable slot is expected.
 */
package com.torsatro.app.common.bottomSheets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.inputBorderColorActive

/**
 * Both fields are internal, so only code in the same module can use them.
 */
object ComposableSingletonsCommonPartsKt {
    // Close icon tinted with the active input border color
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
                Icons.Default.Close,
                "Close",
                tint = inputBorderColorActive
        )
    }

    // Zero-height placeholder
    internal val emptyBox: @Composable () -> Unit = {
        Box(Modifier.height(0.dp))
    }
}
