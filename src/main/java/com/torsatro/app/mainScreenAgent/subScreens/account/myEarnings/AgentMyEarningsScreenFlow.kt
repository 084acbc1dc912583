/*
 * Builds the agent earnings screen as one scrolling list: a title, a balance card with a withdraw
 * button, two navigation rows and an optional instructions block. The screen gets its own view
 * model from Koin and collects its allData state. It asks that view model to load earnings once on
 * entry, and again whenever the dashboard's notification count changes to a positive value. All
 * three navigations pass a route string from AgentDashboardSubScreen to the dashboardRoutes
 * callback. The withdraw-account row also writes a flag on the shared dashboard view model before
 * routing. SimpleListItem and ScreenHeader are the reusable row and title pieces this list uses.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.myEarnings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.painter.Painter
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.TextSize30
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_agent_home
import torsatro.composeapp.generated.resources.ic_black_arrow
import torsatro.composeapp.generated.resources.ic_coin_my_earnings
import torsatro.composeapp.generated.resources.ic_currency
import torsatro.composeapp.generated.resources.ic_withdraw_account
import torsatro.composeapp.generated.resources.ic_withdraw_record
import torsatro.composeapp.generated.resources.instructions
import torsatro.composeapp.generated.resources.manage_withdraw_account
import torsatro.composeapp.generated.resources.my_earnings_balance
import torsatro.composeapp.generated.resources.title_agent_my_income
import torsatro.composeapp.generated.resources.view_all_records
import torsatro.composeapp.generated.resources.withdraw
import torsatro.composeapp.generated.resources.withdraw_account
import torsatro.composeapp.generated.resources.withdraw_records

/**
 * Entry composable for the earnings page. It reads notificationCount and writes
 * isFromWithdrawRequest on the passed dashboard view model, and it leaves every navigation to the
 * caller through dashboardRoutes.
 */
