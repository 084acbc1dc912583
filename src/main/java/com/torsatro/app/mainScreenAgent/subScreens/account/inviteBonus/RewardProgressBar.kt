package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

// Reward progress bar: a box that draws a track,
// a gradient fill up to the current progress, and a dot for each milestone.
@Composable
fun RewardProgressBar(
    modifier: Modifier = Modifier,
    milestones: List<Milestone>,
    progress: Float, // 0f to 1f
    currentAmount: String
) {
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        val density = LocalDensity.current

        // Use Canvas to draw the entire progress bar
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .align(Alignment.Center)
        ) {
            val trackHeight = 8.dp.toPx()
            val dotRadius = 5.dp.toPx()
            // The track (8dp) and the dots (10dp across) are centred in the 24dp canvas, so
            // neither is clipped.
            val centerY = size.height / 2

            // Draw the background white track
            drawLine(
                color = Color.White,
                start = Offset(0f, centerY),
                end = Offset(size.width, centerY),
                strokeWidth = trackHeight,
                cap = StrokeCap.Round
            )

            // Draw the gradient progress bar
            val progressBrush = Brush.horizontalGradient(
                colors = listOf(Color(0xFFFFD400), Color(0xFFFFA500))
            )
            // The gradient spans the whole canvas width, not just the filled part, so at progress
            // 0.5 the fill ends halfway between the two colours. Progress is not clamped here, so
            // values outside 0f to 1f draw beyond the track ends.
            drawLine(
                brush = progressBrush,
                start = Offset(0f, centerY),
                end = Offset(size.width * progress, centerY),
                strokeWidth = trackHeight,
                cap = StrokeCap.Round
            )

            // Draw the gray dots
            milestones.forEach { milestone ->
                val dotX = size.width * milestone.position
                // Milestone dots are drawn after the fill so they stay visible on top of it. A
                // position of 0.25 on a 400px-wide canvas lands at x = 100.
                drawCircle(
                    color = Color.Gray,
                    radius = dotRadius,
                    center = Offset(dotX, centerY)
                )
            }

            // Draw the current position blue dot
            val currentDotX = size.width * progress
            // This dot is drawn last, so it covers any milestone dot at the same x.
            drawCircle(
                color = Color(0xFF5A7BFF),
                radius = dotRadius,
                center = Offset(currentDotX, centerY)
            )
        }
    }
}
