/*
 * Supplies one composable lambda whose only content is a Box with height set to zero dp, adding no
 * vertical space.
 */
package com.torsatro.app.common.bottomSheets.seatSetting

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

val seatSettingSpacer: @Composable () -> Unit = { Box(Modifier.height(0.dp)) }
