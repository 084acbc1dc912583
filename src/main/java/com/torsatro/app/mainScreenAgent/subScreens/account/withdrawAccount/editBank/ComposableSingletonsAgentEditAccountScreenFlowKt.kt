/*
 * Holds two spacer bodies for lazy list items, 15 dp and 110 dp, kept as object properties so each
 * is built once and reused.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.editBank

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ObjectPropertyName", "ObjectLiteralToLambda")
object ComposableSingletonsAgentEditAccountScreenFlowKt {
    internal val lambdaSpacer15: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(15.dp))
    }

    /**
     * This is the same height as the 110 dp spacer in the bank list screen.
     */
    internal val lambdaSpacer110: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(110.dp))
    }
}
