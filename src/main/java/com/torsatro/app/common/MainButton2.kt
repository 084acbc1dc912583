/*
 * Draws a pill-shaped button with a dark radial gradient fill, a gold outline, a soft gold glow
 * near the top centre and a centred gold label, and calls the caller's callback on tap. The layers
 * stack in child order inside one Box, so the glow canvas is drawn first and the label on top of
 * it.
 */
package com.torsatro.app.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// MainButton2: a gradient-filled, clickable button with a centred label.
@Composable
fun MainButton2(
    modifier: Modifier = Modifier
        .fillMaxWidth()
        .height(50.dp),
    heading: String = "Continue as Guest",
    shape: Shape = RoundedCornerShape(50),
    clicked: () -> Unit
) {
    // 1) Base radial gradient
    val gradientBrush= Brush.radialGradient(
        0.31f to Color(0xFF443A2D),
        1.0f to Color(0xFF0C0C0A),
        center = Offset.Unspecified,
        radius = Float.POSITIVE_INFINITY
    )

    // The caller's modifier comes first. Clip is applied before background and clickable, so the
    // fill and the press ripple stay inside the shape.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(brush = gradientBrush)
            .border(1.5.dp, Color(0xFFF5D77D), shape)
            .clickable(onClick = clicked),
        contentAlignment = Alignment.TopStart
    ) {
        // 2) Top-center circular-ish highlight that “comes out” of the button.
        //    We blend three stops (~35% -> 20% -> 8%) to a transparent edge.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The glow is centred horizontally and placed near the top edge. For a 300 by 50
            // button this gives cx 150, cy 7.5 and r 60.
            val cx = size.width / 2
            val cy = size.height * 0.15f

            // Radius relative to the width
            val r = size.width * 0.20f

            // In that 300 by 50 example, alpha is 0.35 at the centre, 0.20 at 24 px, 0.08 at 42 px
            // and fully transparent at 60 px. The radius follows the width and cy follows the
            // height, so on a wide button the glow is taller than the button and gets cut off.
            val overlay = Brush.radialGradient(
                0.0f to Color(0xFFF5D77D).copy(alpha = 0.35f),
                0.4f to Color(0xFFF5D77D).copy(alpha = 0.20f),
                0.7f to Color(0xFFF5D77D).copy(alpha = 0.08f),
                1.0f to Color.Transparent,
                center = Offset(cx, cy),
                radius = r
            )
            // The outer Box's clip trims this rectangle to the button shape.
            drawRect(brush = overlay) // draws across the whole button, fading out beyond the radius
        }

        // 3) Label
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The label is drawn after the Canvas, so it always sits above the glow.
            Text(
                text = heading,
                color = Color(0xFFF5D77D),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
