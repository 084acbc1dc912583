/*
 * Draws a pill-shaped button with a filled background, a 1.dp border and a centred white label,
 * and reports taps through a callback. A caller that passes its own modifier replaces the default
 * full width and 50.dp height, so it must set the size itself.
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
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButton3BgClr
import com.torsatro.app.theme.mainButton3BorderClr
import com.torsatro.app.theme.white

// A bordered, clipped box with a centred heading that calls back with true when tapped.
// The corners are always rounded by 48.dp; the shape parameter is not applied.
@Composable
fun MainButton3(
    modifier: Modifier = Modifier.fillMaxWidth().height(50.dp),
    heading: String = "Next",
    shape: Shape = roundedShapeForInput,
    textStyle: TextStyle = TextSize17().bold(),
    clicked: (Boolean) -> Unit,
) {
    // The caller's modifier runs first, so its size holds. Clipping before clickable keeps the
    // press ripple inside the rounded outline.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(48.dp))
            .background(
                mainButton3BgClr,
                RoundedCornerShape(48.dp)
            ).border(
                1.dp,
                mainButton3BorderClr,
                RoundedCornerShape(48.dp)
            ).clickable {
                // The callback is only ever passed true, so its argument tells a caller nothing
                // beyond the tap.
                clicked.invoke(true)
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The Row fills the Box, so the Box's TopStart alignment has no visible effect and
        // centring comes from the Row.
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The explicit white colour overrides any colour set in textStyle.
            Text(
                text= heading,
                color = white,
                style = textStyle
            )
        }
    }
}
