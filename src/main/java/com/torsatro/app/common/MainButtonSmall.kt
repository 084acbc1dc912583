/*
 * Draws a small button as two stacked boxes that share one shape. The outer box paints a soft glow
 * across its lower part. Its 4 dp bottom padding leaves that glow showing as a strip below the
 * inner box, which is filled with the theme gradient. The inner box takes taps and centers an
 * optional image beside the heading text.
 */
package com.torsatro.app.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.mainButtonGradient
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Every tap calls clicked with true, and nothing here ever passes false. The heading also serves
 * as the image's content description.
 */
@Composable
fun MainButtonSmall(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(32.dp),
    heading: String = "Next",
    shape: Shape = roundedShapeForInputEight,
    textStyle: TextStyle = Medium(TextSize10()),
    image: DrawableResource?=null,
    clicked: (Boolean) -> Unit
) {
    Box(
        modifier = modifier
            .clip(shape =shape ) // Clip to apply gradient background
            .drawBehind {
                // The glow is transparent at 60% of the height and reaches full tint 8 dp below
                // the bottom edge. For a 32 dp button it starts at 19.2 dp and ends at 40 dp, so
                // the clipped bottom edge shows only about 62% of the tint.
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color(0x40FFD71A)
                        ),
                        startY = (this.size.height) * 0.6f,
                        endY = this.size.height + 8.dp.toPx()
                    )
                )
            }
            .padding(bottom = 4.dp) // Padding to create border effect
    ) {
        // The inner box is clipped on its own so its gradient and click ripple follow the shape.
        // Its Row fills the area left after the outer padding.
        Box(
            modifier = Modifier
                .clip(shape) // Clip to apply gradient background
                .background(mainButtonGradient)
                .clickable {
                    clicked(true)
                }
        ) {
            Row(modifier = Modifier.fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center) {
                // The spacer is added only with the image, so text alone stays centered.
                if(image!=null){
                    Image(painter = painterResource(image), contentDescription = heading)
                    Spacer(modifier = Modifier.width(10.dp))
                }
                Text(text = heading, color = Color(0xFF0B0B0B), style = textStyle)
            }
        }
    }
}
