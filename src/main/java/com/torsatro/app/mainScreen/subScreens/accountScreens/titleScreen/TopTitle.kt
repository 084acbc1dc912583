/*
 * Draws a top bar below the status bar with a back arrow and the title on one line. Tapping the
 * arrow does not navigate by itself: it passes the POPBackStack route string to the caller's
 * newRoute callback.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.titleScreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.boldExtraBold
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.title
import torsatro.composeapp.generated.resources.tool_bar_back

// Top title bar under the status bar, with a back arrow and the screen title.
@Composable
fun topTitle(
    newRoute: (String) -> Unit,
    ) {
    // Status bar padding comes before the height, so the 50dp is measured below the inset. The
    // bar's full height is the inset plus 50dp, and the 15dp side padding sits inside that.
    Row(modifier = Modifier
        .fillMaxWidth()
        .statusBarsPadding()
        .height(50.dp)
        .padding(start = 15.dp, end = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically)
    {
        Row(modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically)
        {
            // Mirror the back arrow for right-to-left layouts
            val isRTL = LocalLayoutDirection.current == LayoutDirection.Rtl

            val resource = painterResource(Res.drawable.tool_bar_back)
            // Flipping with scaleX only mirrors the drawing, so the size and tap area stay the
            // same. The interaction source and click lambda are remembered, so they stay the same
            // across recompositions. The lambda is rebuilt only when a different newRoute is
            // passed in. With indication set to null, taps show no ripple. With no content
            // description, accessibility services get no label for the arrow.
            Image(
                painter = resource,
                contentDescription = null,
                modifier = Modifier.size(20.dp).graphicsLayer(scaleX = if (isRTL) -1f else 1f)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(newRoute) {
                            {
                                // The caller receives only the route string and handles popping
                                // the back stack.
                                newRoute(DashboardSubScreen.POPBackStack.route)
                            }
                        })
            )

            // A fixed 15dp gap separates the arrow from the title.
            Spacer(modifier = Modifier.width(15.dp))
            //TEXTS
            Text(text = stringResource(Res.string.title),
                color = Color(0xFFFFE065),
                style = TextSize24().boldExtraBold()
            )

            // The weighted spacer takes up the width that is left, which keeps the arrow and title
            // at the start edge.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
