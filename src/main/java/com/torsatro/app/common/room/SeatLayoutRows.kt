/*
 * Lays out seat slots row by row from a SeatGridLayout and picks a metrics set from the grid's
 * slot count. SeatLayoutRows walks layout.rowCounts with a running slot index, so each call to the
 * item lambda gets an index that is global across rows. Full rows can be spread edge to edge,
 * while shorter rows are centred with weighted spacers so each slot keeps one column's width.
 * SeatLayoutRows does not read the metrics.
 */
package com.torsatro.app.common.room

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.torsatro.app.models.room.SeatGridLayout

/**
 * Used for both seven- and nine-seat grids; any parameter left out takes its SeatLayoutMetrics
 * default.
 */
val SevenSeatMetrics = SeatLayoutMetrics(
    slotClusterMinWidth = 0.dp,
    slotAvatarSize = 26.dp,
    pendingBadgeSize = 16.dp,
    labelMaxWidth = 63.dp,
    slotClusterMaxWidth = 80.dp,
    labelToInviteGap = 2.2f,
    nameToCodeGap = 3.dp,
    inviteIconSize = 16.dp
)

val FourSeatMetrics = SeatLayoutMetrics(
    slotClusterMinWidth = 0.dp,
    slotAvatarSize = 26.dp,
    pendingBadgeSize = 16.dp,
    labelMaxWidth = 78.dp,
    clusterToLabelGap = 1.6f,
    labelToInviteGap = 2.4f,
    nameToCodeGap = 3.dp,
    inviteIconSize = 16.dp
)

val StandardSeatMetrics = SeatLayoutMetrics(
    slotClusterMinWidth = 0.dp,
    slotAvatarSize = 21.dp,
    pendingBadgeSize = 21.dp,
    labelMaxWidth = 50.dp,
    labelToInviteGap = 2.2f,
    nameToCodeGap = 3.dp,
    inviteIconSize = 16.dp
)

fun SeatGridLayout.isSevenSeat(): Boolean = totalSlots == 7
fun SeatGridLayout.isNineSeat(): Boolean = totalSlots == 9
fun SeatGridLayout.isFourSeat(): Boolean = totalSlots == 4

/**
 * Any count other than 4, 7 or 9, for example 6, falls through to StandardSeatMetrics.
 */
fun SeatGridLayout.seatLayoutMetrics(): SeatLayoutMetrics = when {
    isSevenSeat() || isNineSeat() -> SevenSeatMetrics
    isFourSeat() -> FourSeatMetrics
    else -> StandardSeatMetrics
}

@Composable
fun SeatLayoutRows(
    layout: SeatGridLayout,
    modifier: Modifier = Modifier,
    rowSpacing: Dp = 0.dp,
    columnSpacing: Dp = 0.dp,
    contentPadding: PaddingValues = PaddingValues(),
    spreadToEdges: Boolean = false,
    item: @Composable (slotIndex: Int) -> Unit
) {
    // With rowCounts [3, 4], the second row starts at 3, so the items receive indices 0 to 6.
    var slotIndex = 0
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(contentPadding),
        verticalArrangement = Arrangement.spacedBy(rowSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        layout.rowCounts.forEach { count ->
            val startIndex = slotIndex
            // Only a row that fills every column is spread: with four columns, a 4-slot row uses
            // SpaceBetween, while a 3-slot row is still centred.
            val spreadFullRow = spreadToEdges && count == layout.columns
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = if (spreadFullRow) Arrangement.SpaceBetween else Arrangement.spacedBy(columnSpacing),
                verticalAlignment = Alignment.Top
            ) {
                if (spreadFullRow) {
                    // These items are not wrapped in weighted boxes, so they keep their own widths
                    // and columnSpacing does not apply.
                    for (i in 0 until count) {
                        item(startIndex + i)
                    }
                } else {
                    // Centre a short row by splitting the unused columns between two weighted spacers.
                    val emptySlots = layout.columns - count
                    // With 4 columns and 1 slot, emptySlots is 3, giving weights of 1.5 on each
                    // side. A full or overfull row gives zero or negative weights, which the
                    // checks below skip, since Compose weights must be positive.
                    val leftWeight = emptySlots / 2f
                    val rightWeight = emptySlots - leftWeight
                    if (leftWeight > 0f) {
                        Spacer(Modifier.weight(leftWeight))
                    }
                    for (i in 0 until count) {
                        // A weight of 1 gives each slot the same share as one empty column, so
                        // slots line up with those in full rows.
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopCenter
                        ) {
                            item(startIndex + i)
                        }
                    }
                    if (rightWeight > 0f) {
                        Spacer(Modifier.weight(rightWeight))
                    }
                }
            }
            slotIndex += count
        }
    }
}
