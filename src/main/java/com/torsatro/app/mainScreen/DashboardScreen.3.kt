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
import com.torsatro.app.di.data.UserViewModel
import com.torsatro.app.shared.notifications.RoomNavigationResult
import com.torsatro.app.shared.notifications.extractMyRoomPushRoomId
import com.torsatro.app.shared.notifications.extractRoomPushRoomId
import com.torsatro.app.shared.notifications.resolveRoomNavigationRoute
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
        prepareLiveTalksEntry(id, dashboardViewModel = dashboardViewModel)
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
        composable(DashboardSubScreen.HomeScreen.BASE_ROUTE) {
            HomeScreenFlow(it.getString(DashboardSubScreen.HomeScreen.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.LoveTalksScreenFlow.BASE_ROUTE) {
            liveTalksEntry(dashboardViewModel, voiceController, navController, it)
        }
        composable(DashboardSubScreen.MyRoomNameScreenFlow.BASE_ROUTE) {
            myRoomNameEntry(dashboardViewModel, voiceController, navController, it)
        }
        composable(DashboardSubScreen.StartLiveStreamingScreen.route) { LaunchStartLiveStreamingScreen(dashboardViewModel, go) }
        composable(DashboardSubScreen.WatchLiveStreamingScreen.BASE_ROUTE) {
            LaunchWatchLiveStreamingScreen(
                streamId = it.getString(DashboardSubScreen.WatchLiveStreamingScreen.STREAM_ID),
                hostName = it.getString(DashboardSubScreen.WatchLiveStreamingScreen.HOST_NAME),
                dashboardViewModel = dashboardViewModel,
                dashboardRoutes = go,
            )
        }
        composable(DashboardSubScreen.HomeSearchScreen.route) { HomeSearchScreen(dashboardViewModel, go) }
        accountScreens(dashboardViewModel, go)
        composable(DashboardSubScreen.WalletScreenFlow.route) { WalletScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.TransactionsListScreenFlow.route) { TransactionsListScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.GameScreenFlow.route) { GameScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.PlayerRankingScreen.route) { PlayerRankingScreen(dashboardViewModel, go) }
        composable(DashboardSubScreen.NotificationScreenFlow.route) { NotificationScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.AdministratorListScreenFlow.route) { AdministratorListScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.BannedChatListScreenFlow.route) { BannedChatListScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.InteractiveToolSettingsScreenFlow.route) { InteractiveToolSettingsScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.MusicListScreen.route) { MusicListScreen(dashboardViewModel, go) }
        composable(DashboardSubScreen.RoomBlacklistScreenFlow.route) { RoomBlackListScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.WealthScreenFlow.BASE_ROUTE) {
            WealthScreenFlow(it.getString(DashboardSubScreen.WealthScreenFlow.ROOM_ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.RoomSettingScreenFlow.BASE_ROUTE) {
            RoomSettingScreenFlow(it.getString(DashboardSubScreen.RoomSettingScreenFlow.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.DiamondRankingScreenFlow.route) { DiamondRankingScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.MyRelationshipsScreenFlow.route) { MyRelationshipsScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.CloseFriendScreenFlow.route) { CloseFriendScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.ChooseFamilyPlanScreenFlow.route) { ChooseFamilyPlanScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.ActivateVipScreen.route) { ActivateVipScreen(dashboardViewModel, go) }
        composable(DashboardSubScreen.VisitorsScreen.route) { VisitorsScreen(dashboardViewModel, go) }
        composable(DashboardSubScreen.TitleScreenFlow.route) { TitleScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.FanScreen.BASE_ROUTE) {
            FanScreen(it.getString(DashboardSubScreen.FanScreen.USER_ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.OtherFollowingScreen.BASE_ROUTE) {
            OtherFollowingScreen(it.getString(DashboardSubScreen.OtherFollowingScreen.USER_ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.OtherFollowersScreen.BASE_ROUTE) {
            OtherFollowersScreen(it.getString(DashboardSubScreen.OtherFollowersScreen.USER_ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.FamilyMembersScreenFlow.BASE_ROUTE) {
            FamilyMembersScreenFlow(it.getString(DashboardSubScreen.FamilyMembersScreenFlow.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.MyFamilyRolesScreenFlow.BASE_ROUTE) {
            MyFamilyRolesScreenFlow(it.getString(DashboardSubScreen.MyFamilyRolesScreenFlow.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.EditMyFamilyScreenFlow.BASE_ROUTE) {
            EditMyFamilyScreenFlow(it.getString(DashboardSubScreen.EditMyFamilyScreenFlow.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.MyFamilyInvitationScreenFlow.BASE_ROUTE) {
            MyFamilyInvitationScreenFlow(it.getString(DashboardSubScreen.MyFamilyInvitationScreenFlow.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.MyFamilyMembersScreenFlow.BASE_ROUTE) {
            MyFamilyMembersScreenFlow(it.getString(DashboardSubScreen.MyFamilyMembersScreenFlow.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.FamilyRankingScreenFlow.route) { FamilyRankingScreenFlow(dashboardViewModel, go) }
        composable(DashboardSubScreen.FamilyDetailsScreen.BASE_ROUTE) {
            FamilyDetailsScreen(it.getString(DashboardSubScreen.FamilyDetailsScreen.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.FamilyPlanPreviewScreen.BASE_ROUTE) {
            FamilyPlanPreviewScreenFlow(it.getString(DashboardSubScreen.FamilyPlanPreviewScreen.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.EventDetailsScreen.BASE_ROUTE) {
            EventDetailsScreen(it.getString(DashboardSubScreen.EventDetailsScreen.ID),
                it.getString(DashboardSubScreen.EventDetailsScreen.INVITER_ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.EventTasksScreen.BASE_ROUTE) {
            EventTasksScreen(it.getString(DashboardSubScreen.EventTasksScreen.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.LeaderboardEventScreen.BASE_ROUTE) {
            LeaderboardEventScreen(it.getString(DashboardSubScreen.LeaderboardEventScreen.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.ParticipantsEventScreen.BASE_ROUTE) {
            ParticipantEventScreenFlow(it.getString(DashboardSubScreen.ParticipantsEventScreen.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.RewardsEventScreen.BASE_ROUTE) {
            RewardsEventScreenFlow(it.getString(DashboardSubScreen.RewardsEventScreen.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.GameWebViewScreen.route) { GameWebViewScreenFlow(go) }
        composable(DashboardSubScreen.NotificationDetailsScreen.BASE_ROUTE) {
            NotificationDetailsFlow(it.getString(DashboardSubScreen.NotificationDetailsScreen.ID), dashboardViewModel, go)
        }
        composable(DashboardSubScreen.GroupDetailsScreen.BASE_ROUTE) {
            GroupDetailsScreen(dashboardViewModel, it.getString(DashboardSubScreen.GroupDetailsScreen.ID), go)
        }
        composable(DashboardSubScreen.GroupMembersScreen.BASE_ROUTE) {
            GroupMembersScreen(dashboardViewModel, it.getString(DashboardSubScreen.GroupMembersScreen.ID), go)
        }
        composable(DashboardSubScreen.AddGroupMembersScreen.BASE_ROUTE) {
            AddGroupMembersScreen(dashboardViewModel, it.getString(DashboardSubScreen.AddGroupMembersScreen.ID), go)
        }
        composable(DashboardSubScreen.GroupRequestsListScreen.BASE_ROUTE) {
            GroupRequestsListScreen(dashboardViewModel, it.getString(DashboardSubScreen.GroupRequestsListScreen.ID), go)
        }
        composable(DashboardSubScreen.GroupChattingScreen.BASE_ROUTE) {
            GroupChattingScreen(
                dashboardViewModel,
                it.getString(DashboardSubScreen.GroupChattingScreen.ID),
                it.getString(DashboardSubScreen.GroupChattingScreen.NAME),
                go
            )
        }
        composable(DashboardSubScreen.InboxScreen.route) { InboxScreen(dashboardViewModel, go) }
        composable(DashboardSubScreen.CheatingScreenFlow.BASE_ROUTE) {
            ChatingScreenFlow(dashboardViewModel, it.getString(DashboardSubScreen.CheatingScreenFlow.ID), go)
        }
        composable(DashboardSubScreen.GroupChatListing.route) { GroupChatListingScreen(dashboardViewModel, go) }
        composable(DashboardSubScreen.AdminChatting.BASE_ROUTE) {
            AdminChattingScreenFlow(dashboardViewModel, title = it.getString(DashboardSubScreen.AdminChatting.TYPE), dashboardRoutes = go)
        }
    }
}
