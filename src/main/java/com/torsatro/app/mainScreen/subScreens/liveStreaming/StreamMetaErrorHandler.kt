package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LiveStreamFirebaseMeta
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles stream meta observation errors.
 */
internal class StreamMetaErrorHandler {

    /**
     * Handles the error thrown by a stream meta flow.
     * @param collector The flow collector that also receives null on failure
     * @param e The thrown exception
     */
    suspend operator fun invoke(collector: FlowCollector<LiveStreamFirebaseMeta?>, e: Throwable) {
        NetworkLogs("LiveViewer", "meta observe error: ${e.message}")
        // The collectors drop null, so after a failure the last shown meta stays in place.
        collector.emit(null)
    }
}
