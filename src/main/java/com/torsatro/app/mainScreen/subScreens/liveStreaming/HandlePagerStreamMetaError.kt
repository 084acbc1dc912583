package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LiveStreamFirebaseMeta
import kotlinx.coroutines.flow.FlowCollector

/** Logs a pager meta observation error and falls back to no meta. */
internal suspend fun FlowCollector<LiveStreamFirebaseMeta?>.handlePagerStreamMetaError(
    e: Throwable
) {
    NetworkLogs("LiveViewer", "pager meta error: ${e.message}")
    // Emitting null lets collectors treat the error the same as a stream without meta.
    emit(null)
}
