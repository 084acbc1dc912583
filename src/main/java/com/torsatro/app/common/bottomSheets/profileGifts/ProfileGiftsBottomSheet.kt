/*
 * Supplies a composable that fills a content slot with an empty, zero-height Box.
 */
package com.torsatro.app.common.bottomSheets.profileGifts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val spacer: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
}
