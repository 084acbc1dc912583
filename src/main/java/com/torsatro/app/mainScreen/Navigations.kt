/*
 * Builds the user dashboard's navigation graph and the routing helpers behind it. Navigations
 * first opens any push or app-link destination in a LaunchedEffect, then declares a NavHost whose
 * entries each pair a RouteBars call, which sets up the shared toolbar, bottom bar and selected
 * tab on dashboardViewModel, with the screen itself. Every screen gets the same `go` callback, and
 * every route flows through navigateRouteOrHome. That function sends live-home routes to
 * navigateToHomeLiveTab, lets clearBackIfAtDashBoard handle pop and tab routes, hands Login,
 * AgentBecome and CMSPages routes to the outer navigation, and opens anything else single-top in
 * this graph. The two room entries read their route arguments, run a one-time preparation on the
 * view model, and render their room flow with a goToScreen that follows the same
 * clear-then-navigate rule.
 */
package com.torsatro.app.mainScreen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.torsatro.app.getString
import com.torsatro.app.singleTopNavigation
import com.torsatro.app.mainScreen.loveTalksModule.wealthScreen.WealthScreenFlow
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.LoveTalksScreenFlow
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomNameScreenFlow
import com.torsatro.app.mainScreen.subScreens.home.HomeScreenFlow
import com.torsatro.app.mainScreen.subScreens.homeSearch.HomeSearchScreen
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
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.add_member
import torsatro.composeapp.generated.resources.chats
import torsatro.composeapp.generated.resources.diamond_ranking
import torsatro.composeapp.generated.resources.edit_family
import torsatro.composeapp.generated.resources.family
import torsatro.composeapp.generated.resources.family_members
import torsatro.composeapp.generated.resources.fans
import torsatro.composeapp.generated.resources.following
import torsatro.composeapp.generated.resources.game
import torsatro.composeapp.generated.resources.groups
import torsatro.composeapp.generated.resources.invitations
import torsatro.composeapp.generated.resources.members
import torsatro.composeapp.generated.resources.music_list
import torsatro.composeapp.generated.resources.my_relationship
import torsatro.composeapp.generated.resources.notification_details
import torsatro.composeapp.generated.resources.notifications
import torsatro.composeapp.generated.resources.player_ranking
import torsatro.composeapp.generated.resources.ranking
import torsatro.composeapp.generated.resources.requests
import torsatro.composeapp.generated.resources.roles_permissions
import torsatro.composeapp.generated.resources.room_settings
import torsatro.composeapp.generated.resources.search
import torsatro.composeapp.generated.resources.transactions
import torsatro.composeapp.generated.resources.visitors
import torsatro.composeapp.generated.resources.wallet
import com.torsatro.app.di.data.UserViewModel
import com.torsatro.app.shared.notifications.extractMyRoomPushRoomId
import com.torsatro.app.shared.notifications.extractRoomPushRoomId
import com.torsatro.app.mainScreen.subScreens.roomSettingsSubScreens.administratorList.AdministratorListScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.visitors.ActivateVipScreen
import com.torsatro.app.mainScreen.subScreens.roomSettingsSubScreens.bannedChatList.BannedChatListScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.diamondRanking.DiamondRankingScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.ChooseFamilyPlanScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyEdit.EditMyFamilyScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow.FamilyMembersScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.fans.FanScreen
import com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.GameScreenFlow
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.GroupChattingScreen
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.GroupDetailsScreen
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.GroupMembersScreen
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.AddGroupMembersScreen
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.requests.GroupRequestsListScreen
import com.torsatro.app.mainScreen.subScreens.chat.InboxScreen
import com.torsatro.app.mainScreen.subScreens.chat.chatting.AdminChattingScreenFlow
import com.torsatro.app.mainScreen.subScreens.chat.chatting.ChatingScreenFlow
import com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupChatListing.GroupChatListingScreen
import com.torsatro.app.mainScreen.subScreens.roomSettingsSubScreens.interactiveToolSettings.InteractiveToolSettingsScreenFlow
import com.torsatro.app.mainScreen.subScreens.roomSettingsSubScreens.roomBlacklist.RoomBlackListScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting.RoomSettingScreenFlow
import com.torsatro.app.mainScreen.myRoomModule.musicList.MusicListScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyInivitation.MyFamilyInvitationScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyMembers.MyFamilyMembersScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyRole.MyFamilyRolesScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.closeFriend.CloseFriendScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.MyRelationshipsScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.following.OtherFollowingScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.otherUser.followers.OtherFollowersScreen
import com.torsatro.app.mainScreen.subScreens.notificationFlow.NotificationScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow.FamilyDetailsScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow.FamilyPlanPreviewScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow.FamilyRankingScreenFlow
import com.torsatro.app.mainScreen.subScreens.event.EventDetailsScreen
import com.torsatro.app.mainScreen.subScreens.event.eventTask.EventTasksScreen
import com.torsatro.app.mainScreen.subScreens.event.leaderboard.LeaderboardEventScreen
import com.torsatro.app.mainScreen.subScreens.event.participant.ParticipantEventScreenFlow
import com.torsatro.app.mainScreen.subScreens.event.reward.RewardsEventScreenFlow
import com.torsatro.app.mainScreen.subScreens.gamesScreenFlow.webview.GameWebViewScreenFlow
import com.torsatro.app.mainScreen.subScreens.notificationFlow.notificationDetails.NotificationDetailsFlow
import com.torsatro.app.mainScreen.gameModule.playerRanking.PlayerRankingScreen
import com.torsatro.app.mainScreen.subScreens.accountScreens.titleScreen.TitleScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.visitors.VisitorsScreen
import com.torsatro.app.mainScreen.subScreens.walletScreen.rechargeHistory.TransactionsListScreenFlow
import com.torsatro.app.mainScreen.subScreens.walletScreen.WalletScreenFlow
import com.torsatro.app.mainScreen.subScreens.accountScreens.accountScreens
import com.torsatro.app.mainScreen.subScreens.liveStreaming.LaunchStartLiveStreamingScreen
import com.torsatro.app.mainScreen.subScreens.liveStreaming.LaunchWatchLiveStreamingScreen

