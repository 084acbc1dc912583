package com.torsatro.app.models.room

data class SeatGridLayout(
    val totalSlots: Int,
    /** Number of seats in each row. */
    val rowCounts: List<Int> = seatLayoutRowCounts(totalSlots),
) {
    /**
     * With no rows, the grid still reports 5 columns.
     */
    val columns: Int get() = rowCounts.maxOrNull() ?: 5
    val rows: Int get() = rowCounts.size
}
