/*
 * Draws a full-width button with a faint gradient glow along its bottom edge. The outer box clips
 * to the shape, paints a vertical gradient behind its whole area, and then pads 4dp at the bottom.
 * The inner box fills the remaining space with the background brush and handles taps, so that 4dp
 * strip of glow stays visible below it. A centred row shows an optional image followed by the
 * heading text.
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
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.textColor0B0B0B
import com.torsatro.app.theme.TextSize19
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Only the default modifier applies this height, so a caller who passes its own modifier must size
 * the button itself.
 */
private val pieceButtonHeight = 48.dp
private val roundedShapeForButtonInput = RoundedCornerShape(10.dp)

/**
 * Every tap calls clicked with true, and nothing here ever passes false.
 */
@Composable
fun MainButtonNew(
    backgroundColor: Brush = mainButtonGradient,
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(pieceButtonHeight),
    heading: String = "Next",
    shape: Shape = roundedShapeForButtonInput,
    textStyle: TextStyle = TextSize19().bold(),
    image: DrawableResource? = null,
    clicked: (isClicked: Boolean) -> Unit,
) {
    Box(
        modifier = modifier
            .clip(shape = shape)
            // Soft gradient along the lower part, showing through the bottom padding
            .drawBehind {
                // The gradient runs from 60% of the height to 8dp past the bottom. On the default
                // 48dp button it spans 28.8dp to 56dp and is cut off at 48dp, so it never reaches
                // its final colour.
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color(0x40FFD71A)),
                        startY = size.height * 0.6f,
                        endY = size.height + 8.dp.toPx()
                    )
                )
            }
            .padding(bottom = 4.dp)
    ) {
        // Clicking, the ripple and the background all sit on this inner box, so the 4dp bottom
        // strip does not respond to taps.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(shape)
                .background(backgroundColor)
                .clickable {
                    clicked(true)
                }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (image != null) {
                    // The heading also serves as the image's content description.
                    Image(
                        painter = painterResource(image),
                        contentDescription = heading
                    )
                    // This gap is added only together with the image, so text shown on its own
                    // stays exactly centred.
                    Spacer(modifier = Modifier.width(10.dp))
                }
                Text(
                    text = heading,
                    color = textColor0B0B0B,
                    style = textStyle
                )
            }
        }
    }

}
