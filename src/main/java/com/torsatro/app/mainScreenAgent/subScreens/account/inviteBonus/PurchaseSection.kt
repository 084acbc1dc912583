/*
 * Draws a rounded, translucent card with a centered title, two weekly purchase share figures side
 * by side, and a "view details" link. Both figures come from the nullable allData and fall back to
 * empty text, so the card still lays out before any data arrives. This composable never navigates
 * itself: a tap only passes the purchase bonus flow route to newRoute, and the caller decides what
 * to do with it. The layout direction read at the top is used only to flip the arrow image.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus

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
import torsatro.composeapp.generated.resources.ic_coin_my_earnings
import torsatro.composeapp.generated.resources.ic_currency_2
import torsatro.composeapp.generated.resources.ic_next_new_invite
import torsatro.composeapp.generated.resources.purchase_share_this_week
import torsatro.composeapp.generated.resources.view_details

// Purchase summary section of the agent invite bonus screen: this week's purchase share amounts
// and a tappable link that opens the purchase bonus flow.
@Composable
fun PurchaseSection(
    newRoute: (route: String) -> Unit,
    allData: AgentInvitationDataResponse.OData?,
) {
    // Reading the composition local here means the arrow's orientation updates if the layout
    // direction changes.
    val direction = LocalLayoutDirection.current
    val isRtl = direction == LayoutDirection.Rtl
    // Modifier order matters: the 20dp horizontal padding comes before the background, so the card
    // is inset from the screen edges. The 15dp vertical padding comes after it, so that space
    // falls inside the tinted card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .background(
                color = white.copy(alpha = 0.1f),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(vertical = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The text fills the full width and is center-aligned, so the title is centered even
            // though the Column aligns its children to the start.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                text = stringResource(Res.string.purchase_share_this_week),
                color = white,
                textAlign = TextAlign.Center,
                style = Medium(TextSize17())
            )
            Spacer(modifier = Modifier.height(15.dp))

            // The two children each use width(0.dp) plus weight(1f), so they split the space
            // equally. For example, on a 360dp screen the card is 320dp wide, the padded row is
            // 290dp, and each half gets 145dp whatever its text length.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {


                Row(
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {


                // The tint paints the drawable solid white whatever its own colors, at a fixed 18
                // by 16dp.
                Image(
                    painter = painterResource(Res.drawable.ic_currency_2),
                    contentDescription = "",
                    modifier = Modifier
                        .width(18.dp)
                        .height(16.dp),
                    colorFilter = ColorFilter.tint(
                        color = white
                    )

                )


                    Spacer(modifier = Modifier.width(3.dp))


                    // The Elvis fallback shows an empty string when allData is null or the field
                    // is missing. Only the icon then shows in this half.
                    Text(
                        text = allData?.purchaseShareThisWeekAed ?: "",
                        color = white,
                        style = bold(
                            TextSize22()
                        )
                    )

                }

                // The second half has no tint and a 34dp square coin icon, which is taller than
                // the currency icon. CenterVertically keeps both halves' text on one visual line.
                Row(
                    modifier = Modifier
                        .width(0.dp)
                        .weight(1f),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {


                Image(
                    painter = painterResource(Res.drawable.ic_coin_my_earnings),
                    contentDescription = "",
                    modifier = Modifier
                        .width(34.dp)
                        .height(34.dp),
                )
                Spacer(modifier = Modifier.width(3.dp))

                // This uses the same empty-string fallback as the first figure, but reads
                // purchaseShareThisWeek.
                Text(
                    text = allData?.purchaseShareThisWeek ?: "",
                    color = white,
                    style = bold(
                        TextSize22()
                    )
                )
                }
            }
            Spacer(modifier = Modifier.height(15.dp))

            // Passing null for both interactionSource and indication removes any press ripple.
            // Because clickable comes after padding, the 15dp side margins are not part of the tap
            // area.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .clickable(interactionSource = null, indication = null, onClick = {
                        newRoute(AgentDashboardSubScreen.AgentPurchaseBonusScreenFlow.route)
                    }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // selectedStartClr sets this label apart from the white text elsewhere in the
                // card.
                Text(
                    text = stringResource(Res.string.view_details),
                    color = selectedStartClr,
                    style = Medium(TextSize14())
                )

                Spacer(modifier = Modifier.width(7.dp))
                // Mirror the arrow horizontally in right-to-left layouts
                Image(
                    painter = painterResource(Res.drawable.ic_next_new_invite),
                    contentDescription = "",
                    modifier = Modifier.graphicsLayer {
                        // scaleX of -1 flips the image around the layer's center, so it mirrors in
                        // place and keeps its 7dp gap from the label.
                        scaleX = if (isRtl) -1f else 1f
                    }

                )
            }
        }
    }
}
