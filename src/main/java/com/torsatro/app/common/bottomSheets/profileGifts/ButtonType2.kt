/*
 * Draws a 30dp-tall rounded label that switches between two looks based on isSelected and reports
 * taps through onClick. The caller owns the selection state, so the look changes only when a new
 * isSelected value is passed in.
 */
package com.torsatro.app.common.bottomSheets.profileGifts

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient1
import com.torsatro.app.theme.white

// Selectable label button: gradient background when selected,
// translucent background with a rounded border otherwise.

@Composable
fun buttonType2(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The selected style is only the gradient. The unselected style adds a 1dp border whose 10dp
    // radius matches the clip below, so the outline follows the rounded edge.
    val backgroundModifier = when {
        isSelected -> Modifier.background(mainButtonGradient1)
        else -> Modifier
            .background(white.copy(alpha = 0.16f))
            .border(1.dp, color = Color(0xFF9D6F4B), shape = RoundedCornerShape(10.dp))
    }

    // Clip comes before the background and clickable, which keeps the fill and the ripple inside
    // the rounded shape. Padding comes after clickable, so the whole row stays tappable.
    Row(
        modifier = modifier
            .height(30.dp)
            .clip(RoundedCornerShape(10.dp))
            .then(backgroundModifier)
            .clickable {
                onClick() }
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 5dp vertical padding leaves 20dp of the 30dp row for the text, which is then shifted
        // up by 2dp.
        Text(
            modifier = Modifier
                .fillMaxHeight()
                .padding(vertical = 5.dp)
                .offset(y = -2.dp),
            text = text,
            color = when{
                isSelected -> black
                else ->white
            },
            style = bold(TextSize12()),
            textAlign = TextAlign.Center,

        )
    }
}
