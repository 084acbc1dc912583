/*
 * Draws a pill-shaped action button in Compose. A single Box applies the caller's modifier, then a
 * shadow, clip, gradient background, zero-width gradient border and click handler, all using a 48
 * dp rounded shape. A Row centres one label inside it. The click callback receives a Boolean, and
 * this button only ever passes true.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButton1Gradient
import com.torsatro.app.theme.mainButton1ShadowClr

// A button with a shadow, gradient background and border, a clickable surface and centred text.

@Composable
fun MainButton1(
    modifier: Modifier = Modifier.fillMaxWidth().height(50.dp),
    heading: String = "Next",
    shape: Shape = roundedShapeForInput,
    textStyle: TextStyle = TextSize17().bold(),
    clicked: (Boolean) -> Unit
) {
    // Keying remember on clicked keeps the same onClick lambda across recompositions until a
    // different callback arrives.
    val rememberedClicked = remember(clicked) { { clicked(true) } }
    // The shadow comes before the clip so it is not cut away. The caller's modifier comes first,
    // so its size (by default full width, 50 dp high) sets the button's bounds. Null indication
    // means a tap shows no press feedback.
    Box(
        modifier = modifier
            .shadow(
                4.dp, RoundedCornerShape(48.dp),
                ambientColor = mainButton1ShadowClr, spotColor = mainButton1ShadowClr
            )
            .clip(RoundedCornerShape(48.dp))
            .background(
                brush = mainButton1Gradient,
                shape = RoundedCornerShape(48.dp)
            )
            .border(
                width = 0.dp,
                brush = mainButton1Gradient,
                shape = RoundedCornerShape(48.dp)
            )
            .clickable(
                interactionSource = null,
                indication = null,
                onClick = rememberedClicked
            ), contentAlignment = Alignment.TopStart
    ) {


        // The Row fills the Box, so the label is centred by the Row and not by the Box's TopStart
        // alignment.
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // The explicit colour overrides any colour in textStyle, so the label is always black.
            Text(
                text = heading,
                style = textStyle,
                color = black
            )
        }
    }
}
