/*
 * Draws the social-login divider: a text label with a gradient line on each side. OtherAuthDivider
 * places two GradientHorizontalDivider calls around a Text in a Row. GradientHorizontalDivider
 * paints its line on a Canvas that is only as tall as the stroke, and caches its draw lambda.
 */
package com.torsatro.app.authFlow.login

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.diagonalGradient
import com.torsatro.app.theme.mainGradientColor
import com.torsatro.app.theme.spaceBetweenFields
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.social_Login

// Social-login divider row: a gradient line on each side of the label.
@Composable
fun OtherAuthDivider(modifier: Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both lines get weight(1f), so they split equally whatever width the padded label leaves.
        GradientHorizontalDivider(
            modifier = Modifier.weight(1f),
            thickness = 1.dp,
            brush = mainGradientColor
        )
        Text(
            text = (stringResource(Res.string.social_Login)),
            modifier = Modifier.padding(horizontal = spaceBetweenFields),
            color = white,
            style = TextSize14()
        )
        GradientHorizontalDivider(
            modifier = Modifier.weight(1f),
            thickness = 1.dp,
            brush = mainGradientColor
        )
    }
}

// Draws a horizontal line through the vertical center, inset by startIndent and endIndent.
@Composable
fun GradientHorizontalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp,
    brush: Brush,
    startIndent: Dp = 0.dp,
    endIndent: Dp = 0.dp,
) {
    // The lambda is remembered under all four inputs, so it is rebuilt only when one of them
    // changes by equality.
    val drawScope: DrawScope.() -> Unit = remember(startIndent, endIndent, thickness, brush) {
        {
            val startX = startIndent.toPx()
            // For example, a 200px canvas with endIndent 16.dp at density 2 gives endX = 200 - 32
            // = 168.
            val endX = size.width - endIndent.toPx()
            // The Canvas height equals thickness, so a stroke centered here fills the whole canvas
            // height.
            val y = size.height / 2f
            val strokeWidth = thickness.toPx()

            // The Butt cap ends the stroke exactly at startX and endX, so it does not extend past
            // the indents.
            drawLine(
                brush = brush,
                start = Offset(startX, y),
                end = Offset(endX, y),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Butt
            )
        }
    }

    // fillMaxWidth takes the width the parent gives, which in the Row is the weighted slot.
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(thickness),
        onDraw = drawScope
    )
}
