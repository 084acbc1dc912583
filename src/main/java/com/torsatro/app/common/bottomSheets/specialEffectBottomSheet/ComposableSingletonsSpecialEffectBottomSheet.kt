/*
 * Holds one shared composable lambda that draws a Box of zero height, so it takes up no space when
 * composed.
 */
package com.torsatro.app.common.bottomSheets.specialEffectBottomSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsSpecialEffectBottomSheet {
  val zeroHeightBox: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
  }
}
