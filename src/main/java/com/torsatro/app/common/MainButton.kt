/*
 * Draws a tappable button in two layers. The outer box takes the caller's modifier, which is full
 * width and buttonHeight tall by default, and paints a faint yellow glow along its lower edge. The
 * inner box fills the space left above a 4 dp bottom strip with mainButtonGradient, takes the
 * taps, and centres an optional image and the label in a row.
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
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.TextSize20
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

// The shared button height and the MainButton composable, which draws a gradient-backed,
// clickable button with an optional leading image and a label.
val buttonHeight = 50.dp

@Composable
fun MainButton(
    modifier: Modifier = Modifier
        .fillMaxWidth().height(buttonHeight),
    heading: String = "Next",
    shape: Shape = roundedShapeForInput,
    textStyle: TextStyle = bold(TextSize20()),
    image: DrawableResource? = null,
    clicked: (Boolean) -> Unit) {

    // Clipping comes before drawBehind, so the glow stays inside the shape. At 50 dp tall, the
    // ramp starts at y=30 dp and ends 8 dp below the box, so the bottom edge shows only part of
    // the yellow tint.
    Box(modifier = modifier.clip(shape).drawBehind{
        drawRect(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color.Transparent,
                    Color(0x40FFD71A)
                ),
                startY = size.height * .6f,
                endY = size.height + 8f.dp.toPx()
            )
        )
    }.padding(bottom = 4.dp)) {


        // Clipping before background and clickable keeps the fill and the press ripple inside the
        // shape. The callback always receives true.
        Box(modifier = Modifier.clip(shape).background(mainButtonGradient).clickable { clicked(true) }) {
            Row(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The heading doubles as the image's content description. The spacer puts 10 dp
                // between the image and the label.
                if (image != null) {

                    Image(
                        painter = painterResource(image),
                        contentDescription = heading,
                    )
                    Spacer(modifier = Modifier.width(10.dp))

                }

                // The explicit dark colour replaces any colour set in textStyle.
                Text(
                    heading,
                    style = textStyle,
                    color = Color(0xFF0B0B0B)
                )
            }
        }
    }
}
