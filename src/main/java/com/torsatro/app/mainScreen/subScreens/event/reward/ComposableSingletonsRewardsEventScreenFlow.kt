/*
 * Holds two fixed-height Spacer lambdas typed as LazyItemScope content, so a lazy list can pass
 * them directly as item content: a 15.dp gap and a 110.dp end padding.
 */
package com.torsatro.app.mainScreen.subScreens.event.reward

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Spacer items shared by the rewards event list.
 */
internal object ComposableSingletonsRewardsEventScreenFlow {
    /**
     * Stored as vals, so every use shares the same lambda instance instead of building a new one.
     */
    val smallSpacerItem: @Composable LazyItemScope.() -> Unit =
        @Composable { Spacer(modifier = Modifier.height(15.dp)) }

    val bottomSpacerItem: @Composable LazyItemScope.() -> Unit =
        @Composable { Spacer(modifier = Modifier.height(110.dp)) }
}
