package com.torsatro.app.mainScreen

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.VoiceMiniPlayer
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController

@Composable
fun DashboardMiniPlayer(
    voiceController: VoiceCallController,
    navController: NavHostController,
    dashboardViewModel: DashboardViewModel
 ) {
    // Collected as state, so the player appears or disappears whenever the session manager's state
    // changes.
    val miniPlayerState by VoiceRoomSessionManager.miniPlayerState.collectAsState()

    if (!miniPlayerState.visible) return

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        VoiceMiniPlayer(
            maxWidth,
            maxHeight,
            onClick = remember(navController) {
                { roomId: String, roomName: String, ownerId: String ->
                    VoiceRoomSessionManager.hideMiniPlayer()
                    // The mini player is hidden and the room marked as open before navigating, so
                    // the room screen starts with the session already in room mode.
                    VoiceRoomSessionManager.onRoomScreenOpened()
                    // Rooms with an owner open the owned-room flow, the rest open love talks
                    if (ownerId.isNotEmpty()) {
                        navController.navigate(
                            DashboardSubScreen.MyRoomNameScreenFlow.createRoute(
                                roomId,
                                roomName
                            )
                        )
                    } else {
                        navController.navigate(
                            DashboardSubScreen.LoveTalksScreenFlow.createRoute(
                                roomId,
                                roomName
                            )
                        )
                    }
                }
            },
            onClose = remember(dashboardViewModel, voiceController) {
                {
                    // The room id is read before `onRoomLeft`, while the session is still active.
                    val roomId = VoiceRoomSessionManager.roomId()
                    // Teardown runs only when `onRoomLeft` invokes this callback. `finishSession`
                    // comes last so the earlier steps still see the live session.
                    dashboardViewModel.onRoomLeft(roomId.orEmpty(), true) {
                        VoiceRoomSessionManager.hideMiniPlayer()
                        voiceController.leaveChannel()
                        dashboardViewModel.sharedPreferenceManager.setCallActive(false)
                        VoiceRoomSessionManager.finishSession()
                    }
                }
            }
        )
    }
}


   /* Helper to clear all routes and go to Login */
    fun NavHostController.clearAllAndMoveToLogin() {
        navigate(Screen.Login.route) {
            // `popUpTo(0)` with `inclusive` pops every entry, so Login becomes the only screen on
            // the stack.
            popUpTo(0) { inclusive = true } // clear all history
            launchSingleTop = true
        }
    }

    /* Helper to clear all routes down to the Dashboard */
    /* it will navigate from current to requested screen and will clear all screens above the dashboard home; inclusive is false, set inclusive = true to clear the dashboard home too*/
    fun NavHostController.clearTillDashboard(newPath: String) {
        NetworkLogs("clearCalled","001")
        navigate(newPath){
            NetworkLogs("clearCalled","002")
            // `inclusive = false` keeps the dashboard home entry and pops only what sits above it.
            popUpTo(DashboardSubScreen.HomeScreen.createRoute("")) {
                NetworkLogs("clearCalled","003")
                inclusive = false
            } // clear to dashboard root history
            NetworkLogs("clearCalled","004")
            launchSingleTop = true
        }
    }

// when you need to move to back screen
fun NavHostController.clearBackIfAtDashBoard(newPath: String) :String? {

    // Returns null when the navigation was handled here, and `newPath` when the caller must
    // navigate itself. The pop-back sentinel routes only pop the stack.
    if(newPath == AgentDashboardSubScreen.POPBackStack.route || newPath == DashboardSubScreen.POPBackStack.route) {
        popBackStack()
        return null
    }
    val currentRoute = currentDestination
    // Navigating to the current route is a no-op. A null current destination never matches.
    if(currentRoute?.route.equals(newPath)) {
        return null
    }
    val clearDestinations: MutableList<String> = mutableListOf()
    clearDestinations.add(DashboardSubScreen.WalletScreenFlow.route)
    clearDestinations.add(DashboardSubScreen.GameScreenFlow.route)
    // This matches only the literal route pattern, not a filled-in home route.
    clearDestinations.add("HomeScreen/{ID}")
    clearDestinations.add(DashboardSubScreen.InboxScreen.route)
    clearDestinations.add(DashboardSubScreen.Account.route)

    if(clearDestinations.contains(newPath)) {
        navigate(newPath) {
            // Pops down to an existing entry of this destination and keeps it. `launchSingleTop`
            // prevents a second copy.
            popUpTo(newPath) {
                inclusive = false
            } // clear to dashboard root history
            launchSingleTop = true
        }
       return null
    }

  return newPath
}
// when you need to move to back screen at that it will navigate from current to requested screen and will clear all screens default is false if you want clear includes current need to make inclusive = true
fun NavHostController.clearBackIfAtDashBoard(newPath: String, dashboardViewModel: DashboardViewModel) :String? {
    // Unlike the overload above, only the dashboard pop route is handled, and the current route is
    // not checked.
    if(newPath == DashboardSubScreen.POPBackStack.route) {
        popBackStack()
        return null
    }
    val clearDestinations: MutableList<String> = mutableListOf()
    clearDestinations.add(DashboardSubScreen.WalletScreenFlow.route)
    clearDestinations.add(DashboardSubScreen.GameScreenFlow.route)
    clearDestinations.add("HomeScreen/{ID}")
    clearDestinations.add(DashboardSubScreen.InboxScreen.route)
    clearDestinations.add(DashboardSubScreen.Account.route)

    if(clearDestinations.contains(newPath)) {
        navigate(newPath) {
            popUpTo(newPath) {
                inclusive = false
            } // clear to dashboard root history
            launchSingleTop = true
        }
       return null
    }

    return newPath
}
