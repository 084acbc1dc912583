/*
 * Draws a tappable card row with a gradient background, an optional 54dp image and a heading with
 * an optional subheading, and declares a navigation state type with one main-screen entry. Callers
 * must pass a painter even when the image is hidden.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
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
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient

sealed class AgentInviteGetBonusNavState {

    object MainScreen : AgentInviteGetBonusNavState()

}

@Composable
fun SimpleListItem(
    modifier: Modifier = Modifier,
    isShowImage: Boolean = true,
    image: Painter,
    heading: String,
    subheading: String,
    onClick: () -> Unit = {}
) {
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl

    // Padding before clip and background insets the card 15dp from the row's edges. Clickable
    // after clip keeps the ripple inside the rounded corners. The inner 12dp padding insets the
    // content while the whole card stays tappable.
    Row(
        modifier = modifier
            .padding(horizontal = 15.dp)
            .height(66.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable { onClick() }
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isShowImage) {
            Image(
                painter = image,
                contentDescription = null,
                modifier = Modifier.size(54.dp),
            )
            // The spacer sits inside this branch, so no gap is left when the image is hidden.
            Spacer(modifier = Modifier.width(8.dp))
        }

        // Weight 1 gives the text column all the width left after the image.
        Column(modifier = Modifier.weight(1f)) {
            // The explicit 15sp size overrides the size from the style. With a subheading, the
            // heading moves down 3dp and the subheading up 3dp, so the lines sit 6dp closer. An
            // empty subheading leaves one unshifted line.
            Text(
                text = heading,
                color = Color.Black,
                fontSize = 15.sp,
                style = boldExtraBold(TextSize18()),
                modifier = Modifier.offset(y = if (subheading.isNotEmpty()) 3.dp else 0.dp)
            )
            if (subheading.isNotEmpty()) {
                Text(
                    text = subheading,
                    color = Color(0xFF444444),
                    fontSize = 15.sp,
                    style = TextSize12(),
                    modifier = Modifier.offset(y = (-3).dp)
                )

            }
        }
    }
}
