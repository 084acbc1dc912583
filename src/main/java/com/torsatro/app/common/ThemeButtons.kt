/*
 * Shows a heading as uppercase text in the accent color at the TextSize18 style, centered inside a
 * row that fills the space its parent gives it.
 */
package com.torsatro.app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.accent

private val buttonHeightSmall = 38.dp
private val roundedShapeForButtonInput = RoundedCornerShape(
    topStart = 10.dp,
    topEnd = 10.dp,
    bottomEnd = 10.dp,
    bottomStart = 10.dp
)

@Composable
fun SingleAccountCreateButton(heading: String) {
    // Because the row fills all available space, centering both ways puts the text in the middle
    // of the whole parent area.
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // uppercase() ignores the device locale, so "Create" always shows as CREATE.
        Text(
            text = heading.uppercase(),
            color = accent,
            style = TextSize18()
        )
    }
}
