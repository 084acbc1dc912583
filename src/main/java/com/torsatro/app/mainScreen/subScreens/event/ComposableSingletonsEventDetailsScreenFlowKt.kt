/*
 * Supplies three lazy-list item bodies, each drawing a 10.dp-wide Spacer. As object fields, each
 * lambda is created once, when the object initializes.
 */
package com.torsatro.app.mainScreen.subScreens.event

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shared list item content for the event details screen: a fixed 10.dp horizontal gap.
 */
object `ComposableSingletons$EventDetailsScreenFlowKt` {

    /**
     * Only the width is set, so this gap spaces items along a horizontal row.
     */
    internal val firstGapItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(10.dp))
    }

    /**
     * Same 10.dp gap as firstGapItem, held as a separate instance.
     */
    internal val secondGapItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(10.dp))
    }

    /**
     * Identical to the other two gaps.
     */
    internal val thirdGapItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.width(10.dp))
    }
}
