/*
 * Holds two lazy-list item lambdas as fields, so the same instances are reused on every
 * recomposition instead of being created again. itemSpacer adds a 5 dp gap, and bottomSpacer adds
 * a 110 dp gap.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.userDetails

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("RedundantVisibilityModifier")
internal object ComposableSingletonsAgentUserDetailsScreenFlow {
  @JvmField
  public val itemSpacer: @Composable LazyItemScope.() -> Unit =
      @Composable @Suppress("FunctionNaming") {
    Spacer(modifier = Modifier.height(5.dp))
  }

  @JvmField
  public val bottomSpacer: @Composable LazyItemScope.() -> Unit =
      @Composable @Suppress("FunctionNaming") {
    Spacer(modifier = Modifier.height(110.dp))
  }

}
