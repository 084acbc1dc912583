/*
 * Draws a translucent, clickable button: an outer box clipped to the given shape holds a clickable
 * box with a 20%-opacity white fill, and inside it a centered row shows an optional image followed
 * by the heading text. Any click calls the callback with true.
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
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Used only by the default modifier; a caller that passes its own modifier must set the button's
 * size itself.
 */
private val pieceButtonHeight: Dp = 45.dp






@Composable
fun RejectedButton(
    modifier: Modifier = Modifier.fillMaxWidth().height(pieceButtonHeight),
    heading: String = "Next",
    shape: Shape = roundedShapeForInput,
    textStyle: TextStyle = bold(TextSize20()),
    image: DrawableResource? = null,
    clicked: (Boolean) -> Unit
) {

    // Keyed on clicked, so the wrapper lambda is rebuilt only when a different callback is passed
    // in.
    val onClick = remember(clicked) { { clicked(true) } }
    // Clipping the outer box keeps the inner box's background and click ripple within the shape's
    // outline.
    Box(modifier = modifier.clip(shape)) {
        Box(
            modifier = Modifier.background(white.copy(alpha = 0.2f))
                .clickable(onClick = onClick)
        ) {

            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a null image, only the text is drawn and no spacer is added.
                image?.let {
                    // The heading doubles as the image's accessibility description.
                    Image(
                        painter = painterResource(it), contentDescription = heading
                    )
                    // Leaves a fixed 10dp gap between the image and the text.
                    Spacer(
                        modifier = Modifier.width(10.dp)
                    )
                }
                Text(
                    text = heading,
                    color = white,
                    style = textStyle
                )
            }

        }
    }
}
