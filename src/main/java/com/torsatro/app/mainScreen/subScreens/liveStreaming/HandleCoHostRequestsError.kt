package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.CoHostRequest
import kotlinx.coroutines.flow.FlowCollector

/** Logs a co-host observation error and falls back to an empty request list. */
internal suspend fun FlowCollector<List<CoHostRequest>>.handleCoHostRequestsError(e: Throwable) {
    NetworkLogs("LiveViewer", "co-host observe error: ${e.message}")
    // Collectors get an empty list, so the error reads as having no co-host requests.
    emit(emptyList())
}
