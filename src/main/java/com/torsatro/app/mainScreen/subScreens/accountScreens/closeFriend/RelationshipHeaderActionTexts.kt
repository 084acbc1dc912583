/*
 * Draws a two-line header of localized white text, a larger extra-bold line over a smaller medium
 * one, whose showing or hiding is left to the caller's visible flag.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.build_your_special_bond
import torsatro.composeapp.generated.resources.make_relationship

// Relationship prompt and its sub-line, centred in a column that is hidden
// through zero alpha (keeping its space) when not visible.
@Composable
internal fun RelationshipHeaderActionTexts(
    visible: Boolean,
) {
    // Only the alpha depends on visible, so both texts are composed and measured in either state.
    Column(
        modifier = Modifier.alpha(if (visible) 1f else 0f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // maxLines = 1 keeps a long translation on one line rather than letting it wrap and grow
        // the header.
        Text(
            text = stringResource(Res.string.make_relationship),
            color = white,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = boldExtraBold(TextSize18()),
        )

        // Fixed 4 dp gap that does not scale with either text size.
        Spacer(Modifier.height(4.dp))

        // copy(0.9f) sets white's alpha to 0.9, which multiplies with the column alpha: 0.9 when
        // visible, 0 when hidden.
        Text(
            text = stringResource(Res.string.build_your_special_bond),
            color = white.copy(0.9f),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = Medium(size = TextSize14()),
        )
    }
}
