/*
 * Builds the dashboard shell: a right-side drawer around a background, a Scaffold with an optional
 * toolbar and bottom navigation around the nested content, a mini player, and two live-stream
 * overlay layers. The NavHostController created here is shared by the toolbar, bottom bar,
 * content, mini player and overlays, so they all move the same back stack. Routes that leave the
 * dashboard go through mainNavigationRoute instead. On first composition the screen attaches the
 * voice engine's controller to VoiceRoomSessionManager, asks DashboardViewModel for a profile
 * refresh and keeps collecting profile results. Toolbar and bottom-bar visibility are read from
 * DashboardViewModel state, so hiding them there removes them on the next recomposition.
 */
package com.torsatro.app.mainScreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.torsatro.app.singleTopNavigation
import com.torsatro.app.common.MainBackgroundWithoutImage
import com.torsatro.app.getPlatform
import com.torsatro.app.di.data.UserViewModel
import com.torsatro.app.mainScreen.bottomNavigation.NavigationWidget
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.mainScreen.subScreens.liveStreaming.LiveStreamHomeRecoveryEffect
import com.torsatro.app.mainScreen.subScreens.liveStreaming.OngoingLiveStreamOverlayLayer
import com.torsatro.app.mainScreen.subScreens.liveStreaming.OngoingLiveWatchOverlayLayer
import com.torsatro.app.mainScreen.toolBar.ToolBar
import com.torsatro.app.mainScreen.sideBar.RightModalDrawer
import com.torsatro.app.mainScreen.sideBar.SideMenuScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.settings.AccountSettingVm
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.keyboard.rememberKeyboardVisibility
import com.torsatro.app.shared.map.mapKit
import com.torsatro.app.shared.voiceCallEngine.rememberVoiceCallEngine
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Navigation animation lengths in milliseconds for pushes and pops; the pop value of zero means no
 * pop animation wherever it is applied.
 */
const val DashboardNavPushTransitionMs = 500

const val DashboardNavPopTransitionMs = 0

