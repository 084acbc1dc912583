/*
 * Draws the invite bonus screen's header as a single fixed-height row holding a back button and a
 * title. The composable does not navigate itself. A back press passes the pop-back-stack route
 * string to the caller's newRoute callback. The current layout direction decides how the back icon
 * is rotated.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreen.toolBar.SingleToolbarActionButton
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.selectedStartClr
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.invite_to_get_bonus
import torsatro.composeapp.generated.resources.tool_bar_back

// Top bar of the invite bonus screen: a back button and the screen title.
@Composable
fun TopBar(newRoute: (String) -> Unit) {
    // This reads the ambient layout direction during composition, so the rotation follows whatever
    // direction the surrounding tree provides.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // The back arrow is mirrored for right-to-left layouts.
    val backRotation = if (isRtl) 180f else 0f

    // The row sits below the status bar with a fixed 50dp height. SpaceBetween has only one child
    // here, so the button and title group stays at the start edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .height(50.dp)
            .padding(start = 15.dp, end = 15.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The nested row keeps the button, gap and title together as one unit.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            SingleToolbarActionButton(Modifier, Res.drawable.tool_bar_back, backRotation) {
                // Only the route string is sent, and the caller decides how to handle it.
                newRoute(DashboardSubScreen.POPBackStack.route)
            }
            Spacer(Modifier.width(10.dp))
            // TextAlign.Start follows the layout direction, so the title lines up on the right in
            // right-to-left layouts.
            Text(
                text = stringResource(Res.string.invite_to_get_bonus),
                modifier = Modifier,
                color = selectedStartClr,
                textAlign = TextAlign.Start,
                style = TextSize24().bold()
            )
        }
    }
}
