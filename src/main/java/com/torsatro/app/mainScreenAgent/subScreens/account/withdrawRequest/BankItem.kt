/*
 * Renders a tappable bank row for the withdraw-request screen: a weighted text column on the left
 * and a tinted arrow at the end. The caller owns selection state and only receives click events
 * through onClick, so the row keeps no state of its own.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize18
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_black_arrow

/**
 * Draws one selectable bank row, with its heading, optional subheading and arrow.
 */
@Composable
fun BankItem(isSelected: Boolean, modifier: Modifier = Modifier, heading: String, subheading: String, onClick: () -> Unit = {}) {
    val layoutDirection = LocalLayoutDirection.current
    // Used only to flip the arrow's scaleX; the text column follows the layout direction on its
    // own.
    val isRtl = layoutDirection == LayoutDirection.Rtl

    // The unselected border is the same translucent white as the fill, so the gradient outline is
    // what marks the selected row.
    val borderBrush = if (isSelected) mainButtonGradient else SolidColor(white.copy(alpha = 0.1f))
    val backgroundColor = white.copy(alpha = 0.1f)

    // Modifier order matters: clip comes before background so the fill has rounded corners, and
    // padding comes after clickable and border so the whole 66dp area stays tappable while only
    // the content is inset.
    Row(modifier = modifier
        .height(66.dp)
        .clip(RoundedCornerShape(10.dp))
        .background(color = backgroundColor)
        .border(width = 1.dp, brush = borderBrush, shape = RoundedCornerShape(10.dp))
        .clickable {
            onClick.invoke()
        }
        .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically) {

        // weight(1f) gives the text all width the arrow does not use, which pushes the arrow to
        // the end edge.
        Column(modifier = Modifier
            .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start)
        {
            // The explicit fontSize overrides the size from the style; the 3dp downward offset
            // pairs with the subheading's -3dp so the two lines sit 6dp closer without changing
            // measured size.
            Text(text = heading,
                color = white,
                fontSize = 15.sp,
                style= boldExtraBold(TextSize18()), modifier = Modifier
                    .offset(y = if (subheading.isNotEmpty()) 3.dp else 0.dp)
            )
            // An empty subheading means a single line, and the heading then stays unshifted.
            if (subheading.isNotEmpty()) Text(text = subheading,
                color = white,
                fontSize = 15.sp,
                style= TextSize12(), modifier = Modifier
                    .offset(y = (-3).dp))
        }


        // Arrow is mirrored horizontally in right-to-left layouts
        Image(painter = painterResource( Res.drawable.ic_black_arrow),
            contentDescription = null,
            colorFilter = ColorFilter.tint(color = white),
            modifier = Modifier
                .size(16.dp)
                .graphicsLayer { scaleX = if (isRtl) -1f else 1f }
            )
    }
}
