/*
 * Logs the expand, lets the session prepare for it, then navigates to the live-start route, with a
 * 16 ms pause on iOS between preparing and navigating.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.delay

suspend fun expandOngoingLiveStream(
    session: OngoingLiveStreamSession,
    isIos: Boolean,
    onNavigateToLive: (String) -> Unit
) {
    NetworkLogs("LiveStream", "overlay expand — opening StartLiveScreen")
    session.prepareExpand()
    // On iOS, wait about one frame before navigating
    if (isIos) delay(16L)
    onNavigateToLive(DashboardSubScreen.StartLiveStreamingScreen.route)
}
