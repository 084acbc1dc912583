/*
 * Holds shared composable lambdas for the admin record sheet: an empty zero-height Box and a 16 dp
 * vertical spacer.
 */
package com.torsatro.app.common.bottomSheets.adminRecordBottomSheet

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

internal val zeroHeightBox: @Composable () -> Unit = {
    androidx.compose.foundation.layout.Box(androidx.compose.ui.Modifier.height(0.dp))
}

/**
 * Has a LazyItemScope receiver, so it can be passed as the content of a lazy list item to put 16
 * dp between rows.
 */
internal val spacer16DpItem: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit =
    {
        androidx.compose.foundation.layout.Spacer(androidx.compose.ui.Modifier.height(16.dp))
    }
