/*
 * Hosts the agent dashboard: a Scaffold with an optional toolbar and bottom bar wrapped around a
 * nested NavHost that holds the agent sub-screens. When the screen opens, it refreshes the profile
 * and passes the latest profile response to ProfileUserHandler. Back presses stay inside the
 * nested graph on iOS. On other platforms they go to the app-level Dashboard route. Route requests
 * from the toolbar, the bottom bar and each sub-screen go through clearBackIfAtDashBoard, which
 * pops, switches tabs in place, or hands the route back for a single-top push. The scaffold reads
 * showToolbar and showBottomNavigation from the shared AgentDashboardViewModel to decide what to
 * draw and how much padding the content gets.
 */
package com.torsatro.app.mainScreenAgent

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.torsatro.app.common.MainBackgroundWithoutImage
import com.torsatro.app.di.data.UserViewModel
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.getPlatform
import com.torsatro.app.mainScreen.toolBar.ToolBar
import com.torsatro.app.mainScreenAgent.bottomNavigation.AgentNavigationWidget
import com.torsatro.app.mainScreenAgent.subScreens.account.AgentAccountScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.AgentInviteGetBonusScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.earningBonus.AgentEarningsBonusScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.purchaseBonus.AgentPurchaseBonusScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.userDetails.AgentUserDetailsScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.myEarnings.AgentMyEarningsScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.viewProfile.AgentViewProfileScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.AgentWithdrawAccountScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.bankList.AgentBankListScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawAccount.editBank.AgentEditAccountScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRecord.AgentWithdrawRecordsScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.account.withdrawRequest.AgentWithdrawRequestScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.agentNotification.AgentNotificationScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.earnings.AgentEarningsScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.home.LaunchAgentHomeScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.requests.AgentRequestsScreenFlow
import com.torsatro.app.mainScreenAgent.subScreens.sales.AgentSalesScreenFlow
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.keyboard.rememberKeyboardVisibility
import com.torsatro.app.shared.map.mapKit
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.chats
import torsatro.composeapp.generated.resources.edit_bank
import torsatro.composeapp.generated.resources.earnings_bonus
import torsatro.composeapp.generated.resources.game
import torsatro.composeapp.generated.resources.gift_records_title
import torsatro.composeapp.generated.resources.level
import torsatro.composeapp.generated.resources.music_list
import torsatro.composeapp.generated.resources.my_earnings_with_s
import torsatro.composeapp.generated.resources.notifications
import torsatro.composeapp.generated.resources.player_ranking
import torsatro.composeapp.generated.resources.purchase_bonus
import torsatro.composeapp.generated.resources.room_no_longer_exists
import torsatro.composeapp.generated.resources.room_settings
import torsatro.composeapp.generated.resources.rooms
import torsatro.composeapp.generated.resources.transactions
import torsatro.composeapp.generated.resources.user_details
import torsatro.composeapp.generated.resources.wallet
import torsatro.composeapp.generated.resources.withdraw
import torsatro.composeapp.generated.resources.withdraw_account
import torsatro.composeapp.generated.resources.withdraw_records

/**
 * Fade length in milliseconds for forward navigation in the dashboard NavHost. It applies to both
 * the entering and the leaving screen, so a push cross-fades over 500 ms.
 */
private const val DashboardNavPushTransitionMs = 500
/**
 * Pop fades last zero milliseconds, so going back swaps screens at once while pushes still
 * animate.
 */
private const val DashboardNavPopTransitionMs = 0

