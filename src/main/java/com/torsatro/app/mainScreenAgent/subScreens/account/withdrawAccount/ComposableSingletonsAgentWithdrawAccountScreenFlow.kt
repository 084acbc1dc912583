/*
 * Holds two lazy-list item lambdas as single shared values, one drawing a 15 dp vertical spacer
 * and one a 110 dp spacer, so every use gets the same instance rather than a new one.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsAgentWithdrawAccountScreenFlowKt {
    internal val lambdaSpacer15: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(15.dp))
    }
    internal val lambdaSpacer110: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(110.dp))
    }
}
