/*
 * Ends the host's live stream. It clears stored video participants, calls the end endpoint,
 * reports progress through commonLoading, clears saved host-recovery data and then calls
 * onComplete. Every path that is not cancelled calls onComplete, including failures, so the caller
 * can always finish leaving the stream.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs

import java.util.concurrent.CancellationException

import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun StartLiveStreamingVm.endLiveStreamCoroutine(
    streamIdOverride: Int? = null,
    onComplete: () -> Unit
) {
    viewModelScope.launch {
        // An explicit override takes priority over the view model's streamId.
        val id = streamIdOverride ?: streamId
        try {
            // With no id there is nothing to end on the server, so only local recovery data is
            // cleared.
            if (id == null) {
                NetworkLogs("LiveStream", "endLiveStream \u2014 no streamId, completing locally")
                sharedPreferenceManager.clearLiveHostRecovery()
                onComplete()
                return@launch
            }

            liveStreamMetaRepository.clearVideoParticipants(id.toString())

            commonLoading.setApiCall(UiState.Loading)
            NetworkLogs("LiveStream", "API live/end streamId=$id")
            val response = when (val result = apiService.endLiveStream(id.toString())) {
                is ApiResult.Success -> result.data
                is ApiResult.Error -> null
            }
            // If the scope was cancelled during the call, it stops without updating loading state
            // or calling onComplete.
            if (!isActive) return@launch
            if (response == null) {
                NetworkLogs("LiveStream", "ERROR: live/end returned null")
                commonLoading.setApiCall(UiState.Failure("live/end returned null"))
                onComplete()
                return@launch
            }
            commonLoading.setApiCall(UiState.Success(response))
            NetworkLogs("LiveStream", "API live/end status=${response.status} message=${response.message}")
            // A non-success status only raises an alert. Recovery data is still cleared and
            // onComplete still runs.
            if (!checkForSuccess(response.status)) {
                commonLoading.setAlertMessage(handleNull(response.message))
                NetworkLogs("LiveStream", "ERROR: live/end failed ${response.message}")
            }
            sharedPreferenceManager.clearLiveHostRecovery()
            onComplete()
        } catch (e: CancellationException) {
            // Cancelled: finish without touching state or calling onComplete.
            return@launch
        } catch (e: Exception) {
            e.printStackTrace()
            // On this path recovery data is left in place, and the alert and callback run only
            // while the scope is active.
            if (isActive) {
                commonLoading.setAlertMessage(handleNull(e.message))
                NetworkLogs("LiveStream", "ERROR: live/end exception=${e.message}")
                onComplete()
            }
        }
    }
}
