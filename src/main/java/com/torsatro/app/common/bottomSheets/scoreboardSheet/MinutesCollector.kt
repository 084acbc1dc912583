package com.torsatro.app.common.bottomSheets.scoreboardSheet

import kotlinx.coroutines.flow.FlowCollector

internal class MinutesCollector(
    private val onSelected: (Int?) -> Unit,
    private val minutesRange: IntRange,
) : FlowCollector<Int> {
    /**
     * With minutesRange 5..30, centerIndex 3 gives 7, 40 is clamped to 30, and 0 gives null.
     */
    override suspend fun emit(centerIndex: Int) {
        // Index 0 means no selection; index 1 maps to the first minute of minutesRange
        val selected = if (centerIndex <= 0) null
                        else (minutesRange.first + centerIndex - 1).coerceIn(minutesRange)
        onSelected(selected)
    }
}
