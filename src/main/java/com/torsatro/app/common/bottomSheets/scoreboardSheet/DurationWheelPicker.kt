/*
 * A scrolling wheel for choosing a duration in minutes, with an extra leading row for manual
 * control that maps to null. Row 0 stands for null and row i ≥ 1 for minutesRange.first + i - 1,
 * and the same mapping is used to set the starting row, to report the selection and to label each
 * row. The list opens at the row for selectedMinutes. A snapshotFlow then reports the first
 * visible row to onSelected each time it changes. Snap flinging and tap-to-scroll both settle a
 * row into that slot.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.white
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.scoreboard_manual_controlled
import torsatro.composeapp.generated.resources.scoreboard_n_minutes

private const val DURATION_DIALOG_MIN = 1

private const val DURATION_DIALOG_MAX = 30

@Composable
internal fun DurationWheelPicker(
    selectedMinutes: Int?,
    onSelected: (Int?) -> Unit,
    minutesRange: IntRange = DURATION_DIALOG_MIN..DURATION_DIALOG_MAX
) {
    val itemHeight = 44.dp
    val visibleCount = 7
    val minVal = minutesRange.first
    // With the default range 1..30 this gives 30 minute rows plus the manual row, so 31 rows.
    val itemCount = minutesRange.count() + 1 // +1 for "Manual Controlled"

    // Initial position: null -> item 0, minutes N -> item N - minVal + 1
    val initialIndex = when {
        selectedMinutes == null -> 0
        else -> (selectedMinutes - minVal + 1).coerceIn(1, itemCount - 1)
    }

    val listState = rememberLazyListState(initialFirstVisibleItemIndex = initialIndex)
    val snapBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    val coroutineScope = rememberCoroutineScope()
    // With 7 visible rows, 3 rows of padding (132.dp) sit above and below the content, so even row
    // 0 and the last row can scroll under the centre band.
    val paddingItems = (visibleCount - 1) / 2
    val verticalPadding = itemHeight * paddingItems

    // Report the centered item as the list scrolls
    LaunchedEffect(listState) {
        // snapshotFlow emits the current index when collection starts, so onSelected also fires
        // once after first composition, possibly with a clamped value. Because the effect is keyed
        // only on listState, it keeps calling the onSelected lambda captured at that first run.
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { first ->
                val minutes = when (first) {
                    0 -> null
                    else -> (minutesRange.first + first - 1).coerceIn(minutesRange)
                }
                onSelected(minutes)
            }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight * visibleCount)
            .clip(RoundedCornerShape(12.dp))
            .background(white),
        contentAlignment = Alignment.TopStart
    ) {
        // Center highlight band
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .height(itemHeight)
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0x14000000))
        )

        LazyColumn(
            state = listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(vertical = verticalPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = snapBehavior
        ) {
            items(
                count = itemCount
            ) { index ->
                val isManual = index == 0
                val minutes = if (isManual) null else (minutesRange.first + index - 1)
                val displayText = if (isManual) {
                    stringResource(Res.string.scoreboard_manual_controlled)
                } else {
                    // minutes is non-null on this branch because isManual is false, so index is at
                    // least 1.
                    stringResource(Res.string.scoreboard_n_minutes, minutes!!)
                }
                DurationWheelRow(
                    label = displayText,
                    index = index,
                    listState = listState,
                    itemHeight = itemHeight,
                    onClick = {
                        coroutineScope.launch { listState.animateScrollToItem(index) }
                    }
                )
            }
        }
    }
}