@Composable
fun AgentMyEarningsScreenFlow(
    dashboardViewModel: AgentDashboardViewModel,
    dashboardRoutes: (path: String) -> Unit,
) {
    // koinViewModel resolves the instance against the current view-model store owner, so
    // recompositions reuse the same object instead of creating a new one each time.
    val agentMyEarningsVm = koinViewModel<AgentMyEarningsVm>()
    // Each emitted value recomposes the screen. While the value is null, the balance texts fall
    // back to empty strings and the instructions item is left out of the list.
    val allData by agentMyEarningsVm.allData.collectAsState()

    // Keyed on Unit, this runs once when the screen enters composition and is not repeated on
    // recomposition. It runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        agentMyEarningsVm.getAgentEarningsList()
    }

    // The key is the current count, so the effect restarts on first composition and on every
    // change of that value. If the count is already positive on entry, this effect and the one
    // above both request the list.
    LaunchedEffect(dashboardViewModel.notificationCount) {
        // Only a positive count triggers a reload. For example, a change from 0 to 3 reloads, but
        // a change from 3 to 0 does not.
        if (dashboardViewModel.notificationCount > 0) {
            agentMyEarningsVm.getAgentEarningsList()
        }
    }


    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {

        // statusBarsPadding keeps the list below the system status bar while the outer Box still
        // fills the whole screen.
        Column(
            modifier = Modifier.statusBarsPadding()
        ) {
            // Items are composed lazily and in declaration order: header, balance card, navigation
            // rows, instructions when data exists, then bottom space.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
            ) {


                item {

                    ScreenHeader(
                        heading = stringResource(Res.string.title_agent_my_income),
                    )
                }

                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 10.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // width(0.dp) with weight(1f) gives the card all the row width that is
                        // left. As the only child, it spans the row minus the 10dp side padding.
                        Box(
                            modifier = Modifier
                                .width(0.dp)
                                .weight(1f)
                                .clip(RoundedCornerShape(10.dp)),
                            contentAlignment = Alignment.TopStart,
                        ) {
                            // matchParentSize sizes the background to the Box after the Column has
                            // been measured, so the image never decides the card's size.
                            // FillBounds stretches the image to that size.
                            Image(
                                painterResource(Res.drawable.bg_agent_home),
                                "",
                                modifier = Modifier
                                    .matchParentSize()
                                    .clip(shape = RoundedCornerShape(10.dp)),
                                contentScale = ContentScale.FillBounds,
                            )
                            // The negative offset moves the drawn content up by 8dp without
                            // changing its measured size. The card's height still comes from the
                            // padded Column.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.dp)
                                    .padding(top = 10.dp, bottom = 7.dp)
                                    .offset(y = (-8).dp)
                            ) {
                                Row(
                                    modifier = Modifier

                                        .fillMaxWidth()
                                    ,
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Image(
                                        painterResource(Res.drawable.ic_coin_my_earnings),
                                        "",
                                        Modifier
                                            .width(60.dp)
                                            .height(60.dp)
                                        ,
                                    )
                                    Spacer(Modifier.width(7.dp))
                                    // Weight makes this column take the row width left after the
                                    // 60dp coin icon and the 7dp spacer.
                                    Column(
                                        modifier = Modifier
                                            .width(0.dp)
                                            .weight(1f)
                                    ) {
                                        // Here and in the rows below, the y offsets (+5, -8, -18)
                                        // only shift where lines are drawn, pulling them closer
                                        // together. They do not change the space the layout
                                        // reserves.
                                        Text(
                                            text = stringResource(Res.string.my_earnings_balance),
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .offset(y = 5.dp)
                                                ,
                                            style = bold(TextSize16()),
                                            color = white
                                        )

                                        Row(
                                            modifier = Modifier

                                                .fillMaxWidth()
                                                .offset(y = (-8).dp)
                                                ,
                                            horizontalArrangement = Arrangement.Start,

                                            verticalAlignment = Alignment.CenterVertically,
                                        ) {

                                            // The trailing space separates the amount from the
                                            // icon slot. For example, balanceFmt "120" is shown as
                                            // "120 ".
                                            Text(
                                                (allData?.balanceFmt ?: "") + " ",
                                                style = bold(TextSize30()),
                                                color = white
                                            )
                                            // Currency icon only when a converted balance is shown, otherwise keep the space
                                            if ((allData?.balanceAed ?: "").isNotEmpty()) {
                                                Image(
                                                    painterResource(Res.drawable.ic_currency),
                                                    contentDescription = null,
                                                    modifier = Modifier
                                                        .size(23.dp),
                                                    colorFilter = ColorFilter.tint(white),
                                                )
                                            } else {
                                                // An empty Box of the same 23dp size keeps the
                                                // converted amount at the same horizontal position
                                                // whether or not the icon is drawn.
                                                Box(
                                                    modifier = Modifier.size(23.dp)
                                                )
                                            }

                                            // A leading space is always added, so with a null or
                                            // empty balanceAed this text is just " ".
                                            Text(
                                                " ${allData?.balanceAed ?: ""}",
                                                style = bold(TextSize30()),
                                                color = white
                                            )

                                        }
                                        Row(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .offset(y = (-18).dp)
                                                ,
                                            horizontalArrangement = Arrangement.Start,
                                            verticalAlignment = Alignment.CenterVertically,
                                        ) {
                                            Text(
                                                text = allData?.rateText ?: "",
                                                modifier = Modifier
                                                    ,
                                                style = Medium(TextSize13()),
                                                color = white
                                            )
                                        }
                                    }
                                }

                                // The trailing lambda goes to MainButtonNew. When it is invoked,
                                // it routes to the withdraw request screen.
                                MainButtonNew(
                                    textStyle = bold(TextSize17()),
                                    heading = stringResource(Res.string.withdraw),
                                ) {
                                    dashboardRoutes(AgentDashboardSubScreen.AgentWithdrawRequestScreenFlow.route)
                                }

                            }
                        }
                    }
                }



                item {
                    // One lazy item can hold several composables. The spacers and both rows here
                    // stack vertically as a single list entry.
                    Spacer(Modifier.height(15.dp))
                    SimpleListItem(
                        image = painterResource(Res.drawable.ic_withdraw_account),
                        heading = stringResource(Res.string.withdraw_account),
                        subheading = stringResource(Res.string.manage_withdraw_account),
                    ) {
                        // The flag is written on the shared dashboard view model before the route
                        // call. It already holds false by the time the account screen can read it.
                        dashboardViewModel.isFromWithdrawRequest = false
                        dashboardRoutes(AgentDashboardSubScreen.AgentWithdrawAccountScreenFlow.route)
                    }
                    Spacer(Modifier.height(10.dp))
                    SimpleListItem(
                        image = painterResource(Res.drawable.ic_withdraw_record),
                        heading = stringResource(Res.string.withdraw_records),
                        subheading = stringResource(Res.string.view_all_records),
                    ) {
                        dashboardRoutes(AgentDashboardSubScreen.AgentWithdrawRecordsScreenFlow.route)
                    }

                }

                // This condition is checked each time the list content is rebuilt. The
                // instructions item therefore appears as soon as allData becomes non-null.
                if (allData != null) {
                    item {
                        Column (
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(10.dp),
                        ){
                            Spacer(Modifier.height(15.dp))
                            Text(
                                stringResource(Res.string.instructions),
                                style = bold(TextSize18()),
                                color = white
                            )
                            // A null instructions list shows only the heading. A null entry still
                            // gets its spacer and an empty line; for example, ["a", null] gives
                            // two 5dp spacers, "a", and a blank text.
                            allData?.instructions?.forEach {
                                Spacer(Modifier.height(5.dp))
                                Text(
                                    it ?: "",
                                    style = TextSize14(),
                                    color = white
                                )
                            }
                        }
                    }
                }

                // A final 30dp item so the last content does not end flush with the bottom of the
                // list.
                item {
                    Spacer(Modifier.height(30.dp))
                }

            }



        }
    }

}

