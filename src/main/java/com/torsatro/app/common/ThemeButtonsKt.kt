/*
 * Draws a reusable Compose button that hosts the caller's click callback. An outer Box clips to
 * the shape and paints a shadow behind everything. A bordered, clickable inner Box holds a centred
 * Row with the optional image and the label.
 */
package com.torsatro.app.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

// Button with a gradient border, an optional leading image and a centered label.
@Composable
fun MainButtonGradient(
    modifier: Modifier = Modifier.fillMaxWidth().height(pieceButtonHeight),
    heading: String = "Next",
    shape: Shape=roundedShapeForInput,
    textStyle: TextStyle =bold(TextSize20()) ,
    image : DrawableResource?=null,
    clicked: (Boolean) -> Unit
) {

    // The caller's modifier is applied here, so the default gives full width and
    // pieceButtonHeight. The 4dp bottom padding leaves a strip where only the shadow shows.
    Box(
        modifier = modifier.clip(shape).drawBehind {
            // Soft shadow fading in over the lower part of the button
            val shadowColor = Color(0x40FFD71A)
            // Because clip(shape) comes before drawBehind, the shadow stays inside the shape. At
            // 55dp height, the gradient runs from 33dp down to 63dp, so it never reaches full
            // colour inside the button.
            val gradient = Brush.verticalGradient(
                colors = listOf(Color.Transparent, shadowColor),
                startY = size.height * 0.6f,
                endY = size.height + 8.dp.toPx()
            )
            // The rect covers the whole area, but above startY the brush is transparent.
            drawRect(brush = gradient)
        }.padding(bottom = 4.dp), contentAlignment = Alignment.TopStart
    ) {
        // The inner Box uses the same shape, so the border and the click area match the outer
        // outline. The callback always receives true.
        Box(
            modifier = Modifier.clip(shape).background(Color.Transparent).border(1.dp, mainButtonGradient, shape).clickable { clicked(true) },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                Modifier.fillMaxSize(),
                horizontalArrangement =  Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically){
                // The image and its 10dp gap appear only when a resource is given. The heading
                // doubles as its content description.
                if (image!=null){
                    Image(painter = painterResource(image), contentDescription = heading)
                    Spacer(Modifier.width(10.dp))
                }

                Text(text = heading, color = white, style = textStyle)
            }
        }
    }
}

/**
 * This is the height used by the default modifier.
 */
private val pieceButtonHeight = 55.dp
