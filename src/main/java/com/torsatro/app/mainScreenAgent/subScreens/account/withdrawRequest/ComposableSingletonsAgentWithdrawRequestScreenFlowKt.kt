/*
 * Holds one composable lambda, a 110 dp spacer, for use as a lazy list item.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Being a val on an object, the lambda is created once and every caller shares that instance.
 */
object ComposableSingletonsAgentWithdrawRequestScreenFlowKt {
    // Bottom spacer item of the withdraw request list
    val lambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(110.dp))
    }
}
