/*
 * Draws wallet rows and a price chip that share a rounded 10dp gradient background.
 * SimpleListItem1 passes a fixed black arrow and its single click handler to SimpleListItem2 for
 * both row and arrow, so the two-handler row is the only layout. SimplePriceBox1 uses the same
 * background for a centred price label.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_black_arrow

/** A wallet row: icon, title over subtitle, and the forward arrow; the whole row takes [onClick]. */
@Composable
fun SimpleListItem1(icon: Painter, title: String, subtitle: String, onClick: () -> Unit = {}) {
    // The same onClick is passed for both the row and the arrow, so a tap on the arrow does what a
    // tap on the row does.
    SimpleListItem2(icon, title, subtitle, painterResource(Res.drawable.ic_black_arrow), false, onClick, onClick)
}

/**
 * A wallet row with an expand arrow: the row takes [onClick], the arrow [onArrowClick]. [expanded]
 * is shown by the [arrow] the caller picks.
 */
@Composable
fun SimpleListItem2(
    icon: Painter,
    title: String,
    subtitle: String,
    arrow: Painter,
    expanded: Boolean,
    onClick: () -> Unit = {},
    onArrowClick: () -> Unit = {}
) {
    // clip runs before background, so the gradient takes the rounded corners. clickable comes
    // after both, so the ripple is clipped too. padding comes last, so the full row stays
    // tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(66.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(brush = mainButtonGradient)
            .clickable { onClick() }
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon is decorative (null content description) and is fixed at 54dp inside the 66dp
        // row.
        Image(icon, contentDescription = null, modifier = Modifier.size(54.dp))
        Spacer(Modifier.width(8.dp))
        // weight(1f) gives the text column all width left over after the icon and spacer, which
        // pushes the arrow to the right edge.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = Color.Black, lineHeight = 15.sp, style = boldExtraBold(TextSize18()))
            // The subtitle is limited to one line so it cannot push the row past its fixed 66dp
            // height.
            Text(text = subtitle, color = Color(0xFF444444), lineHeight = 15.sp, maxLines = 1, style = TextSize12())
        }
        // The arrow's own clickable consumes its tap, so [onArrowClick] runs instead of the row's
        // [onClick].
        Image(arrow, contentDescription = null, modifier = Modifier.size(16.dp).clickable { onArrowClick() })
    }
}

/** A price chip; a tap on it takes [onClick]. */
@Composable
fun SimplePriceBox1(price: String, onClick: () -> Unit) {
    // The chip has no fixed size: it is the text plus 14dp of horizontal and 6dp of vertical
    // padding. Clip and background come before clickable, as in the rows.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(brush = mainButtonGradient)
            .clickable { onClick() }
            .padding(horizontal = 14.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = price, color = Color.Black, style = bold(TextSize16()))
    }
}
