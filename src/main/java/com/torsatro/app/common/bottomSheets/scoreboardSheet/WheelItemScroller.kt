/*
 * Scrolls a LazyListState to one fixed item index with animation.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.lazy.LazyListState

internal class WheelItemScroller(
    private val listState: LazyListState,
    private val index: Int,
) {
    /**
     * Suspends until the scroll animation finishes or its coroutine is cancelled.
     */
    suspend fun run() {
        listState.animateScrollToItem(index)
    }
}
