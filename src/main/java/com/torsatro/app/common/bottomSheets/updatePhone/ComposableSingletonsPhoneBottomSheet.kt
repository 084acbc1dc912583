/*
 * Keeps one reusable composable lambda in an object; composing it emits a zero-height Box that
 * takes no vertical room.
 */
package com.torsatro.app.common.bottomSheets.updatePhone

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsPhoneBottomSheet {
  val zeroHeightBox: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
  }
}
