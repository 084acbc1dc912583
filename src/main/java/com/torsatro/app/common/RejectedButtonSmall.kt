/*
 * Draws a compact button as a shape-clipped box with a translucent white fill, centering an
 * optional image and a white text label in a row; any tap calls the callback with true.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

// Rejected-button composable: draws a clipped, clickable box with an optional image and a heading.
@Composable
fun RejectedButtonSmall(
    modifier: Modifier = Modifier.fillMaxWidth().height(32.dp),
    heading:String = "Next",
    shape: Shape = roundedShapeForInputEight,
    textStyle : TextStyle =  bold(TextSize10()),
    image : DrawableResource? = null,
    clicked : (isClicked:Boolean)-> Unit) {
    // Clipping the outer box bounds the inner fill and click ripple to the shape, so they do not
    // spill past rounded corners; the caller's modifier sets the size, 32dp tall and full width by
    // default.
    Box(modifier = modifier.clip(shape = shape)) {
        // The fill is white at 20% alpha, and the callback only ever receives true from this
        // button.
        Box(modifier = Modifier.background(white.copy(0.2f)).clickable {clicked.invoke(true)})
        {
            // Filling the whole area makes the centering relative to the full button, not just the
            // content.
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,

                ) {
                // The spacer sits inside this block, so no 10dp gap is left when there is no
                // image.
                image?.let {
                    // The heading doubles as the image's content description.
                    Image(
                        painter = painterResource(image),
                        contentDescription = heading
                    )
                    Spacer(modifier = Modifier.width(10.dp))
                }
                // The explicit white color takes precedence over any color carried by textStyle.
                Text(
                    text = heading,
                    color = white,
                    style = textStyle
                )
            }
        }
    }
}