/**
 * Renders the love talks room from its back-stack entry. It reads four route arguments, runs the
 * room preparation once, and passes navigation out through goToScreen. A path is navigated with
 * singleTopNavigation only when clearBackIfAtDashBoard returns it, so pop-back, same-route and tab
 * routes are settled inside that helper.
 */
@Composable
internal fun AnimatedContentScope.liveTalksEntry(
    dashboardViewModel: DashboardViewModel,
    voiceController: VoiceCallController,
    navController: NavHostController,
    navBackStackEntry: NavBackStackEntry
) {
    // These keys are the argument names the registered route must declare; getString is given the
    // same literal names here and in myRoomNameEntry.
    val id = navBackStackEntry.getString("ID")
    val name = navBackStackEntry.getString("NAME")
    val type = navBackStackEntry.getString("TYPE")
    val eventId = navBackStackEntry.getString("EVENT_ID")
    // Keyed on Unit, so the preparation runs once per entry composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) {
        // Only the room id takes part in the preparation; name, type and eventId go straight to
        // the screen flow.
        prepareLiveTalksEntry(id, dashboardViewModel = dashboardViewModel)
    }
    // The arguments are positional, so type and eventId come before the controller and id and name
    // after it; swapping them would pass the wrong values without a type error, since most are
    // strings.
    LoveTalksScreenFlow(
        type, eventId, voiceController, id, name, dashboardViewModel,
        goToScreen = { path ->
            navController.clearBackIfAtDashBoard(path)?.let {
                // Reached only for a path that is not a pop sentinel, is not the current route,
                // and is not one of the five tab routes, which clearBackIfAtDashBoard navigates
                // itself.
                navController.singleTopNavigation(it)
            }
        }
    )
}

