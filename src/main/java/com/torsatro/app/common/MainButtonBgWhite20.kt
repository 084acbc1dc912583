/*
 * Draws a wide button: a translucent white rounded face over a yellowish glow painted behind its
 * lower part, with an optional icon before a centred label. The outer Box clips to the shape,
 * paints the glow and then pads its content by 4dp at the bottom, so a strip of glow shows below
 * the face. The inner Box fills what is left, carries the fill and the tap handler, and a centred
 * Row lays out the icon and the text.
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
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Default shape, applied as the clip of both the outer and inner boxes.
 */
private val roundedShapeForButtonInput: RoundedCornerShape = RoundedCornerShape(10.dp)

//region white buttons with gradient shadow

/**
 * white button with gradient bg shadow
 */
@Composable
fun MainButtonBgWhite20(
    modifier: Modifier = Modifier.fillMaxWidth().height(buttonHeight),
    heading: String = "Next",
    shape: Shape = roundedShapeForButtonInput,
    textStyle: TextStyle = bold(TextSize19()),
    image: DrawableResource? = null,
    clicked: (Boolean) -> Unit,
) {

    Box(
        modifier
            .clip(shape)
            .drawBehind {
                // The gradient runs from 60% of the height to 8dp past the bottom. For a 50dp box
                // it spans 30dp to 58dp, so the clip stops it at about 20/28 of full colour.
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color(0x40FFD71A)
                        ),
                        startY = size.height * 0.6f, endY = size.height + 8.dp.toPx(),
                    )
                )
            }
            .padding(bottom = 4.dp)
    ) {

        // Clipped again so the white fill keeps the rounded corners inside the padded area.
        Box(
            Modifier
                .fillMaxSize()
                .clip(shape)
                .background(white.copy(0.2f))
                .clickable(interactionSource = null, indication = null) {
                    // The callback is called with true on every tap, with no ripple shown.
                    clicked(true)
                },
        ) {

            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                image?.let {
                    Image(
                        painter = painterResource(image),
                        contentDescription = heading
                    )
                    // The gap is added only with an icon, so a label alone stays centred.
                    Spacer(modifier = Modifier.width(10.dp))
                }

                Text(text = heading, color = white, style = textStyle)
            }
        }
    }

}
// endregion
