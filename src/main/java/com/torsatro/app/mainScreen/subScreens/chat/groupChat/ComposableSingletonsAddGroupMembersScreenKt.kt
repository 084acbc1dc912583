/*
 * Holds one shared composable lambda for lazy list items that draws a 20 dp vertical gap.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsAddGroupMembersScreenKt {
  /**
   * Kept as an object field, so every use gets this same lambda object.
   */
  internal val spacer20DpItem: @Composable (LazyItemScope.() -> Unit) =
    {
      Spacer(Modifier.height(20.dp))
    }
}
