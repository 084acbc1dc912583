/*
 * Fetches one battle's details from the backend and hands the payload to applyLiveBattleDetails.
 * Failures appear as an alert through commonLoading.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs

import java.util.concurrent.CancellationException

import kotlinx.coroutines.launch

fun StartLiveStreamingVm.loadLiveBattleDetailsCoroutine(id: String) {
    viewModelScope.launch {
        try {
            NetworkLogs("LiveBattlePk", "API live-stream-battles/details battleId=$id")
            // An API error becomes null, and checkForSuccess(null) then leads to an alert built
            // from handleNull(null).
            val response = when (val result = apiService.getLiveBattleDetails(id)) {
                is ApiResult.Success -> result.data
                is ApiResult.Error -> null
            }
            if (!checkForSuccess(response?.status)) {
                commonLoading.setAlertMessage(handleNull(response?.message))
                return@launch
            }
            // A successful response with no oData leaves state unchanged.
            response?.oData?.let { applyLiveBattleDetails(it) }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of showing an alert.
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
            commonLoading.setAlertMessage(handleNull(e.message))
        }
    }
}
