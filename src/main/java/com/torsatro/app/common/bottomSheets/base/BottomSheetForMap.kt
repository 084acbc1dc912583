/*
 * Draws a full-screen content layer with a draggable bottom sheet on top that snaps between Peek,
 * Half and Full positions. BottomSheetForMapWrapNew reads the available height and builds anchor
 * offsets from the sheet's measured content height. It feeds those offsets into an
 * AnchoredDraggableState, which drives the sheet's vertical offset. A nested scroll connection
 * shares that state with the sheet's scrollable column: upward drags raise the sheet before the
 * content scrolls, and downward drags with the content scrolled to its top lower the sheet. The
 * content height is written back from layout, which rebuilds the anchors each time it changes.
 */
package com.torsatro.app.common.bottomSheets.base

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

import com.torsatro.app.theme.sheetBgClr

/**
 * Anchor positions are y offsets in pixels from the top of this box, so a larger offset places the
 * sheet lower. mainScreen fills the whole area, and bottomSheetMenu is placed inside the sheet's
 * scrollable column below a drag handle.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BottomSheetForMapWrapNew(
    mainScreen: @Composable BoxScope.() -> Unit,
    bottomSheetMenu: @Composable ColumnScope.() -> Unit
) {
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Example: with maxHeight 2000 px and a density of 2.5, peekPx is 200 and maxAllowedHeight
        // is 1900, so the sheet can never cover the top 100 px.
        val fullAreaHeight = constraints.maxHeight.toFloat()
        val density = LocalDensity.current

        val peekPx = with(density) { 80.dp.toPx() }
        val USER_REQUEST_MAX_PERCENTAGE = 0.95f
        val maxAllowedHeight = fullAreaHeight * USER_REQUEST_MAX_PERCENTAGE

        // Starts at the peek height until the first layout pass reports the real height. It is
        // remembered without keys, so it survives recomposition.
        var contentHeightPx by remember { mutableStateOf(peekPx) }

        val decaySpec = rememberSplineBasedDecay<Float>()

        // Remembered without keys, so the density and decay spec from the first composition are
        // captured for good. The sheet moves to the next anchor once half the distance between
        // anchors is crossed, or on a fling faster than 100 dp per second.
        val state = remember {
            AnchoredDraggableState(
                initialValue = SheetState.Half,
                positionalThreshold = { distance -> distance * 0.5f },
                velocityThreshold = { with(density) { 100.dp.toPx() } },
                snapAnimationSpec = spring(
                    dampingRatio = Spring.DampingRatioNoBouncy,
                    stiffness = Spring.StiffnessMedium
                ),
                decayAnimationSpec = decaySpec
            )
        }

        // Runs again whenever the measured content height or the area height changes, replacing
        // the whole anchor set.
        LaunchedEffect(contentHeightPx, fullAreaHeight) {
            // Worked example with area 2000 and peek 200: content 1200 gives Peek at 1800, Half at
            // 1000 and Full at 800. Content 600 gives Peek at 1800 and Full at 1400, and no Half.
            val constrainedFullHeight = contentHeightPx.coerceIn(peekPx, maxAllowedHeight)
            val halfHeight = fullAreaHeight * 0.5f

            val newAnchors =
                DraggableAnchors<SheetState> {
                    SheetState.Peek at fullAreaHeight - peekPx
                    // Half is added only when the fully open sheet is taller than half the area.
                    // Otherwise Half would sit below Full.
                    if (constrainedFullHeight > halfHeight) {
                        SheetState.Half at fullAreaHeight - halfHeight
                    }
                    SheetState.Full at fullAreaHeight - constrainedFullHeight
                }
            // The target after an update is chosen in order. If the sheet already has an offset,
            // it takes the nearest new anchor. If not, it keeps the current target when that
            // target still exists. Otherwise it opens to Full. On the first run the offset is NaN,
            // so the initial Half is kept unless no Half anchor was built.
            state.updateAnchors(
                newAnchors,
                if (!state.offset.isNaN()) {
                    newAnchors.closestAnchor(state.offset) ?: state.targetValue
                } else if (newAnchors.hasPositionFor(state.targetValue)) {
                    state.targetValue
                } else {
                    SheetState.Full
                }
            )
        }

        // --- NESTED SCROLL START ---
        val scrollState = rememberScrollState()

        // This controls the "Handoff"
        val nestedScrollConnection = remember {
            object : NestedScrollConnection {
                // Called BEFORE the child scroll occurs (e.g., User is swiping UP)
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    // Negative y means the finger moves up, which lowers the sheet's offset value.
                    val delta = available.y

                    // If swiping UP (negative delta)
                    if (delta < 0) {
                        // Check if the sheet is NOT fully open
                        // (offset > anchor means it has room to move higher)
                        if (state.offset > state.anchors.positionOf(SheetState.Full)) {
                            // Intercept the scroll! Expand the sheet instead.
                            val consumed = state.dispatchRawDelta(delta)
                            // dispatchRawDelta clamps to the anchor bounds, so consumed can be
                            // smaller than delta. The child content then scrolls only with what is
                            // left.
                            return Offset(0f, consumed)
                        }
                    }
                    // Once the sheet reaches Full, upward drags pass through untouched and scroll
                    // the content.
                    return Offset.Zero
                }

                // Called AFTER the child scroll occurs (e.g., User is swiping DOWN)
                override fun onPostScroll(
                    consumed: Offset,
                    available: Offset,
                    source: NestedScrollSource
                ): Offset {
                    // Here available is what the content could not use, such as a downward drag
                    // left over after the content hit its top.
                    val delta = available.y

                    // If swiping DOWN (positive delta)
                    if (delta > 0) {
                        // If the list was already at the top (scrollState.value == 0), the child can't consume more.
                        // So we get "available" remaining. We now use it to close the sheet.
                        if (scrollState.value == 0) {
                            // A positive delta raises the offset and moves the sheet toward Peek.
                            // This happens only while the content is scrolled to its top.
                            val consumedDelta = state.dispatchRawDelta(delta)
                            return Offset(0f, consumedDelta)
                        }
                    }
                    return Offset.Zero
                }

                // Upward fling while the sheet can still rise: the sheet takes it.
                override suspend fun onPreFling(available: Velocity): Velocity {
                    // Handing back the full velocity stops the content from flinging while the
                    // sheet settles to an anchor.
                    if (available.y < 0 && state.offset > state.anchors.positionOf(SheetState.Full)) {
                        state.settle(available.y)
                        return available
                    }
                    return Velocity.Zero
                }

                // Settles the sheet on a stop with the velocity the content left over.
                override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
                    // settle needs anchors, and the offset stays NaN until the first anchor
                    // update. All remaining velocity is reported as used, so nothing reaches outer
                    // scroll parents.
                    if (!state.offset.isNaN()) {
                        state.settle(available.y)
                    }
                    return available
                }
            }
        }
        // --- NESTED SCROLL END ---

        Box(modifier = Modifier.fillMaxSize()) {
            // Drawn first, so the sheet's Box is painted on top of it.
            mainScreen()
        }

        // Attach the connection here
        Box(modifier = Modifier
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection)) {

            // heightIn caps the sheet at 95% of the area, so the height measured below never
            // exceeds maxAllowedHeight.
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = with(density) { maxAllowedHeight.toDp() })
                    .offset {
                        // requireOffset throws while the offset is unset. Before anchors exist,
                        // the sheet is drawn at the peek position instead.
                        val sheetOffset = if (state.anchors.size > 0) {
                            state.requireOffset().toInt()
                        } else {
                            (fullAreaHeight - peekPx).toInt()
                        }
                        IntOffset(0, sheetOffset)
                    }
                    .anchoredDraggable(
                        state = state,
                        orientation = Orientation.Vertical
                    ),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                color = sheetBgClr,
                contentColor = contentColorFor(sheetBgClr),
                tonalElevation = 8.dp,
                shadowElevation = 0.dp,
            ) {
                // This unscrolled outer column is the one measured. Its height becomes
                // contentHeightPx and sets where Full sits.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned {
                            contentHeightPx = it.size.height.toFloat()
                        }
                ) {
                    // This scroll state is the same one onPostScroll checks, to see whether the
                    // content is at its top.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            // Apply the scroll state here
                            .verticalScroll(scrollState),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // A 32 dp strip holding a 60×4 dp bar serves as the drag handle. It
                        // scrolls along with the menu content.
                        Box(
                            modifier = Modifier.fillMaxWidth().height(32.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(width = 60.dp, height = 4.dp)
                                    .background(Color.Black, shape = CircleShape)
                            )
                        }
                        bottomSheetMenu()
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun RealThreeStateSheetPreview() {
    // Preview with placeholder text in both slots, to check the sheet's layering and snapping.
    BottomSheetForMapWrapNew(
        mainScreen = {
            Column(modifier = Modifier) {
                Text(text = "mainScreen")
                Text(text = "this is the main screen of the app that will be underlying the bottom sheet")
                Text(text = "has the actual google map component")
                Text(text = "mainScreen")
                Text(text = "this is the main screen of the app that will be underlying the bottom sheet")
                Text(text = "has the actual google map component")
                Text(text = "mainScreen")
                Text(text = "this is the main screen of the app that will be underlying the bottom sheet")
                Text(text = "has the actual google map component")
                Text(text = "mainScreen")
                Text(text = "this is the main screen of the app that will be underlying the bottom sheet")
                Text(text = "has the actual google map component")
            }
        },
        bottomSheetMenu = {
            Column(modifier = Modifier, horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = "header")
                IconButton(onClick = {}) {
                    Icon(Icons.Default.Add, "")
                }
                Text(text = "footer")
            }
        }
    )
}
