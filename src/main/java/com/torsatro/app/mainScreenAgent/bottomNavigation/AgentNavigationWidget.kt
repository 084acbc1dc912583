/*
 * Draws the agent area's bottom navigation bar at the bottom of the screen, above the system
 * navigation bar: a rounded background image with four tappable items, each an icon and a label.
 * The selected tab lives in navigationViewModel.selectedIndex. That value decides which item gets
 * a highlight image and which dividers are hidden, and every tap writes to it. A tap compares
 * navController's current route with the tab's target route and calls homeNewRoute only when the
 * current route does not already contain that target, so the caller does the actual navigation.
 * Highlight images for right-to-left follow the language stored behind dashboardViewModel, and two
 * private helpers supply the bottom inset and draw each icon.
 */
package com.torsatro.app.mainScreenAgent.bottomNavigation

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import com.torsatro.app.mainScreenAgent.AgentDashboardViewModel
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.radialGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.dashboard
import torsatro.composeapp.generated.resources.earnings
import torsatro.composeapp.generated.resources.ic_bottom_nav_menu
import torsatro.composeapp.generated.resources.ic_cencter_selected
import torsatro.composeapp.generated.resources.ic_dashboard_bottom_nav
import torsatro.composeapp.generated.resources.ic_left_bg
import torsatro.composeapp.generated.resources.ic_profile_bottom_nav
import torsatro.composeapp.generated.resources.ic_requests_bottom_nav
import torsatro.composeapp.generated.resources.ic_right_selected
import torsatro.composeapp.generated.resources.ic_sales_bottom_nav
import torsatro.composeapp.generated.resources.profile
import torsatro.composeapp.generated.resources.reference

/**
 * navController is only read for its current destination, homeNewRoute receives the route string
 * to open, and dashboardViewModel is used only for its sharedPreferenceManager language lookup.
 */
