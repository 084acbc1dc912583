/*
 * Fetches the details of one live battle and hands them to applyLiveBattleDetails on the view
 * model; a failed status, a missing payload or any non-cancellation exception ends the call after
 * logging.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs
import java.util.concurrent.CancellationException

/**
 * Loads the live battle details from the API and applies them to the view model.
 */
internal suspend fun WatchLiveStreamingVm.fetchLiveBattleDetails(id: String) {
    try {
        NetworkLogs("LiveViewerPk", "API live-stream-battles/details battleId=$id")
        val response = when (val result = apiService.getLiveBattleDetails(id)) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> null
        }
        if (!checkForSuccess(response?.status)) {
            NetworkLogs("LiveViewerPk", "details failed status=${response?.status} msg=${response?.message}")
            return
        }
        // Returns silently when the status passed but oData is absent.
        val data = response?.oData ?: return
        applyLiveBattleDetails(data)
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of being logged as a failure.
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        NetworkLogs("LiveViewerPk", "details exception=${e.message}")
    }
}
