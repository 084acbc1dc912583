/*
 * Draws a clickable text button centered on a brush background. The caller chooses the padding,
 * text style, colors and click handler.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/**
 * A text on a brush background; the caller's modifier comes first, so its clip shapes the
 * background.
 */
@Composable
fun MyCustomButton(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    text: String,
    textStyle: TextStyle,
    textColor: Color,
    onClick: () -> Unit,
    brush: Brush
) {
    // clickable comes after background but before padding, so the padded area around the text also
    // takes taps. The Box sizes itself to the text plus paddingValues.
    Box(
        modifier = modifier
            .background(brush)
            .clickable(onClick = onClick)
            .padding(paddingValues),
        contentAlignment = Alignment.Center
    ) {
        Text(text = text, style = textStyle, color = textColor)
    }
}
