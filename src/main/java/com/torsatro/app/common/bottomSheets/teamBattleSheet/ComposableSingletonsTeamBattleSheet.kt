/*
 * Keeps a single composable lambda in an object so callers reuse one instance; composing it lays
 * out an empty zero-height Box.
 */
package com.torsatro.app.common.bottomSheets.teamBattleSheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsTeamBattleSheet {
  val zeroHeightBox: @Composable () -> Unit = {
    Box(Modifier.height(0.dp))
  }
}
