/*
 * Paints one clickable map-choice button in three stacked layers. The outer Box clips to the given
 * shape before painting the gradient and border, so the fill, the outline and the click area all
 * follow the rounded edge. Inside it the Canvas glow is laid down first and the Row of icon and
 * heading last, so the icon and text sit above the glow. The three colours are created on each
 * recomposition and shared by the border, glow and text.
 */
package com.torsatro.app.common

import androidx.compose.foundation.Canvas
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.bold
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_location

// A rounded button with a radial gradient background, a glow near its top and a location icon
// beside its heading; tapping it calls clicked(true).
@Composable
fun ChooseMapButton(modifier: Modifier = Modifier
    .fillMaxWidth()
    .height(50.dp), heading:String = "Choose on Map", shape: Shape = RoundedCornerShape(48.dp), textStyle: TextStyle = bold(TextSize17()),clicked:(Boolean)->Unit) {

    // Gamboge colours the border, every glow stop and the heading, tying the three layers
    // together.
    val gamboge = Color(0xFFF5D77D)

    // nearBlack is the outer gradient colour, reached at the edge of the gradient's radius.
    val nearBlack = Color(0xFF0C0C0A)

    // darkBrown fills the inner part of the background gradient.
    val darkBrown = Color(0xFF443A2D)

    // An unspecified center centres the gradient in the button. With no radius given it spans half
    // the smaller side, holding darkBrown up to 31% of that radius.
    val buttonGradient =
        Brush.radialGradient(
            0.31f to darkBrown,
            1.0f to nearBlack,
            center = Offset.Unspecified)

    //MAIN STATIC BACKGROUND
    Box(modifier = modifier.clip(shape = shape)
        .background(brush = buttonGradient)
        .border(width = 1.5.dp, color = gamboge, shape = shape)
        .clickable { clicked(true) }
, contentAlignment = Alignment.TopStart){

        // The glow rectangle covers the whole box, but with the default clamp tiling every pixel
        // beyond the radius takes the transparent last stop, and the Box's clip trims the rest to
        // the shape. On a 300 by 50 button the centre is at (150, 7.5) with a radius of 60, so
        // only a patch about 120 wide near the top lights up.
        Canvas(
            modifier = Modifier.fillMaxSize(),

            onDraw = {

                val centerX = size.width / 2
                val centerY = size.height * 0.15f

                val glowTop = Brush.radialGradient(
                    colorStops = arrayOf(
                        0.0f to gamboge.copy(alpha = 0.35f),
                        0.4f to gamboge.copy(alpha = 0.20f),
                        0.7f to gamboge.copy(alpha = 0.08f),
                        1.0f to Color.Transparent
                    ),
                    center = Offset(centerX, centerY),
                    radius = size.width * 0.20f  // controls how wide the glow spreads
                )

                drawRect(
                    brush = glowTop
                )
            }
        )

        // Centres the icon, gap and heading together as one group on both axes.
        Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically){

            // The fixed 24dp box sets the icon's size whatever the drawable's own size is.
            Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.TopStart){

                Image(
                    painter = painterResource(Res.drawable.ic_location),
                    contentDescription = "arrow",
                    modifier = Modifier.fillMaxSize()
                )
            }
            Spacer(modifier = Modifier.width(6.dp))
            // A colour passed here overrides any colour in textStyle, so the heading always shows
            // in gamboge.
            Text(text = heading, color = gamboge,  style = textStyle)

        }
    }
}