@Composable
fun AgentNavigationWidget(
    navigationViewModel: AgentNavigationViewModel,
    navController: NavController,
    homeNewRoute: (String) -> Unit,
    dashboardViewModel: AgentDashboardViewModel
) {

    // Each entry's position is the index that the click handler and highlight logic switch on: 0
    // is dashboard, 1 earnings, 2 reference and 3 profile. The list and its resolved labels are
    // rebuilt on each composition because nothing here is remembered.
    val allNavButtons = listOf(
        SingleNavigationDrawableItem(
            stringResource(Res.string.dashboard),
            lottieFile = Res.drawable.ic_dashboard_bottom_nav
        ),
        SingleNavigationDrawableItem(
            stringResource(Res.string.earnings),
            lottieFile = Res.drawable.ic_sales_bottom_nav
        ),
        SingleNavigationDrawableItem(
            stringResource(Res.string.reference),
            lottieFile = Res.drawable.ic_requests_bottom_nav
        ),
        SingleNavigationDrawableItem(
            stringResource(Res.string.profile),
            lottieFile = Res.drawable.ic_profile_bottom_nav
        ),
    )

    // Adds up to 102dp; the 88dp background sits at the bottom of this area, leaving a 14dp band
    // above it that the 102dp-tall items and their highlight images reach into.
    val totalNavHeight = 85.dp + 17.dp // Total height of the navigation items area
    val backgroundHeight = 88.dp // Height of actual background
    // Applied to both the background and the item row so the items line up with the background
    // image; at 10dp per side the row loses 20dp of width.
    val horizontalMargin = 10.dp
    // Used as the height of the spacer under the bar, which lifts the bar above the system
    // navigation bar.
    val safeBottomPadding = getSafeAreaBottomPadding()

    // Fills the screen only so the bar can be aligned to its bottom; everything above the bar
    // stays transparent.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent),
    ) {
        // Stacks the nav area on top of the inset spacer, so the bar's total height is 102dp plus
        // the bottom inset.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
        ) {
            // Navigation Background Area
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(totalNavHeight),
            ) {
                // Background with rounded corners - positioned at bottom of taller area
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = horizontalMargin)
                        .align(Alignment.BottomCenter) // Keep background at bottom of available space
                        .height(backgroundHeight)
                        .clip(
                            RoundedCornerShape(
                                topStart = 22.dp + 0.5.dp,
                                topEnd = 22.dp + 0.5.dp
                            )
                        )
                ) {
                    // FillBounds stretches the drawable to exactly 88dp high and the padded width,
                    // ignoring its aspect ratio, while the clip above rounds its top corners at
                    // 22.5dp.
                    Image(
                        painter = painterResource(Res.drawable.ic_bottom_nav_menu),
                        contentDescription = "",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.FillBounds,
                    )
                }

                // Navigation Items - positioned in the background area
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter) // Position at bottom of content area
                        .padding(horizontal = horizontalMargin),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Each pass emits the item box and, except after the last item, a 1dp divider
                    // or spacer, so the Row holds seven children for four items.
                    allNavButtons.forEachIndexed { index, item ->
                        val isSelected = navigationViewModel.selectedIndex == index

                        // Remembered per loop position; passing it with a null indication means a
                        // tap shows no ripple or other press effect.
                        val source = remember { MutableInteractionSource() }

                        // weight(1f) splits the width left after the three 1dp separators evenly,
                        // so on a 360dp-wide screen each item is (360 − 20 − 3) / 4 ≈ 84dp wide.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(totalNavHeight)
                                .clickable(
                                    interactionSource = source,
                                    indication = null
                                ) {
                                    // The selection is written before any route check, so the
                                    // tapped tab shows as selected even when no navigation happens
                                    // because the route already matches or the destination or its
                                    // route is null.
                                    navigationViewModel.selectedIndex = index
                                    // Maps index 0 to the home route, 1 to the earnings flow, 2 to
                                    // the requests flow and 3 to the account route; any other
                                    // index would only change the selection.
                                    when (index) {
                                        0 -> {

                                            val currentDestination =
                                                navController.currentDestination
                                            val currentRoute = currentDestination?.route

                                            // With no current destination or no route string, the
                                            // tap navigates nowhere.
                                            if (currentDestination != null && currentRoute != null) {

                                                // The check is a substring match, so any current
                                                // route whose text includes the home route counts as
                                                // already there, and a repeat tap does not call
                                                // homeNewRoute.
                                                val isAlreadyOnHome =
                                                    currentRoute.contains(AgentDashboardSubScreen.AgentHomeScreen.route)

                                                if (isAlreadyOnHome) {
                                                    return@clickable

                                                } else {
                                                    navigationViewModel.selectedIndex = index
                                                    // This widget only hands over the target route
                                                    // string; what happens next is up to the callback.
                                                    homeNewRoute(AgentDashboardSubScreen.AgentHomeScreen.route)
                                                }
                                            }
                                        }

                                        // Same pattern as the home tab, matched against the
                                        // earnings flow route.
                                        1 -> {
                                            val currentDestination =
                                                navController.currentDestination
                                            val currentRoute = currentDestination?.route

                                            if (currentDestination != null && currentRoute != null) {
                                                val isAlreadyOnEarnings = currentRoute.contains(
                                                    AgentDashboardSubScreen.AgentEarningsScreenFlow.route
                                                )

                                                if (isAlreadyOnEarnings) {
                                                    return@clickable
                                                } else {
                                                    navigationViewModel.selectedIndex = index
                                                    homeNewRoute(AgentDashboardSubScreen.AgentEarningsScreenFlow.route)
                                                }
                                            }
                                        }

                                        // The tab labelled with the reference string leads to the
                                        // requests flow route.
                                        2 -> {
                                            val currentDestination =
                                                navController.currentDestination
                                            val currentRoute = currentDestination?.route

                                            if (currentDestination != null && currentRoute != null) {
                                                val isAlreadyOnRequestsFlow = currentRoute.contains(
                                                    AgentDashboardSubScreen.AgentRequestsScreenFlow.route
                                                )

                                                if (isAlreadyOnRequestsFlow) {
                                                    return@clickable
                                                } else {
                                                    navigationViewModel.selectedIndex = index
                                                    homeNewRoute(AgentDashboardSubScreen.AgentRequestsScreenFlow.route)
                                                }
                                            }
                                        }

                                        // The tab labelled with the profile string is checked
                                        // against, and navigates to, the AgentAccount route.
                                        3 -> {
                                            val currentDestination =
                                                navController.currentDestination
                                            val currentRoute = currentDestination?.route

                                            if (currentDestination != null && currentRoute != null) {
                                                val isAlreadyOnReference = currentRoute.contains(
                                                    AgentDashboardSubScreen.AgentAccount.route
                                                )

                                                if (isAlreadyOnReference) {
                                                    return@clickable
                                                } else {
                                                    navigationViewModel.selectedIndex = index
                                                    homeNewRoute(AgentDashboardSubScreen.AgentAccount.route)
                                                }
                                            }
                                        }
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // Read again for every item on each composition of its box. Only the
                            // exact stored value "ar" counts as right-to-left, so any other
                            // language keeps the left-to-right images.
                            val isRtl =
                                dashboardViewModel.sharedPreferenceManager.getCurrentLanguage() == "ar"

                            // Selected items background
                            if (isSelected) {
                                // The first and last tabs' highlights are edge-shaped images, mirrored
                                // for right-to-left. The middle indices get the centered highlight.
                                val backgroundImage = when (index) {
                                    // Example: with "ar" stored and tab 0 selected,
                                    // ic_right_selected is drawn; with any other language it is
                                    // ic_left_bg, and tab 3 takes the opposite choice.
                                    0 -> if (isRtl) {
                                        Res.drawable.ic_right_selected
                                    } else {
                                        Res.drawable.ic_left_bg
                                    }

                                    3 -> if (isRtl) {
                                        Res.drawable.ic_left_bg
                                    } else {
                                        Res.drawable.ic_right_selected
                                    }

                                    else -> Res.drawable.ic_cencter_selected
                                }

                                // Fills the whole 102dp-tall item box, so a highlight drawn here
                                // can reach into the 14dp band above the background.
                                Box(
                                    modifier = Modifier.fillMaxSize(),
                                    contentAlignment = Alignment.BottomCenter
                                ) {
                                    // Edge tabs pin an 85dp-wide image to the start or end of
                                    // their box, and middle tabs center an 80dp one. width() is
                                    // bounded by the item's own width, so on an 84dp item the edge
                                    // image is limited to about 84dp. BottomStart and BottomEnd
                                    // follow the layout direction, whereas the image choice above
                                    // follows the stored language.
                                    when (index) {
                                        0 -> Image(
                                            painter = painterResource(backgroundImage),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .width(85.dp)
                                                .height(totalNavHeight)
                                                .align(Alignment.BottomStart),
                                            contentScale = ContentScale.Fit
                                        )

                                        3 -> Image(
                                            painter = painterResource(backgroundImage),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .width(85.dp)
                                                .height(totalNavHeight)
                                                .align(Alignment.BottomEnd),
                                            contentScale = ContentScale.Fit
                                        )

                                        else -> Image(
                                            painter = painterResource(backgroundImage),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .width(80.dp)
                                                .height(totalNavHeight)
                                                .align(Alignment.BottomCenter),
                                            contentScale = ContentScale.Fit
                                        )
                                    }
                                }
                            }

                            // The icon and label are centered over the whole item box, and the
                            // 16dp spacer on top shifts them down by that amount within it.
                            Column(
                                modifier = Modifier.align(Alignment.Center),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Spacer(modifier = Modifier.height(16.dp))
                                // Navigation icon
                                NavLottieIcon(
                                    lottieFile = item.lottieFile,
                                    contentDescription = item.name,
                                )

                                // Black on the selected highlight and white on the bar background;
                                // with softWrap off and maxLines 1, a label wider than the item is
                                // cut off instead of wrapping and making the item taller.
                                Text(
                                    text = item.name,
                                    color = if (isSelected) black else white,
                                    textAlign = TextAlign.Center,
                                    style = TextSize12().bold(),
                                    softWrap = false,
                                    maxLines = 1
                                )
                            }
                        }

                        // Divider between items, hidden next to the selected item
                        if (index < allNavButtons.size - 1) {
                            // Reads the view model again rather than isSelected, because this
                            // divider sits between item index and item index + 1 and depends on
                            // both.
                            val isCurrentlySelected = navigationViewModel.selectedIndex == index
                            val isNextSelected = navigationViewModel.selectedIndex == index + 1
                            // Example with selectedIndex 1: the divider after item 0 is hidden
                            // because the next item is selected, the one after item 1 is hidden
                            // because that item is selected, and only the one after item 2 shows.
                            val showDivider = !isCurrentlySelected && !isNextSelected

                            if (showDivider) {
                                Box(
                                    modifier = Modifier
                                        .padding(top = 12.dp)
                                        .width(1.dp)
                                        .fillMaxHeight(0.5f)
                                        .align(Alignment.CenterVertically)
                                        .background(brush = radialGradient)
                                )
                            } else {
                                // A 1dp spacer takes the place of a hidden divider, so the width
                                // left for the weighted items, and so each item's width, stays the
                                // same whichever tab is selected.
                                Spacer(modifier = Modifier.width(1.dp))
                            }
                        }
                    }
                }
            }

            // Safe Area Bottom Spacer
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
 * Must be composable because WindowInsets.navigationBars is only readable during composition; it
 * returns the bottom navigation bar inset in dp, 0dp when there is none.
 */
@Composable
private fun getSafeAreaBottomPadding(): Dp {
    return WindowInsets.navigationBars
        .asPaddingValues()
        .calculateBottomPadding()
}

/**
 * Draws a DrawableResource as a static image, 62dp square by default, with the tab's label passed
 * in as its content description for accessibility services.
 */
@Composable
private fun NavLottieIcon(
    lottieFile: DrawableResource,
    contentDescription: String,
    modifier: Modifier = Modifier.size(62.dp)
) {
    // Fit scales the drawable to fit inside the 62dp box without cropping or distorting it.
    Image(
        painter = painterResource(lottieFile),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
}