/**
 * Root composable for the agent area. destination is an optional sub-route to open on entry;
 * Navigations handles it. mainNavigationRoute leaves the nested graph for the app-level navigator,
 * for example to Login or to Screen.Dashboard. The opt-in covers the experimental Compose UI API
 * used here, such as the multiplatform BackHandler.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun AgentDashboardScreen(
    destination: String?,
    mainNavigationRoute: (route: String) -> Unit
) {
    // Observed as state. While the keyboard is shown, the content box gets no navigation-bar
    // bottom padding, even when the bottom bar is visible.
    val isKeyboardVisible by rememberKeyboardVisibility()
    // One view model shared by the whole dashboard. It is passed to every sub-screen, and its
    // toolbar and bottom-navigation flags decide the scaffold layout below.
    val dashboardViewModel = koinViewModel<AgentDashboardViewModel>()
    // Controller for the nested agent graph only. Leaving that graph goes through
    // mainNavigationRoute, never through this controller.
    val navController = rememberNavController()
    mapKit()

    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    // Resolved from Koin and passed to Navigations together with the dashboard view model.
    val userViewModel = koinViewModel<UserViewModel>()



    // Keyed on Unit, so it runs when the screen first enters composition and not on recomposition.
    // The profile is requested once per visit.
    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile()
    }



    // The collection lasts as long as the screen stays composed. Leaving the screen cancels this
    // effect and stops response handling. ProfileUserHandler(dashboardViewModel) builds a handler,
    // which is then invoked with each response.
    LaunchedEffect(Unit) {
        // collectLatest cancels a still-running ProfileUserHandler call when a newer
        // response arrives, so only the latest response is handled to completion.
        dashboardViewModel.profileResponse.collectLatest{ reponse->
            ProfileUserHandler(dashboardViewModel)(reponse)
        }
    }

    // On iOS the back gesture is always intercepted and stays in the nested graph. It pops a
    // sub-screen, but on any of the five tab routes nothing happens, so the gesture never leaves
    // the dashboard from a tab.
    if (getPlatform().isIOS()) BackHandler(true) {
        navController.popBackIfNotAtDashboard()
    }

    // On other platforms back never pops the nested stack. It asks the app-level navigator for
    // Screen.Dashboard, whatever sub-screen is showing.
    if (!getPlatform().isIOS()) BackHandler {
        mainNavigationRoute.invoke(Screen.Dashboard.route)
    }

    // The status-bar inset is applied only while the toolbar is shown, which places the toolbar
    // below the status bar. Without a toolbar, no status-bar padding is added at this level.
    val modifierMainBox = if (dashboardViewModel.toolBarViewModel.showToolbar) {
        Modifier.fillMaxSize()
            .statusBarsPadding()
            .padding(
                if (!dashboardViewModel.showBottomNavigation && !isKeyboardVisible) {
                    PaddingValues(0.dp)
                } else {
                    PaddingValues(0.dp)
                }
            )
    } else {
        Modifier.fillMaxSize()
            .padding(
                if (!dashboardViewModel.showBottomNavigation && !isKeyboardVisible) {
                    PaddingValues(0.dp)
                } else {
                    PaddingValues(0.dp)
                }
            )
    }

    // The background is drawn first and the Scaffold on top of it. The background shows through
    // because the Scaffold's container colour is transparent.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        MainBackgroundWithoutImage()

        // The content lambda does not take the Scaffold's inner padding. The inner Box sets its
        // own top and bottom padding from the same two flags instead.
        Scaffold(
            modifier = modifierMainBox,
            topBar = {
                if (dashboardViewModel.toolBarViewModel.showToolbar) {
                    // The toolbar reports a route string. The pop route is checked before the
                    // login check, so going back works even when logged out. Any other route needs
                    // a logged-in user; otherwise the login prompt is shown and nothing navigates.
                    ToolBar(toolBarViewModel = dashboardViewModel.toolBarViewModel) {
                        if (it == AgentDashboardSubScreen.POPBackStack.route) {
                            // POPBackStack.route is treated as a request to pop one entry, never
                            // as a destination to open.
                            navController.popBackStack()
                        } else {
                            if (dashboardViewModel.sharedPreferenceManager.isLoggedIn()) {
                                // A null result means the request is already handled: a pop, the
                                // screen already showing, or a tab switch. A non-null route is a
                                // sub-screen that still has to be pushed.
                                val newRoute = clearBackIfAtDashBoard(
                                    navController = navController,
                                    newRoute = it
                                )
                                if (newRoute != null) {
                                    singleTopNavigation(
                                        navController = navController,
                                        route = newRoute
                                    )
                                }
                            } else {
                                // Logged-out users get the login prompt. The nested stack is left
                                // unchanged.
                                dashboardViewModel.commonLoading.askForLogIn()
                            }
                        }
                    }
                }
            },
            bottomBar = {
                if (dashboardViewModel.showBottomNavigation) {
                    // Bottom-bar taps arrive through homeNewRoute. Logged-in users can switch to
                    // any route. Logged-out users may only reach the home tab, and any other tap
                    // brings up the login prompt. This path uses the overload without the
                    // same-destination check, so tapping the active tab navigates again, and
                    // single-top stops a second copy from being added.
                    AgentNavigationWidget(dashboardViewModel.navigationViewModel, navController, homeNewRoute = {
                        NetworkLogs("CLICK_ROUTE", it)
                        NetworkLogs("LOGIN_STATE", dashboardViewModel.sharedPreferenceManager.isLoggedIn().toString())
                        if (dashboardViewModel.sharedPreferenceManager.isLoggedIn()) {
                            // Example: with Home > ViewProfile on the stack, tapping home
                            // navigates to Home with popUpTo(Home). That removes ViewProfile and
                            // returns null, so nothing more is pushed here.
                            val newRoute = navController.clearBackIfAtDashBoard(
                                newPath = it,
                                dashboardViewModel = dashboardViewModel
                            )
                            if (newRoute != null) {
                                singleTopNavigation(
                                    navController = navController,
                                    route = newRoute
                                )
                            }
                        } else {
                            // The home tab is the one destination open to logged-out users. It
                            // goes through the same tab-switch path as for a logged-in user.
                            if (it == AgentDashboardSubScreen.AgentHomeScreen.route) {
                                val newRoute = navController.clearBackIfAtDashBoard(
                                    newPath = it,
                                    dashboardViewModel = dashboardViewModel
                                )
                                if (newRoute != null) {
                                    singleTopNavigation(
                                        navController = navController,
                                        route = newRoute
                                    )
                                }
                            } else {
                                // Every non-home tab requires login. The prompt is shown instead
                                // of navigating.
                                dashboardViewModel.commonLoading.askForLogIn()
                            }
                        }
                    }, dashboardViewModel = dashboardViewModel)
                }
            },
            containerColor = Color.Transparent
        ) {

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Transparent)
            ) {
                // The 50.dp top padding keeps content clear of the toolbar drawn in the topBar
                // slot. The bottom padding equals the system navigation-bar inset, and only while
                // the bottom bar is visible and the keyboard is hidden. In every other case it is
                // 0.dp.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            top = if (dashboardViewModel.toolBarViewModel.showToolbar) {
                                50.dp
                            } else {
                                0.dp
                            },
                            bottom = if (dashboardViewModel.showBottomNavigation && !isKeyboardVisible) {

                                // The inset is read during composition, so the padding follows
                                // changes to the system navigation bar.
                                val paddingValues = WindowInsets.navigationBars.asPaddingValues()
                                paddingValues.calculateBottomPadding()
                            } else {
                                0.dp
                            }
                        )
                        .background(Color.Transparent)
                ) {
                    // Sub-screen routes that must leave the dashboard reach the app-level
                    // navigator unchanged through this lambda.
                    Navigations(
                        destination = destination,
                        navController = navController,
                        dashboardViewModel = dashboardViewModel,
                        userViewModel = userViewModel
                    ) {
                        mainNavigationRoute.invoke(it)
                    }

                }
            }
        }

    }
}

/**
 * Builds the nested agent graph. destination is an optional deep link, applied once per distinct
 * value. Each destination runs its setup helper when it enters composition and routes its screen's
 * navigation requests through clearBackIfAtDashBoard.
 */
