package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject

/**
 * Once the dashboard opens, brings back a live the user was still hosting or co-hosting when the
 * app was closed: [onOpenRoute] gets the host's or the watch screen's route.
 */
@Composable
fun LiveStreamHomeRecoveryEffect(dashboardViewModel: DashboardViewModel, onOpenRoute: (String) -> Unit) {
    val recoveryManager: LiveStreamRecoveryManager = koinInject()
    val hostSession: OngoingLiveStreamSession = koinInject()
    val watchSession: OngoingLiveWatchSession = koinInject()
    val pendingHostRecovery: PendingLiveHostRecovery = koinInject()
    val pendingWatch: PendingLiveWatchSession = koinInject()
    LaunchedEffect(Unit) {
        val destination = recoverLiveStreamIfNeeded(
            dashboardViewModel, recoveryManager, hostSession, watchSession, pendingHostRecovery, pendingWatch,
        )
        // Navigation belongs to the main thread; the profile call may resume elsewhere.
        withContext(Dispatchers.Main) {
            when (destination) {
                LiveRecoveryDestination.Host -> onOpenRoute(DashboardSubScreen.StartLiveStreamingScreen.route)
                is LiveRecoveryDestination.CoHost ->
                    onOpenRoute(DashboardSubScreen.WatchLiveStreamingScreen.createRoute(destination.streamId, destination.hostName))
                LiveRecoveryDestination.None -> Unit
            }
        }
    }
}

/**
 * Checks the profile for an active host or co-host live stream to reconnect to.
 *
 * Returns where to navigate next:
 * - [LiveRecoveryDestination.Host]  → navigate to StartLiveScreen with freshly resolved credentials
 * - [LiveRecoveryDestination.CoHost] → navigate to WatchLiveScreen with freshly resolved credentials
 * - [LiveRecoveryDestination.None]  → stay on the current screen; nothing active to reconnect
 *
 * If a session is already alive and minimised, this is a no-op — the overlay takes care of it.
 * If a session is alive but NOT minimised, it gets cleaned up and the profile is fetched.
 */
suspend fun recoverLiveStreamIfNeeded(
    dashboardViewModel: DashboardViewModel,
    recoveryManager: LiveStreamRecoveryManager,
    hostSession: OngoingLiveStreamSession,
    watchSession: OngoingLiveWatchSession,
    pendingHostRecovery: PendingLiveHostRecovery,
    pendingWatch: PendingLiveWatchSession,
): LiveRecoveryDestination {
    // Logged out means no profile fetch and both sessions are left as they are.
    if (!dashboardViewModel.sharedPreferenceManager.isLoggedIn()) {
        NetworkLogs("LiveRecovery", "skip — user not logged in")
        return LiveRecoveryDestination.None
    }

    // The host session is checked first, so a minimised host returns before the watch session is
    // looked at or cleaned up.
    if (hostSession.isActive) {
        if (hostSession.isMinimized) {
            NetworkLogs("LiveRecovery", "host session already minimized — leave floating overlay as is")
            return LiveRecoveryDestination.None
        }
        NetworkLogs("LiveRecovery", "clearing in-memory host session — will reconnect from profile")
        // Only a session that is alive but not minimised gets here; it is dropped so the reconnect
        // below works from the fetched profile instead of in-memory state.
        hostSession.cleanup(preserveRecoverySnapshot = true)
    }

    if (watchSession.isActive) {
        if (watchSession.isMinimized) {
            NetworkLogs("LiveRecovery", "watch session already minimized — leave floating overlay as is")
            return LiveRecoveryDestination.None
        }
        NetworkLogs("LiveRecovery", "clearing in-memory watch session — will reconnect from profile")
        watchSession.cleanup()
    }

    val user = dashboardViewModel.fetchProfileAwait()?.oData?.user
    if (user == null) {
        NetworkLogs("LiveRecovery", "get_profile returned no user — nothing to recover")
        return LiveRecoveryDestination.None
    }

    // The fetched user is saved before any recovery decision, so it is stored even when nothing is
    // recovered.
    dashboardViewModel.sharedPreferenceManager.saveCurrentUser(user)

    val info = user.liveStreamInfo
    val hostChannel = info?.activeHostChannelName.orEmpty()
    val hostStreamId = info?.activeHostStreamId.orEmpty()
    NetworkLogs("LiveRecovery", "get_profile done hostStreamId='$hostStreamId' hostChannel='$hostChannel' coHostIds=${info?.activeCohostStreamIds}")

    // A host channel wins over any co-host entry; a blank channel means no host stream, even when
    // hostStreamId is set.
    if (hostChannel.isNotBlank()) {
        NetworkLogs("LiveRecovery", "active host channel found — resolving credentials for channel=$hostChannel")
        val credentials = recoveryManager.resolveHostCredentials(hostStreamId, hostChannel)
            ?: run {
                NetworkLogs("LiveRecovery", "host recovery aborted — could not resolve Agora credentials")
                return LiveRecoveryDestination.None
            }
        pendingHostRecovery.setReady(hostStreamId, credentials)
        NetworkLogs("LiveRecovery", "host credentials ready channel=$hostChannel — opening StartLiveScreen")
        return LiveRecoveryDestination.Host
    }

    val activeCoHost = info?.firstActiveCoHost()
    if (activeCoHost != null) {
        val (coStreamId, coChannel) = activeCoHost
        NetworkLogs("LiveRecovery", "active co-host channel found — joining channel=$coChannel")
        val ok = recoveryManager.prepareCoHostWatchSession(coStreamId, coChannel)
        // Only a false result aborts; any other result goes on to the co-host destination.
        if (ok == false) {
            NetworkLogs("LiveRecovery", "co-host recovery aborted — join failed streamId=$coStreamId")
            return LiveRecoveryDestination.None
        }
        NetworkLogs("LiveRecovery", "co-host credentials ready channel=$coChannel — opening WatchLiveScreen")
        // The stream ID and host name come from pendingWatch, not from coStreamId; an unset ID
        // becomes an empty string.
        return LiveRecoveryDestination.CoHost(
            streamId = pendingWatch.streamId ?: "",
            hostName  = pendingWatch.hostName,
        )
    }

    NetworkLogs("LiveRecovery", "no active host/co-host channel on profile — nothing to recover")
    return LiveRecoveryDestination.None
}
