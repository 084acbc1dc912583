/*
 * Asks the backend to release the viewer's co-host seat for a stream and logs the reply; failures
 * other than cancellation are only logged, so callers never get an exception.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs
import java.util.concurrent.CancellationException

/** Calls the stream/leave_co_host API and logs the outcome. */
internal suspend fun WatchLiveStreamingVm.leaveCoHostSeat(streamId: String) {
    try {
        NetworkLogs(
            "LiveViewer",
            "API stream/leave_co_host streamId=$streamId"
        )
        // An API error becomes null, so the log below prints status=null.
        val response = when (val result = apiService.leaveCoHost(streamId)) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> null
        }
        NetworkLogs("LiveViewer", "leaveCoHost status=${response?.status} msg=${response?.message}")
        response?.let { checkForSuccess(it.status) }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still stops the caller.
        throw e
    } catch (e: Exception) {
        NetworkLogs("LiveViewer", "leaveCoHost exception: ${e.message}")
    }
}
