/*
 * Holds fixed spacer lambdas for lazy list items, built once so every use shares one instance.
 */
package com.torsatro.app.mainScreenAgent.subScreens.requests

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ObjectPropertyName")
internal object ComposableSingletonsAgentRequestsScreenFlowKt {

    /**
     * Spacer of 110 dp in total, matching the name.
     */
    internal val lambdaSpacer110: @Composable LazyItemScope.() -> Unit =
        { Spacer(Modifier.height(90.dp.plus(20.dp))) }

    internal val lambdaSpacer5: @Composable LazyItemScope.() -> Unit =
        { Spacer(Modifier.height(5.dp)) }
}
