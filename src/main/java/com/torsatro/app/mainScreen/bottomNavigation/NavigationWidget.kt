package com.torsatro.app.mainScreen.bottomNavigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.radialGradient
import com.torsatro.app.theme.redFF3131
import com.torsatro.app.theme.white
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.chats
import torsatro.composeapp.generated.resources.game
import torsatro.composeapp.generated.resources.ic_bottom_nav_menu
import torsatro.composeapp.generated.resources.ic_cencter_selected
import torsatro.composeapp.generated.resources.ic_left_bg
import torsatro.composeapp.generated.resources.ic_right_selected
import torsatro.composeapp.generated.resources.profile
import torsatro.composeapp.generated.resources.rooms
import torsatro.composeapp.generated.resources.wallet

/**
 * Draws the five-tab bottom bar pinned to the bottom of a full-size transparent box. It highlights
 * navigationViewModel.selectedIndex and sends taps through homeNewRoute.
 */
@Composable
fun NavigationWidget(
    navigationViewModel: NavigationViewModel,
    navController : NavController,
    homeNewRoute: (String) -> Unit,
    dashboardViewModel: DashboardViewModel
) {
    // The list order sets each tab's index. The when in onTabSelected maps indices 0 to 4 to
    // routes, and the edge backgrounds treat 0 and 4 as the outer tabs, so reordering this list
    // means updating both.
    val allNavButtons = listOf(
        SingleNavigationItem(stringResource(Res.string.wallet), "nav_wallet.json"),
        SingleNavigationItem(stringResource(Res.string.game), "nav_games.json"),
        SingleNavigationItem(stringResource(Res.string.rooms), "nav_rooms.json"),
        SingleNavigationItem(stringResource(Res.string.chats), "nav_chats.json"),
        SingleNavigationItem(stringResource(Res.string.profile), "nav_profile.json")
    )

    // The background is bottom-aligned at 88dp inside this 102dp box, so the top 14dp is
    // see-through. Selected backgrounds are drawn at the full 102dp and rise 14dp above the bar.
    val totalNavHeight = 102.dp
    val backgroundHeight = 88.dp
    val horizontalMargin = 10.dp
    val safeBottomPadding = getSafeAreaBottomPadding()

    // Fills the screen so the bar can align to the bottom. The transparent background leaves the
    // content above it visible.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().height(totalNavHeight)
            ) {
                // Background image
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalMargin)
                        .align(Alignment.BottomCenter)
                        .height(backgroundHeight).clip(RoundedCornerShape(topStart = 22.5.dp, topEnd = 22.5.dp))
                ) {
                    Image(
                        painter = painterResource(Res.drawable.ic_bottom_nav_menu),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds
                    )
                }

                // Navigation items row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = horizontalMargin),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    allNavButtons.forEachIndexed { index, navItem ->
                        val isSelected = navigationViewModel.selectedIndex == index
                        // One source is remembered per position in the loop. With indication set
                        // to null below, taps show no ripple.
                        val interactionSource = remember { MutableInteractionSource() }

                        // Selection moves before the route check, so the highlight changes even
                        // when no navigation follows: when the tab's flow is already showing, or
                        // when the current destination or its route is null. The remember keys
                        // rebuild the lambda if any captured value changes.
                        val onTabSelected = remember(navigationViewModel, index, navController, homeNewRoute) {
                            {
                                navigationViewModel.selectedIndex = index
                                when (index) {
                                    0 -> {
                                        // This is a substring check, so any current route that
                                        // contains the wallet flow route counts as already there,
                                        // and tapping the active tab does nothing.
                                        navController.currentDestination?.route?.let { currentRoute ->
                                            if (currentRoute.contains(DashboardSubScreen.WalletScreenFlow.route).not()){
                                                navigationViewModel.selectedIndex = index
                                                homeNewRoute(DashboardSubScreen.WalletScreenFlow.route)
                                            }
                                        }

                                        // Handle Wallet navigation

                                    }

                                    1 -> {
                                        navController.currentDestination?.route?.let { currentRoute ->
                                            if (currentRoute.contains(DashboardSubScreen.GameScreenFlow.route).not()){
                                                navigationViewModel.selectedIndex = index
                                                homeNewRoute(DashboardSubScreen.GameScreenFlow.route)
                                            }

                                        }

                                        // Handle Games navigation
                                    }

                                    2 -> {
                                        navController.currentDestination?.route?.let {currentRoute->
                                            if (currentRoute.contains("HomeScreen").not()){
                                                navigationViewModel.selectedIndex = index
                                                homeNewRoute(DashboardSubScreen.HomeScreen.createRoute(""))
                                            }

                                        }

                                        // Handle Rooms navigation
                                    }

                                    3 -> {
                                        navController.currentDestination?.route?.let {currentRoute->
                                            if (currentRoute.contains(DashboardSubScreen.InboxScreen.route).not()){
                                                navigationViewModel.selectedIndex = index
                                                homeNewRoute(DashboardSubScreen.InboxScreen.route)
                                            }

                                        }
                                        // Handle Chats navigation
                                    }

                                    4 -> {
                                        navController.currentDestination?.route?.let {currentRoute->
                                            if (currentRoute.contains(DashboardSubScreen.Account.route).not()){
                                                navigationViewModel.selectedIndex = index
                                                homeNewRoute(DashboardSubScreen.Account.route)
                                            }

                                        }

                                    }
                                }
                            }
                        }

                        // Navigation button container
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(totalNavHeight)
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = onTabSelected
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // Only the exact value "ar" counts as Arabic. Under it the two edge
                            // assets swap, so index 0 gets the right-side shape and index 4 the
                            // left-side shape.
                            val isArabic = dashboardViewModel.sharedPreferenceManager.currentLanguage == "ar"
                            if (isSelected) {
                                // The outer tabs use side-shaped assets and every middle tab uses
                                // the centred one.
                                val bgRes = when (index) {
                                    0 -> if (isArabic) {
                                        Res.drawable.ic_right_selected
                                    } else {
                                        Res.drawable.ic_left_bg
                                    }
                                    4 -> if (isArabic) {
                                        Res.drawable.ic_left_bg
                                    } else {
                                        Res.drawable.ic_right_selected
                                    }
                                    else -> Res.drawable.ic_cencter_selected
                                }

                                // Selected state background
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.BottomCenter
                                ) {
                                    // Edge images are 85dp wide and pinned to the tab's outer
                                    // side. Middle images are 80dp and centred. All are
                                    // totalNavHeight tall so they fill the raised area.
                                    when (index) {
                                        0 -> Image(
                                            painter = painterResource(bgRes),
                                            contentDescription = null,
                                            modifier = Modifier.width(85.dp).height(totalNavHeight).align(Alignment.BottomStart),
                                            contentScale = ContentScale.Fit
                                        )
                                        4 -> Image(
                                            painter = painterResource(bgRes),
                                            contentDescription = null,
                                            modifier = Modifier.width(85.dp).height(totalNavHeight).align(Alignment.BottomEnd),
                                            contentScale = ContentScale.Fit
                                        )
                                        else -> Image(
                                            painter = painterResource(bgRes),
                                            contentDescription = null,
                                            modifier = Modifier.width(80.dp).height(totalNavHeight).align(Alignment.BottomCenter),
                                            contentScale = ContentScale.Fit
                                        )
                                    }
                                }
                            }

                            // Icon and text content
                            Column(
                                modifier = Modifier.align(Alignment.Center),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // This fixed 12dp drops the icon and label lower in the tab,
                                // toward the 88dp background and below the raised area.
                                Spacer(Modifier.height(12.dp))

                                // Lottie animation icon
                                NavLottieIcon(

                                    lottieFile = navItem.lottieFile,
                                    contentDescription = navItem.name
                                )



                                // Labels stay on one line. Longer translations are cut off instead
                                // of wrapping and pushing the icon up.
                                Text(
                                    text = navItem.name,
                                    color = if (isSelected) black else white,
                                    textAlign = TextAlign.Center,
                                    style = bold(TextSize12()),
                                    maxLines = 1,
                                    softWrap = false
                                )
                            }

                            // The unread count (notifications and messages) on the Chats tab's icon.
                            val unreadCount = navigationViewModel.notificationCount + navigationViewModel.allMessagesCount
                            if (index == 3 && unreadCount > 0) {
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .offset(x = 20.dp, y = (-14).dp)
                                        .background(redFF3131, CircleShape)
                                        .padding(horizontal = 4.dp)
                                ) {
                                    Text(text = unreadCount.toString(), color = white, style = TextSize11())
                                }
                            }
                        }

                        // Vertical divider between items (not shown at edges)
                        if (index < allNavButtons.size - 1) {
                            // The divider is hidden on both sides of the selected tab so it does
                            // not cut across the selected background. With 5 tabs there are at
                            // most 4 dividers.
                            val isSelectedOrNextSelected = navigationViewModel.selectedIndex == index ||
                                    navigationViewModel.selectedIndex == index + 1

                            // Both branches take 1dp of width, so the weighted tab widths stay the
                            // same whichever tab is selected.
                            if (!isSelectedOrNextSelected) {
                                Box(
                                    modifier = Modifier
                                        .padding(start = 0.dp, top = 12.dp, end = 0.dp, bottom = 0.dp)
                                        .width(1.dp)
                                        .fillMaxHeight(0.5f)
                                        .align(Alignment.CenterVertically).background(radialGradient)
                                )
                            } else {
                                // Empty spacer to maintain alignment when divider should be hidden
                                Spacer(modifier = Modifier.width(1.dp))
                            }
                        }
                    }
                }
            }

            // Safe area bottom spacer
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(safeBottomPadding)
                    .background(Color.Transparent)
            )
        }
    }
}

/**
 * Returns the system navigation bar's bottom inset, which is 0dp when there is none. The spacer
 * that uses it keeps the tabs above the system bar.
 */
@Composable
private fun getSafeAreaBottomPadding(): Dp {
    return WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
}

/**
 * Renders a Lottie animation icon for navigation items
 */
@Composable
private fun NavLottieIcon(
    lottieFile: String,
    contentDescription: String,
    modifier: Modifier = Modifier.size(62.dp)
) {
    // Load the Lottie composition asynchronously
    val composition by rememberLottieComposition {
        // The file name is resolved under the compose resources "files/" folder, and the bytes are
        // decoded as UTF-8 JSON. A name missing from that folder fails this load.
        LottieCompositionSpec.JsonString(Res.readBytes("files/$lottieFile").decodeToString())
    }

    // animation progress
    val animationProgress by animateLottieCompositionAsState(
        composition = composition,
        isPlaying = composition != null,
        speed = 1.5f,
        iterations = Int.MAX_VALUE
    )

    // The painter draws nothing until the composition has loaded, but the 62dp default size holds
    // the layout steady while it loads.
    Image(
        painter = rememberLottiePainter(
            composition = composition,
            progress = { animationProgress }
        ),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
}
