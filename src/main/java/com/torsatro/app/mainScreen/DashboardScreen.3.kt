package com.torsatro.app.mainScreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.torsatro.app.getString
import com.torsatro.app.singleTopNavigation
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksScreenFlow
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomNameScreenFlow
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.notifications.isLiveHomePushDestination
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.torsatro.app.di.data.UserViewModel
import com.torsatro.app.shared.notifications.RoomNavigationResult
import com.torsatro.app.shared.notifications.extractMyRoomPushRoomId
import com.torsatro.app.shared.notifications.extractRoomPushRoomId
import com.torsatro.app.shared.notifications.resolveRoomNavigationRoute
import com.torsatro.app.mainScreen.subScreens.liveStreaming.LaunchStartLiveStreamingScreen

@Composable
internal fun AnimatedContentScope.liveTalksEntry(
    dashboardViewModel: DashboardViewModel,
    voiceController: VoiceCallController,
    navController: NavHostController,
    navBackStackEntry: NavBackStackEntry
) {
    val id = navBackStackEntry.getString("ID")
    val name = navBackStackEntry.getString("NAME")
    val type = navBackStackEntry.getString("TYPE")
    val eventId = navBackStackEntry.getString("EVENT_ID")
    // Keyed on Unit, so the preparation runs once per entry composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) {
        enterVoiceRoom(id, dashboardViewModel = dashboardViewModel)
    }
    LoveTalksScreenFlow(
        type, eventId, voiceController, id, name, dashboardViewModel,
        goToScreen = { path ->
            navController.clearBackIfAtDashBoard(path)?.let {
                navController.singleTopNavigation(it)
            }
        }
    )
}

@Composable
internal fun AnimatedContentScope.myRoomNameEntry(
    dashboardViewModel: DashboardViewModel,
    voiceController: VoiceCallController,
    navController: NavHostController,
    navBackStackEntry: NavBackStackEntry
) {
    val id = navBackStackEntry.getString("ID")
    val name = navBackStackEntry.getString("NAME")
    val type = navBackStackEntry.getString("TYPE")
    val eventId = navBackStackEntry.getString("EVENT_ID")
    LaunchedEffect(Unit) {
        enterVoiceRoomSession(id, dashboardViewModel = dashboardViewModel)
    }
    MyRoomNameScreenFlow(
        type, eventId, voiceController, id, name, dashboardViewModel,
        goToScreen = { path ->
            navController.clearBackIfAtDashBoard(path)?.let {
                navController.singleTopNavigation(it)
            }
        }
    )
}

private fun navigateRouteOrHome(
    navController: NavHostController,
    dashboardViewModel: DashboardViewModel,
    mainNavigationRoute: (String) -> Unit,
    route: String
) {
    // Live-home push routes and the live home tab route open the home screen on its live tab.
    if (isLiveHomePushDestination(route) || route == DashboardSubScreen.HomeScreen.createRoute("3")) {
        navController.navigateToHomeLiveTab(dashboardViewModel)
    } else {
        val newPath = navController.clearBackIfAtDashBoard(route)
        when {
            // A null path means clearBackIfAtDashBoard chose not to navigate.
            newPath == null -> {}

            // Login is handed to the outer navigation callback instead of this controller.
            newPath == Screen.Login.route -> {
                mainNavigationRoute(newPath)
            }

            else -> {
                navController.singleTopNavigation(newPath)
            }
        }
    }
}

fun NavHostController.isOnLiveStreamingScreen(): Boolean {
    // Falls back to currentDestination, and returns false when neither the entry nor the
    // destination has a route.
    val route = currentBackStackEntry?.destination?.route ?: currentDestination?.route ?: return false
    // A bare name, any "WatchLiveStreamingScreen/..." path and the argument template all count as
    // the watch screen.
    return route == DashboardSubScreen.StartLiveStreamingScreen.route ||
        route.startsWith("WatchLiveStreamingScreen/") ||
        route == "WatchLiveStreamingScreen" ||
        route == "WatchLiveStreamingScreen/{STREAM_ID}/{HOST_NAME}"
}

fun NavHostController.navigateToHomeLiveTab(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.navigationViewModel.setSelectedIndex(2)
    dashboardViewModel.requestHomeLiveTab()
    navigate(DashboardSubScreen.HomeScreen.createRoute("3")) {
        // Pops back to the home entry but keeps it, and launchSingleTop stops a second home copy
        // from stacking.
        popUpTo(DashboardSubScreen.HomeScreen.createRoute("")) { inclusive = false }
        launchSingleTop = true
    }
}

fun NavHostController.popBackIfNotAtDashboard() {
    NetworkLogs("SearchScreenFlow", "001")
    // Pop the back stack unless the current route is one of the dashboard tabs.
    val routes = arrayListOf<String>()

    routes.add(DashboardSubScreen.WalletScreenFlow.route)
    routes.add(DashboardSubScreen.GameScreenFlow.route)
    routes.add("HomeScreen/{ID}")
    routes.add(DashboardSubScreen.InboxScreen.route)
    routes.add(DashboardSubScreen.Account.route)
    // Destination routes hold the pattern, not the filled-in path, so the home tab is matched by
    // its literal "HomeScreen/{ID}" template.
    if (currentDestination?.route in routes) return
    popBackStack()
}

/**
 * The user dashboard's graph: every DashboardSubScreen route whose screen exists, starting at the
 * home tab. A push or app-link destination is opened once it arrives; room pushes resolve to the
 * owner's or the visitor's room screen first. Routes the dashboard can't show go to
 * mainNavigationRoute.
 */
@Composable
fun Navigations(
    voiceController: VoiceCallController,
    destination: String,
    navController: NavHostController,
    dashboardViewModel: DashboardViewModel,
    userModel: UserViewModel,
    mainNavigationRoute: (String) -> Unit
) {
    val go: (String) -> Unit = { route ->
        navigateRouteOrHome(navController, dashboardViewModel, mainNavigationRoute, route)
    }

    LaunchedEffect(destination) {
        if (destination.isBlank()) return@LaunchedEffect
        NetworkLogs("CheckParam", "DashboardScreen destination $destination")
        val roomId = extractRoomPushRoomId(destination)
        val myRoomId = extractMyRoomPushRoomId(destination)
        if (roomId != null || myRoomId != null) {
            val result = resolveRoomNavigationRoute(
                roomId ?: myRoomId.orEmpty(),
                dashboardViewModel.apiService,
                dashboardViewModel.sharedPreferenceManager,
                forceMyRoom = myRoomId != null
            )
            when (result) {
                is RoomNavigationResult.Navigate -> go(result.route)
                is RoomNavigationResult.Error -> result.message?.let { dashboardViewModel.commonLoading.alertMessage = it }
            }
        } else {
            go(destination)
        }
    }

    NavHost(
        navController = navController,
        startDestination = DashboardSubScreen.HomeScreen.BASE_ROUTE,
        enterTransition = { fadeIn(animationSpec = tween(DashboardNavPushTransitionMs)) },
        exitTransition = { fadeOut(animationSpec = tween(DashboardNavPushTransitionMs)) },
        popEnterTransition = { fadeIn(animationSpec = tween(DashboardNavPopTransitionMs)) },
        popExitTransition = { fadeOut(animationSpec = tween(DashboardNavPopTransitionMs)) },
    ) {
        // The home tab (rooms and live lists) is written by the home issue and joins here.
        composable(DashboardSubScreen.HomeScreen.BASE_ROUTE) { }
        composable(DashboardSubScreen.StartLiveStreamingScreen.route) { LaunchStartLiveStreamingScreen(go) }
    }
}
