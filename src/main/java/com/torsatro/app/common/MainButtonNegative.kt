/*
 * Draws an outlined button whose label shares the border color, with a gradient strip under it
 * that reads as a shadow. Each tap calls the supplied callback.
 */
package com.torsatro.app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.primaryColor
import com.torsatro.app.theme.white

/**
 * The callback is only ever called with true, so the Boolean carries no other information.
 */
@Composable
fun MainButtonNegative(
    modifier: Modifier = Modifier.fillMaxWidth().height(buttonHeight),
    heading: String = "Next",
    backColor: Color = white,
    borderColor: Color = primaryColor,
    shape: Shape = roundedShape5,
    clicked: (Boolean) -> Unit
) {
    // The outer box clips to the shape and paints the gradient behind everything. Its 4dp bottom
    // padding shrinks the inner box so that the gradient band stays visible below the face.
    Box(
        modifier = modifier
            .clip(shape)
            .drawBehind {
                // The gradient starts at 70% of the height and ends 8dp past the bottom edge. For
                // a 48px box at density 1 it runs from 33.6 to 56, but the clip cuts it off at 48.
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color(0x402E9B7C)),
                        startY = size.height * 0.7f,
                        endY = size.height + 8.dp.toPx()
                    )
                )
            }
            .padding(bottom = 4.dp) // Space for shadow effect
    ) {
        // The child Row fills the available size, so this box grows to the outer box minus the
        // padding. Taps in the shadow strip therefore do not trigger the click.
        Box(
            modifier = Modifier
                .clip(shape)
                .border(1.dp, borderColor, shape)
                .background(backColor, shape)
                .clickable { clicked(true) }

        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically

            ) {

                // The label uses borderColor, so the text always matches the outline.
                Text(
                    text = heading, color = borderColor,
                    style = TextSize17().bold()
                )
            }

        }
    }
}
