/*
 * Draws the medal screen's header as a Compose row: a tappable back arrow followed by the
 * localized medals title. Tapping the arrow passes the back-stack-pop route string to the caller's
 * callback instead of navigating directly, so the caller decides how to handle it.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.medal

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
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.TextSize24
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.medals
import torsatro.composeapp.generated.resources.tool_bar_back

/**
 * Top bar of the medal screen: a back button that fires the route callback
 * with the pop-back-stack route, and the medals title.
 */
@Composable
fun TopBarMedal(newRoute: (String) -> Unit) {


    // The outer row spans the full width and starts below the status bar inset, with a fixed 50dp
    // height and 15dp inset on both sides.
    Row(
        modifier = Modifier.fillMaxWidth().statusBarsPadding()
            .height(50.dp).padding(start = 15.dp, end = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically){


        Row(horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically){
            // Layout direction is read from the composition, so this recomposes and re-mirrors the
            // arrow when the direction changes.
            val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
            // Passing a null indication makes taps show no ripple; remembering the click lambda
            // keyed on newRoute keeps the same handler until the caller supplies a different
            // callback.
            Image(
                painter = painterResource(Res.drawable.tool_bar_back),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
                    // Mirror the back arrow for right-to-left layouts
                    .graphicsLayer(scaleX = if (isRtl) -1f else 1f)
                    .clickable (
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(newRoute) { { newRoute(DashboardSubScreen.POPBackStack.route) } }
                    )
            )
            // Fixed 15dp gap between the arrow and the title.
            Spacer(Modifier.width(15.dp))
            // Title colour is a hard-coded ARGB value, not a theme colour, so theme changes leave
            // it alone.
            Text(text = stringResource(Res.string.medals),
                color = Color(0xFFFFE065),
                style = boldExtraBold(TextSize24()))
            // The weighted spacer takes whatever width is left in the inner row, keeping the arrow
            // and title at the start.
            Spacer(Modifier.weight(1f))

        }


    }

}
