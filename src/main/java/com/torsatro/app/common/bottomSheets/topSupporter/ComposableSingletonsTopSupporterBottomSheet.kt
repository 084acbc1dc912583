/*
 * Exposes one reusable composable lambda whose only content is a Box with height 0.dp, adding no
 * visible space to the layout.
 */
package com.torsatro.app.common.bottomSheets.topSupporter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsTopSupporterBottomSheet {
  val zeroHeightBox: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
  }
}
