/*
 * Draws one selectable row for the scoreboard bottom sheet. The caller owns the selected flag and
 * gets taps through onClick, so the row keeps no selection state of its own and only redraws when
 * the caller passes a new value.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient1
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.white

// Rest-rule option row of the scoreboard sheet: a tappable, rounded bar whose
// background and label colour change with the selected state.
@Composable
internal fun RestRuleOption(
    title: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Remembered so the same interaction source survives recomposition; it is passed to clickable
    // with a null indication, so taps show no ripple.
    val interaction = remember { MutableInteractionSource() }

    // Clip comes before the background so the fill follows the 12dp rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clip(RoundedCornerShape(12.dp))
            .then(
                if (selected) {
                    Modifier.background(mainButtonGradient1)
                } else {
                    // When unselected, the fill is white at 16% alpha, which lets whatever lies
                    // behind show through.
                    Modifier.background(white.copy(alpha = 0.16f))
                }
            )
            .clickable(
                interactionSource = interaction,
                indication = null
            ) { onClick() }
    ) {
        // The label colour flips with the background: black on the selected fill, white on the
        // translucent one.
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = if (selected) black else white,
            style = TextSize15().bold(),
        )
    }
}
