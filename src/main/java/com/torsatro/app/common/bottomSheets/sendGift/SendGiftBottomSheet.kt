/*
 * Provides a zero-height Box as a composable lambda, adding no visible content or vertical space.
 */
package com.torsatro.app.common.bottomSheets.sendGift

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val sendGiftSpacer: @Composable () -> Unit = { Box(Modifier.height(0.dp)) }
