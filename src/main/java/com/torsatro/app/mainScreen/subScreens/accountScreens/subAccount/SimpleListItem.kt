/*
 * Lays out a fixed-height row clipped to rounded corners, with the gradient background and the
 * whole row as one click target. The modifier order matters: the outer 12dp padding comes before
 * clip, so it stays outside the tappable area. Clipping comes before background and clickable, so
 * both the paint and the press indication stay inside the rounded shape. The inner padding comes
 * after clickable, so the padded edge still responds to taps.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.subAccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient

/**
 * A tappable gradient row: an optional icon, a label and, when not empty, a description under it.
 */
@Composable
fun SimpleListItem(
    showIcon: Boolean = false,
    icon: Painter? = null,
    label: String,
    description: String = "",
    onClick: () -> Unit = {},
    itemHeight: Dp = 66.dp,
    iconSize: Dp = 54.dp,
    iconPadding: Dp = 12.dp
) = Row(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp).height(itemHeight).clip(RoundedCornerShape(10.dp))
        .background(mainButtonGradient).clickable { onClick() }.padding(horizontal = iconPadding),
    verticalAlignment = Alignment.CenterVertically
) {
    // Both conditions must hold. With showIcon false or icon null, there is neither an icon nor
    // the 8dp gap, and the label starts at the inner padding.
    if (showIcon && icon != null) {
        Image(painter = icon, contentDescription = null, modifier = Modifier.size(iconSize))
        Spacer(Modifier.width(8.dp))
    }
    // weight(1f) gives the text column whatever width is left after the icon and its gap.
    Column(Modifier.weight(1f)) {
        Text(label, color = Color.Black, style = bold(TextSize16()))
        // With an empty description the column holds one line, and CenterVertically then centres
        // the label alone in the row.
        if (description.isNotEmpty()) Text(description, color = Color(0XFF444444), style = TextSize12())
    }
}
