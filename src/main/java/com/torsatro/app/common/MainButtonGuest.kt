/*
 * Draws a full-width rounded button with a gradient fill, a centred white label and a soft shadow
 * beneath it. The outer box clips to the shape, paints the shadow gradient behind its content and
 * pads its bottom by 4dp so the shadow shows below the inner clickable box.
 */
package com.torsatro.app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient2
import com.torsatro.app.theme.white

private val pieceButtonHeight: Dp = 48.dp
/**
 * The corner radius reuses pieceButtonHeight, so changing the height also changes the rounding.
 */
private val roundedShapeForButtonInput = RoundedCornerShape(pieceButtonHeight)

/**
 * The label and the callback are required inputs, and the callback is always called with true. A
 * caller who passes a modifier replaces the default width and height, so that modifier must set a
 * size itself.
 */
@Composable
fun MainButtonGuest(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(pieceButtonHeight),
    heading: String = "Next",
    shape: Shape = roundedShapeForButtonInput,
    textStyle: TextStyle = bold(TextSize19()),
    clicked: (Boolean) -> Unit
) {
    Box(
        modifier = modifier
            .clip(shape)
            // Just shadow
            .drawBehind {
                // The drawn area is the full outer box, since it is measured before the padding.
                // At 48dp tall, the fade runs from 28.8dp down to 56dp, so it is only partly dark
                // where the clip cuts it off at 48dp.
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color(0x405C1C30)),
                        startY = size.height * 0.6f,
                        endY = size.height + 8.dp.toPx()
                    ),
                )
            }
            .padding(bottom = 4.dp)
    ) {
        // The inner box has no size of its own and takes its size from the Row inside it. Because
        // the click handler is on this box, the 4dp shadow strip does not respond to taps.
        Box(
            modifier = Modifier.clip(shape)
                .background(mainButtonGradient2)
                .clickable { clicked(true) }
        ) {
            // fillMaxSize fills the space left inside the padding, so the label is centred within
            // the visible face of the button.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = heading,
                    color = white,
                    style = textStyle
                )
            }
        }
    }
}