/**
 * A fixed-height, gradient-backed row with an icon, two lines of text and a trailing arrow. The
 * whole row calls onClick when tapped. The caller's modifier is applied first, ahead of the outer
 * padding.
 */
@Composable
fun SimpleListItem(modifier: Modifier = Modifier, image: Painter, heading: String, subheading: String, onClick: () -> Unit = {}) {
    val layoutDirection = LocalLayoutDirection.current
    val isRtl = layoutDirection == LayoutDirection.Rtl
    // Modifier order matters here. The 15dp padding sits outside the clip, background and
    // clickable, so taps in that margin do nothing. The 12dp padding sits inside the background
    // and clickable, so it is both painted and tappable.
    Row(
        modifier = modifier.padding(horizontal = 15.dp)
            .height(66.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable { onClick() }
            .padding(horizontal = 12.dp)
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Image
        Image(
            painter = image,
            contentDescription = null,
            modifier = Modifier.size(54.dp)
        )

        // Spacer between image and text
        Spacer(modifier = Modifier.width(8.dp))

        // Text in a Column
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // An explicit fontSize takes precedence over the size in style. Both text lines
            // therefore render at 15sp, while weight and other settings still come from their
            // styles.
            androidx.compose.material3.Text(
                text = heading,
                style = boldExtraBold(TextSize18()),
                color = Color.Black,
                fontSize = 15.sp,
                modifier = Modifier.offset(y = 3.dp)
            )
            androidx.compose.material3.Text(
                text = subheading,
                style = TextSize12(),
                color = Color(0xFF444444),
                fontSize = 15.sp,
                modifier = Modifier.offset(y = (-3).dp)
            )
        }

        // Arrow mirrored for right-to-left layouts
        Image(
            painterResource(Res.drawable.ic_black_arrow),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .graphicsLayer(
                    scaleX = if (isRtl) -1f else 1f
                ),

        )
    }
}

/**
 * Title line at the top of the income list.
 */
@Composable
fun ScreenHeader(heading: String) {
    // The horizontal padding of 15dp matches the side margin that SimpleListItem uses, so the
    // title lines up with the navigation rows.
    Row(modifier = Modifier.padding(horizontal = 15.dp, vertical = 10.dp)) {
        Text(text = heading, color = white, style = bold(TextSize18()))
    }
}
