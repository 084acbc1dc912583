/*
 * Draws a red-outlined button with a translucent red fill and a faint red glow along its bottom
 * edge, passing true to the callback on each tap. The outer box clips to the shape and paints the
 * glow behind its content, and its 4dp bottom padding leaves that strip uncovered beneath the
 * inner, clickable box. The preview shows one instance with a blue border around its outer bounds.
 */
package com.torsatro.app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.torsatro.app.theme.RedFF3131
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.bold

/**
 * File-private, so it doesn't clash with the 50dp value of the same name in AppleLogInButton.kt.
 */
private val pieceButtonHeight = 60.dp

// Red-outlined button with a faint red gradient glow drawn beneath it.
@Composable
fun CancelButton(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(pieceButtonHeight),
    heading: String = "Next",
    shape: Shape = roundedShapeForInput,
    textStyle: TextStyle = bold(TextSize17()),
    clicked: (Boolean) -> Unit,
) {
    // padding(bottom = 4.dp) comes after drawBehind, so the glow is drawn over the full size while
    // the inner box is inset 4dp from the bottom, leaving the glow's lowest strip visible.
    Box(
        modifier = modifier
            .clip(shape)
            .drawBehind {
                // The gradient runs from 80% of the height to 8dp past the bottom, but the earlier
                // clip cuts it at the shape's edge. At 60dp it spans 48–68dp, so only 48–60dp
                // shows, reaching about 0.15 alpha.
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color(0xFFFF3131).copy(alpha = 0.25f),
                        ),
                        startY = size.height * 0.8f,
                        endY = size.height + 8.dp.toPx(),
                    )
                )
            }
            .padding(bottom = 4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The inner box is the visible button; with a null interactionSource and indication, taps
        // show no ripple.
        Box(
            modifier = Modifier
                .clip(shape)
                .background(RedFF3131.copy(alpha = 0.1f), shape)
                .border(1.dp, RedFF3131, shape)
                .clickable(interactionSource = null, indication = null) {
                    clicked(true)

                }
        ) {
            // fillMaxSize on the row makes the inner box fill the outer box, less the bottom
            // padding, so the label is centred across the whole button.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = heading,
                    color = RedFF3131,
                    style = textStyle
                )
            }


        }

    }


}


@Preview(showBackground = true)
@Composable
fun ButtonsPreview() {


    Column(modifier = Modifier.padding(10.dp)) {
        // The modifier passed here replaces the default, and its blue border marks the outer box's
        // bounds, glow strip included.
        CancelButton(modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .border(1.dp, Color.Blue)
            .padding(), heading = "Sign Out"
        ) {}

        Spacer(modifier = Modifier.height(40.dp))



        Spacer(modifier = Modifier.height(40.dp))



    }
}