/**
 * Mirrors liveTalksEntry for the owned-room flow. DashboardMiniPlayer opens this entry for rooms
 * with a non-empty owner id and the love talks entry otherwise, so both must accept the same four
 * arguments.
 */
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
    // Keyed on Unit like the love talks entry, so returning to this composition does not prepare
    // the room a second time while it stays on the stack.
    LaunchedEffect(Unit) {
        prepareMyRoomNameEntry(id, dashboardViewModel = dashboardViewModel)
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

/**
 * The single routing decision behind `go` and push destinations. For example,
 * `DashboardSubScreen.HomeScreen.createRoute("3")` goes to the live tab; the wallet route is
 * navigated inside clearBackIfAtDashBoard, which returns null, so nothing more happens; the Login
 * route is not handled there and comes back unchanged, so it reaches mainNavigationRoute.
 */
private fun navigateRouteOrHome(
    navController: NavHostController,
    dashboardViewModel: DashboardViewModel,
    mainNavigationRoute: (String) -> Unit,
    route: String
) {
    // Live-home push routes and the live home tab route open the home screen on its live tab.
    if (isLiveHomePushDestination(route) || route == DashboardSubScreen.HomeScreen.createRoute("3")) {
        // This branch skips clearBackIfAtDashBoard entirely, so its pop-sentinel and same-route
        // checks don't apply to live-home routes.
        navController.navigateToHomeLiveTab(dashboardViewModel)
    } else {
        // The single-argument overload is used here, so navigating to the route already on screen
        // returns null and does nothing.
        val newPath = navController.clearBackIfAtDashBoard(route)
        when {
            // A null path means clearBackIfAtDashBoard chose not to navigate.
            newPath == null -> {}

            // Login, AgentBecome and CMSPages routes are handed to the outer navigation callback instead of this controller.
            newPath == Screen.Login.route || newPath == Screen.AgentBecome.route || newPath.startsWith("CMSPages") -> {
                // The CMSPages check is a prefix match, so that route is caught with or without
                // trailing arguments.
                mainNavigationRoute(newPath)
            }

            else -> {
                // Any other route is opened in this dashboard graph.
                navController.singleTopNavigation(newPath)
            }
        }
    }
}

/**
 * Reports whether the visible destination is the start-live screen or the watch screen. The
 * back-stack entry's destination is tried first; for example a route of
 * "WatchLiveStreamingScreen/42/host" matches through the prefix check, and an unrelated route such
 * as the wallet route returns false.
 */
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

/**
 * Opens the home route on its live tab. The selected index and the live-tab request are both set
 * on the view model before the navigate call, so they are already in place when the home entry
 * composes. Index 2 is the same one showRoomsToolBar selects for the home route.
 */
fun NavHostController.navigateToHomeLiveTab(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.navigationViewModel.setSelectedIndex(2)
    dashboardViewModel.requestHomeLiveTab()
    // This is the same filled-in home route that navigateRouteOrHome compares against to choose
    // this function.
    navigate(DashboardSubScreen.HomeScreen.createRoute("3")) {
        // Pops back to the home entry but keeps it, and launchSingleTop stops a second home copy
        // from stacking.
        popUpTo(DashboardSubScreen.HomeScreen.createRoute("")) { inclusive = false }
        // With popUpTo keeping the home entry, navigating here from any screen above home leaves
        // one home entry on top instead of stacking a new one.
        launchSingleTop = true
    }
}

/**
 * Steps back one screen unless a dashboard tab is showing, so a tab never pops itself off the
 * stack. For example, on InboxScreen it returns without popping, while on FanScreen it pops. When
 * currentDestination is null, the `in` test is false and the stack is popped.
 */
fun NavHostController.popBackIfNotAtDashboard() {
    // Logs a fixed tag and step code each time the helper runs, before any decision is made.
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
    // popBackStack is called whether or not an entry lies below; its Boolean result is ignored.
    popBackStack()
}

/**
 * A route's toolbar and bottom bar: [settings] runs each time the route opens, also when the user
 * comes back to it, with the route's [title] from the resources.
 */
@Composable
internal fun RouteBars(title: StringResource? = null, settings: suspend (String) -> Unit) {
    // stringResource is composable, so the title is resolved here in composition and not inside
    // the effect. When no title is given, settings receives an empty heading.
    val heading = title?.let { stringResource(it) }.orEmpty()
    // The effect captures settings and heading from its first launch; a different lambda or a
    // re-resolved title on recomposition is not run again until the entry leaves and re-enters
    // composition.
    LaunchedEffect(Unit) { settings(heading) }
}

/** The Rooms tab: the logo, the side-menu button and the notification bell over the bottom bar. */
private fun showRoomsToolBar(dashboardViewModel: DashboardViewModel) {
    // The same index 2 that navigateToHomeLiveTab selects, so both ways into home highlight the
    // same bottom bar item.
    dashboardViewModel.navigationViewModel.setSelectedIndex(2)
    dashboardViewModel.toolBarViewModel.updateToolBar(showLogo = true, showNotification = true, showSideMenuButton = true)
    dashboardViewModel.updateBottomNavigation(true)
}

/**
 * The Game tab as GamesNavigation sets it, with the search icon that GameScreenFlow answers
 * (searchIconClicked) and the ranking icon that opens player ranking, over the bottom bar.
 */
private fun showGamesTabToolBar(dashboardViewModel: DashboardViewModel, games: String) {
    // GamesNavigation returns a function that is invoked at once. The two flags are set after it,
    // so they end up true whatever that call left them as.
    GamesNavigation(dashboardViewModel, games)()
    dashboardViewModel.toolBarViewModel.showSearchIcon = true
    dashboardViewModel.toolBarViewModel.showRanking = true
    // The bottom bar stays visible on the Game tab, as it does on the Rooms tab.
    dashboardViewModel.updateBottomNavigation(true)
}

/** A group chat: the back button and the chat header that GroupChattingScreen fills. */
private fun showGroupChatToolBar(dashboardViewModel: DashboardViewModel) {
    // chatProfileBox is set after selectTabWithBlankToolBar, so that call cannot clear it.
    selectTabWithBlankToolBar(dashboardViewModel)
    dashboardViewModel.toolBarViewModel.chatProfileBox = true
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
    // One callback shared by the push handler and every screen in the graph, so each navigation
    // request follows the same rules in navigateRouteOrHome.
    val go: (String) -> Unit = { route ->
        navigateRouteOrHome(navController, dashboardViewModel, mainNavigationRoute, route)
    }

    // Keyed on destination: the effect runs again only when the string changes, so delivering the
    // same destination twice in a row does not navigate a second time.
    LaunchedEffect(destination) {
        if (destination.isBlank()) return@LaunchedEffect
        NetworkLogs("CheckParam", "DashboardScreen destination $destination")
        // Both extractors run on every destination. When both match, roomId is used as the id
        // while forceMyRoom still follows myRoomId.
        val roomId = extractRoomPushRoomId(destination)
        val myRoomId = extractMyRoomPushRoomId(destination)
        // Room pushes don't go to `go` directly; the view model passes its chosen route to `go`
        // through onNavigate, and any error text becomes the shared loading alert.
        if (roomId != null || myRoomId != null) {
            // The view model resolves the room and navigates on the main thread, where navigation must run.
            dashboardViewModel.handleRoomPushNotification(
                roomId ?: myRoomId.orEmpty(),
                onNavigate = go,
                onError = { dashboardViewModel.commonLoading.alertMessage = it },
                forceMyRoom = myRoomId != null
            )
        } else {
            // A non-room destination takes the same path as a screen's own request, so a live-home
            // push opens the home live tab.
            go(destination)
        }
    }

    // Push and pop transitions use separate fade durations; only the start destination's base
    // route is registered as the first screen.
    NavHost(
        navController = navController,
        startDestination = DashboardSubScreen.HomeScreen.BASE_ROUTE,
        enterTransition = { fadeIn(animationSpec = tween(DashboardNavPushTransitionMs)) },
        exitTransition = { fadeOut(animationSpec = tween(DashboardNavPushTransitionMs)) },
        popEnterTransition = { fadeIn(animationSpec = tween(DashboardNavPopTransitionMs)) },
        popExitTransition = { fadeOut(animationSpec = tween(DashboardNavPopTransitionMs)) },
    ) {
        // The home entry sets no title; its ID argument selects what HomeScreenFlow shows, and
        // showRoomsToolBar re-selects the Rooms tab each time the entry opens.
        composable(DashboardSubScreen.HomeScreen.BASE_ROUTE) {
            RouteBars { showRoomsToolBar(dashboardViewModel) }
            HomeScreenFlow(it.getString(DashboardSubScreen.HomeScreen.ID), dashboardViewModel, go)
        }
        // Room entries set no toolbar here; liveTalksEntry reads its own arguments from the
        // back-stack entry.
        composable(DashboardSubScreen.LoveTalksScreenFlow.BASE_ROUTE) {
            liveTalksEntry(dashboardViewModel, voiceController, navController, it)
        }
        // Registered under its base route, like the love talks entry, so both room routes carry
        // arguments.
        composable(DashboardSubScreen.MyRoomNameScreenFlow.BASE_ROUTE) {
            myRoomNameEntry(dashboardViewModel, voiceController, navController, it)
        }
        // The start screen needs no arguments and is registered under its plain route.
        composable(DashboardSubScreen.StartLiveStreamingScreen.route) { RouteBars { hideToolBar(dashboardViewModel) }; LaunchStartLiveStreamingScreen(go) }
        composable(DashboardSubScreen.WatchLiveStreamingScreen.BASE_ROUTE) {
            // The watch screen takes its stream id and host name from the route, and
            // isOnLiveStreamingScreen accepts both this template and filled-in watch paths.
            RouteBars { hideToolBarOnly(dashboardViewModel) }
            LaunchWatchLiveStreamingScreen(
                streamId = it.getString(DashboardSubScreen.WatchLiveStreamingScreen.STREAM_ID),
                hostName = it.getString(DashboardSubScreen.WatchLiveStreamingScreen.HOST_NAME),
                dashboardViewModel = dashboardViewModel,
                dashboardRoutes = go,
            )
        }
        // With a title, RouteBars passes the resolved string as `it`, and the toolbar setter shows
        // it.
        composable(DashboardSubScreen.HomeSearchScreen.route) { RouteBars(Res.string.search) { dashboardViewModel.searchToolBar(it) }; HomeSearchScreen(dashboardViewModel, go) }
        // Called inside the graph builder with the same view model and `go`, so those screens
        // follow the same routing rules as the ones below.
        accountScreens(dashboardViewModel, go)
        // The wallet route is one of the five tab routes that clearBackIfAtDashBoard and
        // popBackIfNotAtDashboard treat specially. Like GamesNavigation, WalletNavigation returns
        // a function that RouteBars invokes.
        composable(DashboardSubScreen.WalletScreenFlow.route) { RouteBars(Res.string.wallet) { WalletNavigation(dashboardViewModel, it)() }; WalletScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.TransactionsListScreenFlow.route) { RouteBars(Res.string.transactions) { TransactionsNavigation(dashboardViewModel, it)() }; TransactionsListScreenFlow(dashboardViewModel, go) }
        // The Game route is also a tab route, so reopening it pops back to its existing entry
        // instead of stacking a copy.
        composable(DashboardSubScreen.GameScreenFlow.route) { RouteBars(Res.string.game) { showGamesTabToolBar(dashboardViewModel, it) }; GameScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.PlayerRankingScreen.route) { RouteBars(Res.string.player_ranking) { showRankingToolBar(it, dashboardViewModel) }; PlayerRankingScreen(dashboardViewModel, go) }
        composable(DashboardSubScreen.NotificationScreenFlow.route) { RouteBars(Res.string.notifications) { showNotificationsToolBar(dashboardViewModel, it) }; NotificationScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.AdministratorListScreenFlow.route) { RouteBars { dashboardViewModel.administratorListToolBar() }; AdministratorListScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.BannedChatListScreenFlow.route) { RouteBars { dashboardViewModel.bannedChatListToolBar() }; BannedChatListScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.InteractiveToolSettingsScreenFlow.route) { RouteBars { dashboardViewModel.interactiveToolSettingsToolBar() }; InteractiveToolSettingsScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.MusicListScreen.route) { RouteBars(Res.string.music_list) { dashboardViewModel.musicListToolBar(it) }; MusicListScreen(dashboardViewModel, go) }
        composable(DashboardSubScreen.RoomBlacklistScreenFlow.route) { RouteBars { dashboardViewModel.roomBlacklistToolBar() }; RoomBlackListScreenFlow(dashboardViewModel, go) }
        // Routes registered by BASE_ROUTE carry arguments, which are read from the entry by the
        // same constant names the screen route declares.
        composable(DashboardSubScreen.WealthScreenFlow.BASE_ROUTE) {
            RouteBars { resetToolBar(dashboardViewModel) }
            WealthScreenFlow(it.getString(DashboardSubScreen.WealthScreenFlow.ROOM_ID), dashboardViewModel, go)
        }
        // The room settings screen gets its room from the ID argument and its heading from the
        // room_settings resource.
        composable(DashboardSubScreen.RoomSettingScreenFlow.BASE_ROUTE) {
            RouteBars(Res.string.room_settings) { RoomSettingsNavigation(dashboardViewModel, it)() }
            RoomSettingScreenFlow(it.getString(DashboardSubScreen.RoomSettingScreenFlow.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.DiamondRankingScreenFlow.route) { RouteBars(Res.string.diamond_ranking) { DiamondRankingNavigation(dashboardViewModel, it)() }; DiamondRankingScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.MyRelationshipsScreenFlow.route) { RouteBars(Res.string.family) { FamilyNavigation(dashboardViewModel, it)() }; MyRelationshipsScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.CloseFriendScreenFlow.route) { RouteBars(Res.string.my_relationship) { relationshipRulesToolBarUpdate(dashboardViewModel, it) }; CloseFriendScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.ChooseFamilyPlanScreenFlow.route) { RouteBars { resetToolBarAndHideBottomNavigation(dashboardViewModel) }; ChooseFamilyPlanScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.ActivateVipScreen.route) { RouteBars(Res.string.visitors) { showVisitorsToolBar(dashboardViewModel, it) }; ActivateVipScreen(dashboardViewModel, go) }
        composable(DashboardSubScreen.VisitorsScreen.route) { RouteBars(Res.string.visitors) { showVisitorsToolBarAgain(dashboardViewModel, it) }; VisitorsScreen(dashboardViewModel, go) }
        composable(DashboardSubScreen.TitleScreenFlow.route) { RouteBars { titleToolBarUpdate(dashboardViewModel) }; TitleScreenFlow(dashboardViewModel, go) }
        // FanScreen and OtherFollowersScreen both use the fans title but set different toolbars.
        composable(DashboardSubScreen.FanScreen.BASE_ROUTE) {
            RouteBars(Res.string.fans) { showFansToolBar(dashboardViewModel, it) }
            FanScreen(it.getString(DashboardSubScreen.FanScreen.USER_ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.OtherFollowingScreen.BASE_ROUTE) {
            RouteBars(Res.string.following) { dashboardViewModel.followingToolBar(it) }
            OtherFollowingScreen(it.getString(DashboardSubScreen.OtherFollowingScreen.USER_ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.OtherFollowersScreen.BASE_ROUTE) {
            RouteBars(Res.string.fans) { dashboardViewModel.fansToolBar(it) }
            OtherFollowersScreen(it.getString(DashboardSubScreen.OtherFollowersScreen.USER_ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.FamilyMembersScreenFlow.BASE_ROUTE) {
            RouteBars(Res.string.family_members) { familyMembersToolBar(dashboardViewModel, it) }
            FamilyMembersScreenFlow(it.getString(DashboardSubScreen.FamilyMembersScreenFlow.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.MyFamilyRolesScreenFlow.BASE_ROUTE) {
            RouteBars(Res.string.roles_permissions) { rolesPermissionsToolBar(dashboardViewModel, it) }
            MyFamilyRolesScreenFlow(it.getString(DashboardSubScreen.MyFamilyRolesScreenFlow.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.EditMyFamilyScreenFlow.BASE_ROUTE) {
            RouteBars(Res.string.edit_family) { editFamilyToolBar(dashboardViewModel, it) }
            EditMyFamilyScreenFlow(it.getString(DashboardSubScreen.EditMyFamilyScreenFlow.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.MyFamilyInvitationScreenFlow.BASE_ROUTE) {
            RouteBars(Res.string.invitations) { invitationsToolBar(dashboardViewModel, it) }
            MyFamilyInvitationScreenFlow(it.getString(DashboardSubScreen.MyFamilyInvitationScreenFlow.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.MyFamilyMembersScreenFlow.BASE_ROUTE) {
            RouteBars(Res.string.members) { membersToolBar(dashboardViewModel, it) }
            MyFamilyMembersScreenFlow(it.getString(DashboardSubScreen.MyFamilyMembersScreenFlow.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.FamilyRankingScreenFlow.route) { RouteBars(Res.string.ranking) { familyRankingsToolBar(dashboardViewModel, it) }; FamilyRankingScreenFlow(dashboardViewModel, go) }
        // The family details screen starts with a cleared toolbar and no title.
        composable(DashboardSubScreen.FamilyDetailsScreen.BASE_ROUTE) {
            RouteBars { clearToolBar(dashboardViewModel) }
            FamilyDetailsScreen(it.getString(DashboardSubScreen.FamilyDetailsScreen.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.FamilyPlanPreviewScreen.BASE_ROUTE) {
            RouteBars { resetToolBarAndHideBottomNavigationAgain(dashboardViewModel) }
            FamilyPlanPreviewScreenFlow(it.getString(DashboardSubScreen.FamilyPlanPreviewScreen.ID), dashboardViewModel, go)
        }
        // The event details screen reads two arguments, the event ID and the INVITER_ID, in that
        // order.
        composable(DashboardSubScreen.EventDetailsScreen.BASE_ROUTE) {
            RouteBars { resetToolBar(dashboardViewModel) }
            EventDetailsScreen(it.getString(DashboardSubScreen.EventDetailsScreen.ID),
                it.getString(DashboardSubScreen.EventDetailsScreen.INVITER_ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.EventTasksScreen.BASE_ROUTE) {
            RouteBars { resetToolBar(dashboardViewModel) }
            EventTasksScreen(it.getString(DashboardSubScreen.EventTasksScreen.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.LeaderboardEventScreen.BASE_ROUTE) {
            RouteBars { resetToolBar(dashboardViewModel) }
            LeaderboardEventScreen(it.getString(DashboardSubScreen.LeaderboardEventScreen.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.ParticipantsEventScreen.BASE_ROUTE) {
            RouteBars { resetToolBar(dashboardViewModel) }
            ParticipantEventScreenFlow(it.getString(DashboardSubScreen.ParticipantsEventScreen.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.RewardsEventScreen.BASE_ROUTE) {
            RouteBars { resetToolBar(dashboardViewModel) }
            RewardsEventScreenFlow(it.getString(DashboardSubScreen.RewardsEventScreen.ID), dashboardViewModel, go)
        }
        // The game web view is registered under its plain route and needs no arguments.
        composable(DashboardSubScreen.GameWebViewScreen.route) { RouteBars { showGameToolBar(dashboardViewModel) }; GameWebViewScreenFlow(go) }
        composable(DashboardSubScreen.NotificationDetailsScreen.BASE_ROUTE) {
            RouteBars(Res.string.notification_details) { showTitleToolBar(dashboardViewModel, it) }
            NotificationDetailsFlow(it.getString(DashboardSubScreen.NotificationDetailsScreen.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.GroupDetailsScreen.BASE_ROUTE) {
            RouteBars { resetToolBarAndHideBottomNavigationThird(dashboardViewModel) }
            GroupDetailsScreen(dashboardViewModel, it.getString(DashboardSubScreen.GroupDetailsScreen.ID), go)
        }
        composable(DashboardSubScreen.GroupMembersScreen.BASE_ROUTE) {
            RouteBars(Res.string.members) { showMembersToolBar(dashboardViewModel, it) }
            GroupMembersScreen(dashboardViewModel, it.getString(DashboardSubScreen.GroupMembersScreen.ID), go)
        }
        composable(DashboardSubScreen.AddGroupMembersScreen.BASE_ROUTE) {
            RouteBars(Res.string.add_member) { showAddMemberToolBar(dashboardViewModel, it) }
            AddGroupMembersScreen(dashboardViewModel, it.getString(DashboardSubScreen.AddGroupMembersScreen.ID), go)
        }
        composable(DashboardSubScreen.GroupRequestsListScreen.BASE_ROUTE) {
            RouteBars(Res.string.requests) { showRequestsToolBar(dashboardViewModel, it) }
            GroupRequestsListScreen(dashboardViewModel, it.getString(DashboardSubScreen.GroupRequestsListScreen.ID), go)
        }
        // The group chat reads both its ID and NAME arguments from the route, and its header is
        // filled by the screen itself.
        composable(DashboardSubScreen.GroupChattingScreen.BASE_ROUTE) {
            RouteBars { showGroupChatToolBar(dashboardViewModel) }
            GroupChattingScreen(
                dashboardViewModel,
                it.getString(DashboardSubScreen.GroupChattingScreen.ID),
                it.getString(DashboardSubScreen.GroupChattingScreen.NAME),
                go
            )
        }
        // InboxScreen is a tab route, so reaching it through clearBackIfAtDashBoard pops to its
        // existing entry.
        composable(DashboardSubScreen.InboxScreen.route) { RouteBars(Res.string.chats) { chatNavigation(dashboardViewModel, it) }; InboxScreen(dashboardViewModel, go) }
        // The route constant and the screen flow are used under their own names; the ID argument
        // picks the conversation.
        composable(DashboardSubScreen.CheatingScreenFlow.BASE_ROUTE) {
            RouteBars { selectTabWithBlankToolBar(dashboardViewModel) }
            ChatingScreenFlow(dashboardViewModel, it.getString(DashboardSubScreen.CheatingScreenFlow.ID), go)
        }
        composable(DashboardSubScreen.GroupChatListing.route) { RouteBars(Res.string.groups) { groupsToolBarUpdate(dashboardViewModel, it) }; GroupChatListingScreen(dashboardViewModel, go) }
        // The admin chat takes its TYPE route argument as the screen title instead of a string
        // resource.
        composable(DashboardSubScreen.AdminChatting.BASE_ROUTE) {
            RouteBars { selectTabWithBlankToolBarAgain(dashboardViewModel) }
            AdminChattingScreenFlow(dashboardViewModel, title = it.getString(DashboardSubScreen.AdminChatting.TYPE), dashboardRoutes = go)
        }
    }
}
