/*
 * Holds three separate composable lambdas with identical bodies; each draws a Box of height 0.dp,
 * so whichever one a caller composes, it adds no vertical space.
 */
package com.torsatro.app.common.bottomSheets.updateName

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsUpdateNameBottomSheet {
  val firstZeroHeightBox: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
  }

  val secondZeroHeightBox: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
  }

  val thirdZeroHeightBox: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
  }
}
