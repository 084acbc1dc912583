/*
 * Provides full-screen background composables and a modifier that, on iOS, stretches content under
 * the status and navigation bars. Two backgrounds fill with a solid theme color, one draws a
 * cropped image inside a 16dp rounded gradient border, and one builds a radial gradient from its
 * own measured size. Each composable keeps its own remembered state, and none of them share data.
 */
package com.torsatro.app.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.torsatro.app.getPlatform
import com.torsatro.app.theme.inputText
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.primaryColor
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_gradient_back

@Composable
fun Modifier.fillMaxSizeEdgeToEdgeOnIos(): Modifier {
    // On every other platform this is just fillMaxSize, so the inset handling below applies to iOS
    // only.
    if (!getPlatform().isIOS()) return fillMaxSize()

    // Insets are read during composition as Dp and converted to pixels inside the layout block,
    // where density is available.
    val top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()

    return this
        .fillMaxSize()
        .layout { measurable, constraints ->
            val topPx = top.roundToPx()
            val bottomPx = bottom.roundToPx()

            // أكبر ارتفاع ممكن للمحتوى
            val extendedConstraints = Constraints(
                minWidth = constraints.minWidth,
                maxWidth = constraints.maxWidth,
                minHeight = constraints.maxHeight + topPx + bottomPx,
                maxHeight = constraints.maxHeight + topPx + bottomPx
            )

            // The child is measured at exactly the screen height plus both insets; with maxHeight
            // 2000 px, top 100 and bottom 50, it is 2150 px tall.
            val placeable = measurable.measure(extendedConstraints)

            // 👇 الحجم المنطقي للـ layout يظل بالشاشة فقط
            val layoutWidth = constraints.maxWidth
            val layoutHeight = constraints.maxHeight

            // The parent is told only the screen size, so surrounding layout is unaffected while
            // the child overflows.
            layout(layoutWidth, layoutHeight) {
                // Shifting up by topPx puts the child's top under the status bar; with the numbers
                // above, it spans -100 to 2050, reaching 50 px under the navigation bar.
                placeable.place(
                    x = 0,
                    y = -topPx
                )
            }
        }
}
@Composable
fun MainAppBackground(modifier: Modifier = Modifier) {
    var dynamicBoxSize by remember { mutableStateOf(IntSize(500, 500)) }
    // The outer box takes the caller's modifier and records its size, while the inner box paints
    // the inputText color.
    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { newSize ->
                dynamicBoxSize = newSize
            }

    ) { Box(modifier = Modifier
            .fillMaxSize()
            .background(inputText))}
}

@Composable
fun MainAppBackgroundWhite(modifier: Modifier = Modifier) {
    var dynamicBoxSize by remember { mutableStateOf(IntSize(500, 500)) }
    Box(
        modifier = modifier
            .fillMaxSize()

    ) { Box(modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(16.dp))
            .border(1.dp, mainButtonGradient,
                RoundedCornerShape(16.dp))) {
            // matchParentSize sizes the image to the bordered box without taking part in its
            // measurement; Crop fills that box and trims the overflow, and the clip keeps the
            // image's corners matching the border.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(16.dp))

            )
        }
    }
}

@Composable
fun SplashBackground(modifier: Modifier = Modifier) {
    var dynamicBoxSize by remember { mutableStateOf(IntSize(500, 500)) }
    Box(
        modifier = modifier
            .fillMaxSize()
            .onSizeChanged { newSize ->
                dynamicBoxSize = newSize
            }

    ) {Box(modifier = Modifier
            .fillMaxSize()
            .background(primaryColor)
             )
    }
}


@Composable
fun MainBackgroundWithoutImage(modifier: Modifier = Modifier) {
    var size by remember { mutableStateOf(IntSize.Zero) }

    // Keyed on size, so the brush is rebuilt every time layout reports new dimensions.
    val backgroundGradient = remember(size) {
        // Before the first layout the size is Zero, so both stops share one color and the area
        // shows a flat fill.
        if (size == IntSize.Zero) {
            Brush.radialGradient(
                colors = listOf(
                    Color(0xFFBA2706),
                    Color(0xFFBA2706)
                ),
                center = Offset.Unspecified,
                radius = Float.POSITIVE_INFINITY
            )
        } else {
            // The center and radius scale with the measured size; for 1000×2000 px the center is
            // (596.2, 1000) and the radius is 1082.7 px, which depends on width alone.
            Brush.radialGradient(
                colors = listOf(
                    Color(0xFFFCAD09),
                    Color(0xFFBA2706),
                ),
                center = Offset(
                    x = size.width * 0.5961867f,
                    y = size.height * 0.5f
                ),
                radius = size.width * 1.0826666f
            )
        }
    }

    // onGloballyPositioned writes the size after layout, which changes the remember key and swaps
    // in the real gradient on recomposition.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundGradient)
            .onGloballyPositioned { coordinates ->
                size = coordinates.size
            }
    )
}
