/*
 * Holds one shared composable lambda that draws a 10 dp spacer as a lazy list item, so every use
 * reuses the same instance.
 */
package com.torsatro.app.mainScreen.loveTalksModule.wealthScreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsWealthScreenFlowKt {
  // Spacer list item used in the wealth leaderboard list
  internal val spacer10DpItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(10.dp))
  }
}
