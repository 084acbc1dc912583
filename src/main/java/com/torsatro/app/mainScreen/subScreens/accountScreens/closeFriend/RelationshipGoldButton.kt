/*
 * Draws one tappable pill-shaped button: a row holding a fitted icon followed by a bold label,
 * filled with the shared main button gradient and outlined with a border. The caller supplies the
 * text, drawable, icon size and icon-to-label gap, and receives taps through onClick.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.textColor0B0B0B
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

private val RelationshipButtonBorder = Color(0xFFFBCE2C)

/**
 * One shape is passed to clip, background and border so that the fill and the outline follow the
 * same rounded edge.
 */
private val RelationshipButtonShape = RoundedCornerShape(34.dp)

// Gradient pill with a bordered outline, an icon and a label; clicks show no ripple.
@Composable
internal fun RelationshipGoldButton(
    text: String,
    icon: DrawableResource,
    iconWidth: Dp,
    iconHeight: Dp,
    iconGap: Dp,
    onClick: () -> Unit,
) {
    // Padding comes after clickable, so the 14.dp by 6.dp inset is part of the tappable area.
    // wrapContentWidth sizes the pill to the icon, the gap and the text.
    Row(
        modifier =
            Modifier
                .wrapContentWidth()
                .clip(RelationshipButtonShape)
                .background(
                    brush = mainButtonGradient,
                    shape = RelationshipButtonShape,
                )
                .border(1.dp, RelationshipButtonBorder, RelationshipButtonShape)
                .clickable(interactionSource = null, indication = null, onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(iconGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative because contentDescription is null. ContentScale.Fit keeps the
        // drawable's aspect ratio inside the iconWidth by iconHeight box instead of stretching it.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(iconWidth, iconHeight),
            contentScale = ContentScale.Fit,
        )
        // Starts from the bold TextSize12 style and overrides only its font size with 14.sp,
        // keeping the style's other attributes.
        Text(
            text = text,
            style = bold(TextSize12()).copy(fontSize = 14.sp),
            color = textColor0B0B0B,
        )
    }
}
