/*
 * Expands the watch overlay the same way: it logs, prepares the session, pauses 16 ms on iOS, then
 * navigates to a watch route built from the stream id and host name.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.delay

suspend fun expandOngoingLiveWatch(
    session: OngoingLiveWatchSession,
    isIos: Boolean,
    onNavigateToWatch: (String) -> Unit
) {
    NetworkLogs("LiveViewer", "overlay expand — opening WatchLiveScreen")
    session.prepareExpand()
    // On iOS, wait about one frame before navigating
    if (isIos) delay(16L)
    // A blank stream id is sent as "0".
    val sessionId = session.streamId.ifBlank { "0" }
    onNavigateToWatch(
        DashboardSubScreen.WatchLiveStreamingScreen.createRoute(
            sessionId,
            session.hostName
        )
    )
}