/**
 * Renders the dashboard for the given destination. mainNavigationRoute hands routes to the outer
 * navigation, which is how logout, CMS pages and side-menu items leave the dashboard. The opt-in
 * covers the BackHandler used on iOS.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DashboardScreen(
    destination: String,
    mainNavigationRoute: (newRoute: String) -> Unit
) {
    val isKeyboardVisible by rememberKeyboardVisibility()
    val dashboardViewModel: DashboardViewModel = koinViewModel()

    // Remembered so the dashboard back stack survives recomposition; every navigation call in this
    // screen targets this nested controller rather than the outer graph.
    val navController: NavHostController = rememberNavController()
    mapKit()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val scope = rememberCoroutineScope()
    val userViewModel: UserViewModel = koinViewModel()

    val context = LocalContext.current
    // The engine's controller is shared with the session manager and the mini player, so both work
    // on the same voice session.
    val voiceEngine = rememberVoiceCallEngine("YOUR_VOICE_APP_ID", context)

    // Keyed on Unit, this effect and the two below run once when the screen enters composition and
    // are not restarted by recomposition.
    LaunchedEffect(Unit) {
        VoiceRoomSessionManager.attachController(voiceEngine.controller)
    }

    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile()
    }
    LaunchedEffect(Unit) {
        // Each profile result replaces the previous handling. A result without a user drops the
        // saved user, resets the blocked flag and marks user data as updated; a user is saved and
        // the notification counts are listened for.
        dashboardViewModel.profileResponse.collectLatest { profileResult ->
            val data = profileResult?.oData?.user
            if (data == null) {
                dashboardViewModel.sharedPreferenceManager.setUserBlocked(false)
                dashboardViewModel.sharedPreferenceManager.currentUser = null
                dashboardViewModel.sharedPreferenceManager.setUserDataWasUpdated(true)
            } else {
                handleProfileUpdate(dashboardViewModel, profileResult)
            }
        }
    }

    // Only iOS installs this handler. It takes every back gesture and delegates to
    // popBackIfNotAtDashboard instead of letting the outer navigation handle it.
    if (getPlatform().isIOS()) {
        BackHandler(true) {
            navController.popBackIfNotAtDashboard()
        }
    }

    // With the toolbar shown, the Scaffold is inset below the status bar; without it, content
    // extends under the status bar.
    val topModifier = if (dashboardViewModel.toolBarViewModel.showToolbar) {
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(if (dashboardViewModel.showBottomNavigation || isKeyboardVisible) PaddingValues(0.dp) else PaddingValues(0.dp))
    } else {
        Modifier
            .fillMaxSize()
            .padding(if (dashboardViewModel.showBottomNavigation || isKeyboardVisible) PaddingValues(0.dp) else PaddingValues(0.dp))
    }

    val backColor = Color.Transparent

    val accountSettingVm: AccountSettingVm = koinViewModel()
    // The side menu slides in from the right over the whole dashboard.
    RightModalDrawer(
        drawerState = drawerState,
        drawerContent = {
            SideMenuScreen { route ->
                // Closed before navigating: leaving the dashboard would cancel the close.
                scope.launch {
                    drawerState.close()
                    // The literal "Logout" route is not passed on. The logout API runs first, and
                    // only its callback sends the outer navigation to the login screen.
                    if (route == "Logout") {
                        accountSettingVm.logOutAPI { mainNavigationRoute(Screen.Login.route) }
                    } else {
                        mainNavigationRoute(route)
                    }
                }
            }
        },
    ) {
    Box(
        Modifier,
        contentAlignment = Alignment.TopStart
    ) {

        MainBackgroundWithoutImage()
        Scaffold(
            modifier = topModifier,
            topBar = {

                if (dashboardViewModel.toolBarViewModel.showToolbar) {
                    // Toolbar routes are handled four ways. The POPBackStack route pops the nested
                    // stack, player ranking navigates without a login check, routes starting with
                    // "CMSPages" leave the dashboard, and any other route needs a logged-in user
                    // or shows the login prompt.
                    ToolBar(dashboardViewModel.toolBarViewModel, openSideMenu = { scope.launch { drawerState.open() } }) { newRoute ->
                        if (newRoute == DashboardSubScreen.POPBackStack.route) {
                            navController.popBackStack()
                        } else if (newRoute == DashboardSubScreen.PlayerRankingScreen.route) {
                            // When clearBackIfAtDashBoard returns null, the let is skipped and no
                            // navigation is made.
                            navController.clearBackIfAtDashBoard(newRoute)?.let { route ->
                                navController.singleTopNavigation(route)
                            }
                        } else if (newRoute.startsWith("CMSPages")) {
                            mainNavigationRoute(newRoute)
                        } else {
                            if (!dashboardViewModel.sharedPreferenceManager.isLoggedIn()) {
                                dashboardViewModel.commonLoading.askForLogIn()
                            } else {
                                navController.clearBackIfAtDashBoard(newRoute)?.let { route ->
                                    navController.singleTopNavigation(route)
                                }
                            }
                        }
                    }
                }
            },
            bottomBar = {
                if (dashboardViewModel.showBottomNavigation) {
                    // Each tab click is logged together with the login state. A logged-out user
                    // may only reach the home route built with an empty argument; every other tab
                    // asks for login.
                    NavigationWidget(dashboardViewModel.navigationViewModel, navController, { newRoute ->
                        NetworkLogs("CLICK_ROUTE", newRoute)
                        NetworkLogs("LOGIN_STATE", dashboardViewModel.sharedPreferenceManager.isLoggedIn().toString())
                        if (!dashboardViewModel.sharedPreferenceManager.isLoggedIn()) {
                            if (newRoute == DashboardSubScreen.HomeScreen.createRoute("")) {
                                // Unlike the toolbar calls, the bottom bar passes
                                // dashboardViewModel to clearBackIfAtDashBoard.
                                navController.clearBackIfAtDashBoard(newRoute, dashboardViewModel)?.let { route ->
                                    navController.singleTopNavigation(route)
                                }
                            } else {
                                dashboardViewModel.commonLoading.askForLogIn()
                            }
                        } else {
                            navController.clearBackIfAtDashBoard(newRoute, dashboardViewModel)?.let { route ->
                                navController.singleTopNavigation(route)
                            }
                        }
                    }, dashboardViewModel)
                }
            },
            content = { paddingValues ->
                DashboardContent(mainNavigationRoute, navController, destination, voiceEngine, dashboardViewModel, rememberUpdatedState(isKeyboardVisible), userViewModel, paddingValues)
            },
            containerColor = backColor,
        )

        // Drawn after the Scaffold in the same Box, so it lies above the dashboard content. It
        // gets the same voice controller and nav controller as the rest of the screen.
        DashboardMiniPlayer(
            voiceController = voiceEngine.controller,
            navController = navController,
            dashboardViewModel = dashboardViewModel,
        )

        // Toolbar and bottom navigation are hidden before navigating, so the stream screen opens
        // without either bar.
        fun openStreamOverlayRoute(route: String) {
            dashboardViewModel.toolBarViewModel.updateToolBar(false)
            dashboardViewModel.updateBottomNavigation(false)
            navController.singleTopNavigation(route)
        }

        // Does the same as openStreamOverlayRoute, but for the watch overlay.
        val openWatchOverlayRoute: (String) -> Unit = { route ->
            dashboardViewModel.toolBarViewModel.updateToolBar(false)
            dashboardViewModel.updateBottomNavigation(false)
            navController.singleTopNavigation(route)
        }

        // Shared by both overlay layers, so their back actions follow the same rule as the iOS
        // back handler.
        fun popBack() {
            navController.popBackIfNotAtDashboard()
        }
        // The overlay layers come last in the Box, so they draw above both the content and the
        // mini player.
        OngoingLiveStreamOverlayLayer(
            dashboardViewModel = dashboardViewModel,
            onOpenStreamRoute = { route -> openStreamOverlayRoute(route) },
            onPopBack = { popBack() },
        )
        OngoingLiveWatchOverlayLayer(
            dashboardViewModel = dashboardViewModel,
            onOpenWatchStreamRoute = { route -> openWatchOverlayRoute(route) },
            onPopBack = { popBack() },
        )
        // Reuses the stream opener, so a route opened by recovery also hides both bars.
        LiveStreamHomeRecoveryEffect(dashboardViewModel) { route -> openStreamOverlayRoute(route) }

    }
    }

    DisposableEffect(Unit) {

        onDispose {

        }
    }


}
