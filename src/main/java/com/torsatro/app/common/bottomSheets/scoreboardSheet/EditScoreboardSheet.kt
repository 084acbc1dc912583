/*
 * Draws one row of a scrolling wheel picker, fading and shrinking its label by its distance from
 * the list's centre, and opens a full-height modal bottom sheet for editing the scoreboard. The
 * row reads the shared LazyListState that the wheel list also scrolls, and the coroutine helper
 * animates that same state to a tapped index.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bold
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Reads listState.layoutInfo during composition, so the row recomposes as the list scrolls and its
 * focus styling tracks the scroll position.
 */
@Composable internal fun DurationWheelRow(label: String, index: Int, listState: LazyListState, itemHeight: Dp, onClick: () -> Unit) {
    val layoutInfo = listState.layoutInfo
    // The viewport midpoint in pixels, taken as halfway between the start and end offsets.
    val viewportCenter = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2f
    val itemInfo = layoutInfo.visibleItemsInfo.find { it.index == index }
    // A row that is not among the visible items is treated as centred, so its focusT becomes 0 and
    // it is drawn at full strength.
    val itemCenter = if (itemInfo != null) itemInfo.offset + itemInfo.size / 2f else viewportCenter
    // 0 at the viewport centre, 1 at three item heights away or more
    val focusT = (kotlin.math.abs(itemCenter - viewportCenter) / ((itemInfo?.size?.toFloat() ?: 1f) * 3f))
        .coerceIn(0f, 1f)
    // Remembered so the same source survives recomposition; with indication null, a tap gives no
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            style = bold(TextSize16()),
            color = Color(0xFF3F3F3F),
            modifier = Modifier.graphicsLayer {
                // For example, with a 50 px item whose centre sits 75 px from the viewport centre,
                // focusT is 0.5, alpha is 0.625 and scale is 0.97.
                alpha = 1f - focusT * 0.75f
                scaleX = 1f - focusT * 0.06f
                scaleY = 1f - focusT * 0.06f
            }
        )
    }
}

// Scrolls the wheel to the tapped item.
private fun CoroutineScope.durationWheelPicker2(listState: LazyListState, index: Int) {
    // animateScrollToItem suspends, so it runs in a coroutine launched on the receiver scope.
    launch { listState.animateScrollToItem(index) }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable fun EditScoreboardSheet(commonInterface: BottomSheetCommonInterface, onEditCounting: () -> Unit = {}, onStopCounting: () -> Unit = {}) {
    // With skipPartiallyExpanded set, the sheet has no half-open state and opens fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        dragHandle = { BottomSheetDefaults.DragHandle() },
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp
    ) {
        // Hands the sheet's content scope to editScoreboardSheetContent along with both callbacks
        // and commonInterface.
        editScoreboardSheetContent(onEditCounting, onStopCounting, commonInterface, this)
    }
}