@Composable
fun Navigations(
    destination: String?,
    navController: NavHostController,
    dashboardViewModel: AgentDashboardViewModel,
    userViewModel: UserViewModel,
    mainNavigationRoute: (route: String) -> Unit,
) {
    // These strings are resolved here because stringResource can only be called during
    // composition. The LaunchedEffect blocks below capture the values and pass them to their
    // helpers.
    val allRoutes = stringResource(Res.string.my_earnings_with_s)
    val weeklyRoutes = stringResource(Res.string.withdraw_records)
    val liveRoutes = stringResource(Res.string.withdraw_account)
    val gameRoutes = stringResource(Res.string.withdraw)
    val industryRoutes = stringResource(Res.string.earnings_bonus)
    val socialRoutes = stringResource(Res.string.purchase_bonus)
    val farmingRoutes = stringResource(Res.string.user_details)
    val editBank = stringResource(Res.string.edit_bank)
    val giftRecordsTitle = stringResource(Res.string.gift_records_title)
    val levelTitle = stringResource(Res.string.level)
    val walletTitle = stringResource(Res.string.wallet)
    val transactionsTitle = stringResource(Res.string.transactions)
    val roomsTitle = stringResource(Res.string.rooms)
    val chatsTitle = stringResource(Res.string.chats)
    val gameTitle = stringResource(Res.string.game)
    val playerRankingTitle = stringResource(Res.string.player_ranking)
    val musicListTitle = stringResource(Res.string.music_list)
    val notificationsTitle = stringResource(Res.string.notifications)
    val roomSettingsTitle = stringResource(Res.string.room_settings)
    val roomNoLongerExists = stringResource(Res.string.room_no_longer_exists)

    // This logs on every recomposition of Navigations, not only when destination changes.
    NetworkLogs("CheckParam", "Agent DashboardScreen destination $destination")
    // Keyed on destination, so it runs on first composition and again whenever a different value
    // arrives. Only values starting with the withdraw-records route or the earnings route are
    // pushed. The whole string is passed, so anything after the route prefix is kept. Any other
    // value leaves the start destination in place.
    LaunchedEffect(destination) {
        if (handleNull(destination).startsWith(AgentDashboardSubScreen.AgentWithdrawRecordsScreenFlow.route)) {
            singleTopNavigation(navController, handleNull(destination))
        } else if (handleNull(destination).startsWith(AgentDashboardSubScreen.AgentEarningsScreenFlow.route)) {
            singleTopNavigation(navController, handleNull(destination))
        }
    }

    // Home is the start destination, so it sits at the bottom of the nested stack until something
    // pops it.
    NavHost(
        navController = navController,
        startDestination = AgentDashboardSubScreen.AgentHomeScreen.route,
        enterTransition = { fadeIn(animationSpec = tween(DashboardNavPushTransitionMs)) },
        exitTransition = { fadeOut(animationSpec = tween(DashboardNavPushTransitionMs)) },
        popEnterTransition = { fadeIn(animationSpec = tween(DashboardNavPopTransitionMs)) },
        popExitTransition = { fadeOut(animationSpec = tween(DashboardNavPopTransitionMs)) },
    ) {
        // DashboardHomeNavigator(dashboardViewModel) returns a function, which is applied to this
        // effect's coroutine scope. This happens each time the home destination enters
        // composition.
        composable(AgentDashboardSubScreen.AgentHomeScreen.route) {
            LaunchedEffect(Unit) {
                DashboardHomeNavigator(dashboardViewModel)(this)
            }
            // Routing shared by the tab screens: null means the nested graph already handled it,
            // Login goes to the app-level navigator, and any other route is pushed single-top on
            // the nested stack.
            LaunchAgentHomeScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    if (newRoute == Screen.Login.route) {
                        mainNavigationRoute.invoke(newRoute)
                    } else {
                        singleTopNavigation(
                            navController = navController,
                            route = newRoute
                        )
                    }
                }
            }
        }
        // Same routing rules as the home destination. Only the entry helper differs.
        composable(AgentDashboardSubScreen.AgentSalesScreenFlow.route) {
            LaunchedEffect(Unit) {
                // Runs with the shared view model each time Sales enters composition. Later
                // recompositions do not repeat it.
                ShowIndex8(dashboardViewModel)
            }
            AgentSalesScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    if (newRoute == Screen.Login.route) {
                        mainNavigationRoute.invoke(newRoute)
                    } else {
                        singleTopNavigation(
                            navController = navController,
                            route = newRoute
                        )
                    }
                }
            }
        }
        // Requests tab: same routing as home. ShowIndex2 runs once on each entry.
        composable(AgentDashboardSubScreen.AgentRequestsScreenFlow.route) {
            LaunchedEffect(Unit) {
                ShowIndex2(dashboardViewModel)
            }
            AgentRequestsScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    if (newRoute == Screen.Login.route) {
                        mainNavigationRoute.invoke(newRoute)
                    } else {
                        singleTopNavigation(
                            navController = navController,
                            route = newRoute
                        )
                    }
                }
            }
        }
        // Earnings tab: same routing as home. It is also a target of the destination deep-link
        // effect above.
        composable(AgentDashboardSubScreen.AgentEarningsScreenFlow.route) {
            LaunchedEffect(Unit) {
                ShowIndex1(dashboardViewModel)
            }
            AgentEarningsScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    if (newRoute == Screen.Login.route) {
                        mainNavigationRoute.invoke(newRoute)
                    } else {
                        singleTopNavigation(
                            navController = navController,
                            route = newRoute
                        )
                    }
                }
            }
        }
        // Account tab. Besides Login, the AgentBecome and Dashboard routes also leave the nested
        // graph through mainNavigationRoute.
        composable(AgentDashboardSubScreen.AgentAccount.route) {
            LaunchedEffect(Unit) {
                ShowIndex3(dashboardViewModel)
            }
            AgentAccountScreenFlow(dashboardViewModel) {

                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )

                if (newRoute != null) {
                    NetworkLogs("CheckParam", "newRoute $newRoute")

                    // This second call runs against a controller that has not changed since the
                    // first call. A route that got this far therefore comes back unchanged, so
                    // nextRoute equals newRoute in the checks below.
                    val nextRoute = clearBackIfAtDashBoard(
                        navController = navController,
                        newRoute = it
                    )
                    if (nextRoute != null) {
                        if (newRoute == Screen.Login.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else if (newRoute == Screen.AgentBecome.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else if (newRoute == Screen.Dashboard.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else {
                            singleTopNavigation(
                                navController = navController,
                                route = nextRoute
                            )
                        }
                    }
                }
            }
        }
        // View profile: Login and AgentBecome leave the nested graph. Dashboard has no special
        // case here, unlike on the account tab.
        composable(AgentDashboardSubScreen.AgentViewProfileScreenFlow.route) {
            LaunchedEffect(Unit) {
                ShowIndex8Bottom(dashboardViewModel)
            }
            AgentViewProfileScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    NetworkLogs("CheckParam", "newRoute $newRoute")
                    val nextRoute = clearBackIfAtDashBoard(
                        navController = navController,
                        newRoute = it
                    )
                    if (nextRoute != null) {

                        if (newRoute == Screen.Login.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else if (newRoute == Screen.AgentBecome.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else {
                            singleTopNavigation(
                                navController = navController,
                                route = nextRoute
                            )
                        }

                    }
                }
            }
        }
        // Same routing as view profile. ShowIndex8 is run on entry, as on the Sales tab.
        composable(AgentDashboardSubScreen.AgentInviteGetBonusScreenFlow.route) {
            LaunchedEffect(Unit) {
                ShowIndex8(dashboardViewModel)
            }
            AgentInviteGetBonusScreenFlow(dashboardViewModel) {

                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    NetworkLogs("CheckParam", "newRoute $newRoute")

                    val nextRoute = clearBackIfAtDashBoard(
                        navController = navController,
                        newRoute = it
                    )
                    if (nextRoute != null) {

                        if (newRoute == Screen.Login.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else if (newRoute == Screen.AgentBecome.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else {
                            singleTopNavigation(
                                navController = navController,
                                route = nextRoute
                            )
                        }

                    }
                }
            }
        }
        // ShowEarningsBonus receives the string resolved from Res.string.earnings_bonus, held in
        // industryRoutes.
        composable(AgentDashboardSubScreen.AgentEarningsBonusScreenFlow.route) {
            LaunchedEffect(Unit) {
                ShowEarningsBonus(dashboardViewModel,industryRoutes)
            }
            AgentEarningsBonusScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    NetworkLogs("CheckParam", "newRoute $newRoute")

                    val nextRoute = clearBackIfAtDashBoard(
                        navController = navController,
                        newRoute = it
                    )
                    if (nextRoute != null) {

                        if (newRoute == Screen.Login.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else if (newRoute == Screen.AgentBecome.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else {
                            singleTopNavigation(
                                navController = navController,
                                route = nextRoute
                            )
                        }

                    }
                }
            }
        }
        // ShowPurchaseBonus receives the string resolved from Res.string.purchase_bonus, held in
        // socialRoutes.
        composable(AgentDashboardSubScreen.AgentPurchaseBonusScreenFlow.route) {
            LaunchedEffect(Unit) {
                ShowPurchaseBonus(dashboardViewModel,socialRoutes)
            }
            AgentPurchaseBonusScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    NetworkLogs("CheckParam", "newRoute $newRoute")

                    val nextRoute = clearBackIfAtDashBoard(
                        navController = navController,
                        newRoute = it
                    )
                    if (nextRoute != null) {

                        if (newRoute == Screen.Login.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else if (newRoute == Screen.AgentBecome.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else {
                            singleTopNavigation(
                                navController = navController,
                                route = nextRoute
                            )
                        }

                    }
                }
            }
        }
        // UserDetailsNavigator is built with the user_details string and applied to the effect's
        // coroutine scope.
        composable(AgentDashboardSubScreen.AgentUserDetailsScreenFlow.route) {
            LaunchedEffect(Unit) {
                UserDetailsNavigator(dashboardViewModel,farmingRoutes)(this)
            }
            AgentUserDetailsScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    NetworkLogs("CheckParam", "newRoute $newRoute")

                    val nextRoute = clearBackIfAtDashBoard(
                        navController = navController,
                        newRoute = it
                    )
                    if (nextRoute != null) {

                        if (newRoute == Screen.Login.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else if (newRoute == Screen.AgentBecome.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else {
                            singleTopNavigation(
                                navController = navController,
                                route = nextRoute
                            )
                        }

                    }
                }
            }
        }
        // EarningsNavigator is built with the my_earnings_with_s string, held in allRoutes, and
        // applied to the effect's scope.
        composable(AgentDashboardSubScreen.AgentMyEarningsScreenFlow.route) {
            LaunchedEffect(Unit) {
                EarningsNavigator(dashboardViewModel, allRoutes)(this)
            }
            AgentMyEarningsScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    NetworkLogs("CheckParam", "newRoute $newRoute")

                    val nextRoute = clearBackIfAtDashBoard(
                        navController = navController,
                        newRoute = it
                    )
                    if (nextRoute != null) {

                        if (newRoute == Screen.Login.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else if (newRoute == Screen.AgentBecome.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else {
                            singleTopNavigation(
                                navController = navController,
                                route = nextRoute
                            )
                        }

                    }
                }
            }
        }

        // Also reachable directly through the destination deep-link effect above.
        // WithdrawRecordsNavigator gets the withdraw_records string.
        composable(AgentDashboardSubScreen.AgentWithdrawRecordsScreenFlow.route) {
            LaunchedEffect(Unit) {
                WithdrawRecordsNavigator(dashboardViewModel,weeklyRoutes)(this)
            }
            AgentWithdrawRecordsScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    NetworkLogs("CheckParam", "newRoute $newRoute")

                    val nextRoute = clearBackIfAtDashBoard(
                        navController = navController,
                        newRoute = it
                    )
                    if (nextRoute != null) {

                        if (newRoute == Screen.Login.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else if (newRoute == Screen.AgentBecome.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else {
                            singleTopNavigation(
                                navController = navController,
                                route = nextRoute
                            )
                        }

                    }
                }
            }
        }

        // WithdrawAccountNavigator gets the withdraw_account string. The bank list destination
        // below passes the same string to a different helper.
        composable(AgentDashboardSubScreen.AgentWithdrawAccountScreenFlow.route) {
            LaunchedEffect(Unit) {
                WithdrawAccountNavigator(dashboardViewModel,liveRoutes)(this)
            }
            AgentWithdrawAccountScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    NetworkLogs("CheckParam", "newRoute $newRoute")

                    val nextRoute = clearBackIfAtDashBoard(
                        navController = navController,
                        newRoute = it
                    )
                    if (nextRoute != null) {

                        if (newRoute == Screen.Login.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else if (newRoute == Screen.AgentBecome.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else {
                            singleTopNavigation(
                                navController = navController,
                                route = nextRoute
                            )
                        }

                    }
                }
            }
        }
        // EditBankNavigator gets the edit_bank string and runs on each entry.
        composable(AgentDashboardSubScreen.AgentEditAccountScreenFlow.route) {
            LaunchedEffect(Unit) {
                EditBankNavigator(dashboardViewModel,editBank)(this)
            }
            AgentEditAccountScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    NetworkLogs("CheckParam", "newRoute $newRoute")

                    val nextRoute = clearBackIfAtDashBoard(
                        navController = navController,
                        newRoute = it
                    )
                    if (nextRoute != null) {

                        if (newRoute == Screen.Login.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else if (newRoute == Screen.AgentBecome.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else {
                            singleTopNavigation(
                                navController = navController,
                                route = nextRoute
                            )
                        }

                    }
                }
            }
        }
        // Passes the withdraw_account string to WithdrawAccountReturnNavigator, not
        // WithdrawAccountNavigator.
        composable(AgentDashboardSubScreen.AgentBankListScreenFlow.route) {
            LaunchedEffect(Unit) {
                WithdrawAccountReturnNavigator(dashboardViewModel,liveRoutes)(this)
            }
            AgentBankListScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    NetworkLogs("CheckParam", "newRoute $newRoute")

                    val nextRoute = clearBackIfAtDashBoard(
                        navController = navController,
                        newRoute = it
                    )
                    if (nextRoute != null) {

                        if (newRoute == Screen.Login.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else if (newRoute == Screen.AgentBecome.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else {
                            singleTopNavigation(
                                navController = navController,
                                route = nextRoute
                            )
                        }

                    }
                }
            }
        }
        // ShowWithdrawToolBar gets the withdraw string, held in gameRoutes.
        composable(AgentDashboardSubScreen.AgentWithdrawRequestScreenFlow.route) {
            LaunchedEffect(Unit) {
                ShowWithdrawToolBar(dashboardViewModel,gameRoutes)
            }
            AgentWithdrawRequestScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {
                    NetworkLogs("CheckParam", "newRoute $newRoute")

                    val nextRoute = clearBackIfAtDashBoard(
                        navController = navController,
                        newRoute = it
                    )
                    if (nextRoute != null) {

                        if (newRoute == Screen.Login.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else if (newRoute == Screen.AgentBecome.route) {
                            mainNavigationRoute.invoke(newRoute)
                        } else {
                            singleTopNavigation(
                                navController = navController,
                                route = nextRoute
                            )
                        }

                    }
                }
            }
        }
        // Notifications uses the simpler routing of the tab screens: only Login leaves the nested
        // graph.
        composable(AgentDashboardSubScreen.NotificationScreenFlow.route) {
            LaunchedEffect(Unit) {
                ShowNotificationsToolBar(dashboardViewModel,notificationsTitle)
            }
            AgentNotificationScreenFlow(dashboardViewModel) {
                val newRoute = clearBackIfAtDashBoard(
                    navController = navController,
                    newRoute = it
                )
                if (newRoute != null) {


                    if (newRoute == Screen.Login.route) {
                        mainNavigationRoute.invoke(newRoute)
                    } else {
                        singleTopNavigation(
                            navController = navController,
                            route = newRoute
                        )
                    }

                }
            }
        }

    }

}

/**
 * iOS back handling. The five tab routes form the root set, and on any of them nothing is popped.
 * Any other current route pops one entry, and so does having no current destination, since
 * contains(null) is false for this list. Example: Home > Account > ViewProfile goes back to Home >
 * Account.
 */
fun NavHostController.popBackIfNotAtDashboard() {
    // Fixed tag and marker, so each call can be traced in the log.
    NetworkLogs("SearchScreenFlow", "001")
    val dashboardRoutes = ArrayList<String>().apply {
        add(AgentDashboardSubScreen.AgentSalesScreenFlow.route)
        add(AgentDashboardSubScreen.AgentRequestsScreenFlow.route)
        add(AgentDashboardSubScreen.AgentHomeScreen.route)
        add(AgentDashboardSubScreen.AgentEarningsScreenFlow.route)
        add(AgentDashboardSubScreen.AgentAccount.route)
    }
    if (!dashboardRoutes.contains(currentDestination?.route)) {
        popBackStack()

    }

}

/**
 * Overload used by the bottom bar. It returns null when it handled the request itself and returns
 * the route otherwise. The pop route pops one entry. A tab route navigates with popUpTo that tab,
 * non-inclusive, plus single-top: if the tab is already on the stack, the entries above it are
 * removed and the existing entry is reused. Any other route is returned for the caller to push.
 * Unlike the other overload, it does not compare newPath with the current destination.
 */
fun NavHostController.clearBackIfAtDashBoard(
    newPath: String,
    dashboardViewModel: AgentDashboardViewModel
): String? {
    if (newPath == AgentDashboardSubScreen.POPBackStack.route) {
        popBackStack()
        return null
    } else {

        val dashboardRoutes = ArrayList<String>().apply {
                add(AgentDashboardSubScreen.AgentSalesScreenFlow.route)
                add(AgentDashboardSubScreen.AgentRequestsScreenFlow.route)
                add(AgentDashboardSubScreen.AgentHomeScreen.route)
                add(AgentDashboardSubScreen.AgentEarningsScreenFlow.route)
                add(AgentDashboardSubScreen.AgentAccount.route)


        }

        // Example: stack Home > Account > ViewProfile and newPath Home. popUpTo(Home) drops
        // Account and ViewProfile, single-top reuses Home, and null is returned.
        if (dashboardRoutes.contains(newPath)) {
            navigate(newPath) {
                popUpTo(newPath) {
                    inclusive = false
                }
                launchSingleTop = true
            }



            return null
        } else {

            return newPath
        }
    }
}

/**
 * Overload used by the toolbar and every sub-screen callback, through the wrapper below. It
 * matches the bottom-bar overload and adds one case: it returns null without navigating when
 * newPath is already the current route. Example: on Account, asking for Account gives null; asking
 * for Sales switches tabs and gives null; asking for ViewProfile returns ViewProfile for the
 * caller to push.
 */
fun NavHostController.clearBackIfAtDashBoard(
    newPath: String
): String? {
    if (newPath == AgentDashboardSubScreen.POPBackStack.route) {
        popBackStack()
        return null
    } else {
        // If there is no current destination, the comparison is false and the request goes on to
        // the tab check.
        if (currentDestination?.route == newPath) {
            /** no need to handle/click on same option they are already clicked*/
            return null
        } else {

            val dashboardRoutes =
                ArrayList<String>().apply {
                    add(AgentDashboardSubScreen.AgentSalesScreenFlow.route)
                    add(AgentDashboardSubScreen.AgentRequestsScreenFlow.route)
                    add(AgentDashboardSubScreen.AgentHomeScreen.route)
                    add(AgentDashboardSubScreen.AgentEarningsScreenFlow.route)
                    add(AgentDashboardSubScreen.AgentAccount.route)

                }
            // The same five-route tab set is written out in all three functions above. Adding or
            // removing a tab means changing every list the same way, or back handling and tab
            // switching will disagree.
            if (dashboardRoutes.contains(newPath)) {
                this.navigate(newPath) {
                    popUpTo(newPath) {
                        inclusive = false
                    }
                    launchSingleTop = true
                }
                return null
            } else {
                return newPath
            }
        }
    }
}


/**
 * Form the screens of this graph call: the agent tab handling above on the given controller.
 */
@JvmName("clearBackIfAtDashBoardOf")
fun clearBackIfAtDashBoard(navController: NavHostController, newRoute: String): String? =
    navController.clearBackIfAtDashBoard(newRoute)

/**
 * Only prevents a second copy of the route on top; the rest of the stack is kept.
 */
fun singleTopNavigation(navController: NavHostController, route: String) {
    // Single-top looks only at the top entry. From A > B, pushing B adds nothing, but pushing A
    // gives A > B > A.
    navController.navigate(route) {
        launchSingleTop = true
    }
}

/**
 * Pushes newPath after removing every entry above Home, and keeps Home itself. Example: Home >
 * Account > ViewProfile with newPath X leaves Home > X. If newPath is Home, single-top reuses the
 * remaining Home entry.
 */
fun NavHostController.clearTillDashboard(newPath: String) {
    // Numbered log markers trace each step, including those inside the navigate builder.
    NetworkLogs("clearCalled", "001")

    this.navigate(newPath) {
        NetworkLogs("clearCalled", "002")

        popUpTo(AgentDashboardSubScreen.AgentHomeScreen.route) {
            NetworkLogs("clearCalled", "003")
            inclusive = false
        }
        NetworkLogs("clearCalled", "004")
        launchSingleTop = true
    }
}

/**
 * Navigates this controller to the login route with popUpTo on destination id 0, inclusive, plus
 * single-top. Unlike clearTillDashboard, it does not use the home route as the pop target.
 */
fun NavHostController.clearAllAndMoveToLogin() {
    this.navigate(Screen.Login.route) {
        popUpTo(0) {
            inclusive = true
        }
        launchSingleTop = true
    }
}
