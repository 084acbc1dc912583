/*
 * Holds two composable lambdas for lazy list items, each drawing a 10 dp vertical spacer.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsGroupChattingScreenKt {
  /**
   * Its body matches secondGapItem, but it is a separate lambda object, so the two compare as
   * unequal.
   */
  internal val firstGapItem: @Composable (LazyItemScope.() -> Unit) =
    {
      Spacer(Modifier.height(10.dp))
    }

  internal val secondGapItem: @Composable (LazyItemScope.() -> Unit) =
    {
      Spacer(Modifier.height(10.dp))
    }
}
