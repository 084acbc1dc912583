/*
 * Draws a translucent rounded card with a localized heading, two figures from allData side by
 * side, and a tappable details row. Data comes in only through the nullable allData; when it is
 * null, both figures show empty text instead of failing. Output goes out only through newRoute,
 * which gets the route string of AgentDashboardSubScreen.AgentEarningsBonusScreenFlow when the
 * details row is tapped, so the caller decides how to navigate. The layout direction is read once
 * and affects only the arrow icon.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.agent.AgentInvitationDataResponse
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.selectedStartClr
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.earnings_share_this_week
import torsatro.composeapp.generated.resources.view_details
import torsatro.composeapp.generated.resources.ic_currency_2
import torsatro.composeapp.generated.resources.ic_coin_my_earnings
import torsatro.composeapp.generated.resources.ic_next_new_invite

@Composable
fun EarningSection(
    newRoute: (String) -> Unit,
    allData: AgentInvitationDataResponse.OData?,
) {
    // Read from the composition local, so a change of layout direction recomposes this and flips
    // the arrow again.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Modifier order matters here. The offset moves the drawn card up 20dp without changing its
    // measured size, so it overlaps whatever sits above it. The horizontal padding comes before
    // the background, which insets the tinted area 20dp from each edge. The vertical padding comes
    // after it, so that space falls inside the tinted area. The copy call sets the alpha of white
    // to 0.1.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .offset(y = (-20).dp)
            .padding(horizontal = 20.dp)
            .background(
                color = white.copy(.1f),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(vertical = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(Res.string.earnings_share_this_week),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                color = white,
                textAlign = TextAlign.Center,
                style = Medium(TextSize17())
            )
            Spacer(modifier = Modifier.height(15.dp))
            // Both children take a weight and fill the row, so Arrangement.Start has no visible
            // effect.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Inside a Row, the weighted child gets a fixed width from its share, so the 0dp
                // width is overridden. Both weights are 1f, so for 300dp of inner width each half
                // gets 150dp, and the icon and text are centered within that half.
                Row(modifier = Modifier.width(0.dp).weight(1f), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                    // The white tint overrides the drawable's own colors.
                    androidx.compose.foundation.Image(
                        modifier = Modifier.width(18.dp).height(16.dp),
                        painter = painterResource(Res.drawable.ic_currency_2),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(white)
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                    // If allData or the field is null, the elvis operator gives an empty string,
                    // so no "null" text appears.
                    Text(
                        text = allData?.earningsShareThisWeekAed ?: "",
                        color = white,
                        style = bold(TextSize22())
                    )
                }
                Row(modifier = Modifier.width(0.dp).weight(1f), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                    // No colorFilter is set here, so this icon keeps its own colors, unlike the
                    // tinted currency icon.
                    androidx.compose.foundation.Image(
                        modifier = Modifier.width(34.dp).height(34.dp),
                        painter = painterResource(Res.drawable.ic_coin_my_earnings),
                        contentDescription = ""
                    )
                    Spacer(modifier = Modifier.width(3.dp))
                    Text(
                        text = allData?.earningsShareThisWeek ?: "",
                        color = white,
                        style = bold(TextSize22())
                    )
                }
            }
            Spacer(modifier = Modifier.height(15.dp))
            // The clickable comes after the padding, so the tap area excludes the 15dp side
            // margins but covers both the label and the arrow.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .clickable {
                        // This composable does not navigate itself. It only hands the route string
                        // to the caller.
                        newRoute(AgentDashboardSubScreen.AgentEarningsBonusScreenFlow.route)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(Res.string.view_details),
                    color = selectedStartClr,
                    style = Medium(TextSize14())
                )
                // The graphicsLayer scale used on the next line changes only how the arrow is
                // drawn. Its layout bounds stay the same, so the spacing stays the same in both
                // directions.
                Spacer(modifier = Modifier.width(7.dp))
                // Mirror the arrow horizontally for right-to-left layouts
                androidx.compose.foundation.Image(modifier = Modifier.graphicsLayer(scaleX = if (isRtl) -1f else 1f), painter = painterResource(Res.drawable.ic_next_new_invite), contentDescription = "")
            }
        }
    }
}
