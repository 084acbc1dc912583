/*
 * Draws a pill-shaped call-to-action: a caller-sized Box stacks shadow, clipped gradient fill and
 * gradient border, then centres one text label in a Row. The three decoration modifiers are built
 * as locals and chained in a fixed order after the caller's modifier, so the caller's size and
 * padding apply first.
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

// A button with a gradient background, a shadow, a border and a centred label;
// a click reports `true` to `clicked`.
@Composable
fun MainButtonRecharge(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(48.dp),
    heading:String = "Next",
    shape : Shape = roundedShapeForInput,
    textStyle: TextStyle = bold(TextSize17()),
    clicked: (Boolean) -> Unit
){
    // Shadow precedes the clip in the chain, so it is drawn outside the clipped area; a 48dp
    // corner radius on the default 48dp height gives fully round ends.
    val shadowModifier = Modifier
        .shadow(
            elevation = 4.dp,
            shape = RoundedCornerShape(48.dp),
            ambientColor = mainButton1ShadowClr,
            spotColor = mainButton1ShadowClr
        )

    // Clipping here also confines everything chained after it, including the background and the
    // clickable's ripple, to the rounded outline.
    val bgModifier = Modifier
        .clip(RoundedCornerShape(48.dp))
        .background(
            brush = mainButton1Gradient,
            shape = RoundedCornerShape(48.dp)
        )

    // A 0.dp width is Compose's hairline, drawn one pixel wide, in the same gradient as the fill.
    val strockeModifier = Modifier
        .border(
            width = 0.dp,brush = mainButton1Gradient, RoundedCornerShape(48.dp)
        )

    Box(
        modifier = modifier
            .then(shadowModifier)
            .then(bgModifier)
            .then(strockeModifier)
            .clickable {
                // The callback always receives true, and only a click invokes it.
                clicked(true)
            }
    ){

        Row(
            modifier = Modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The explicit black colour takes precedence over any colour set in textStyle.
            Text(
                text = heading,
                color = black,
                style = textStyle
            )
        }

    }

}
