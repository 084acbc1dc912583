/*
 * Sends one co-host request for a stream through the view model's API service and reacts to the
 * outcome. Success is only logged with the returned request id. An error result, a non-success
 * status or a thrown exception clears the view model's pending flag and shows the message as an
 * alert. Cancellation is rethrown rather than reported.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/**
 * Sends a co-host request to the host.
 */
internal class CoHostRequester(
    private val streamId: String,
    private val vm: WatchLiveStreamingVm,
) {

    /**
     * Fires the co-host request, updates pending state and shows any failure.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            NetworkLogs("LiveViewer", "requestCoHost streamId=$streamId")
            val result = vm.apiService.requestCoHost(streamId)
            val response = when (result) {
                is ApiResult.Success -> result.data
                is ApiResult.Error -> null
            }
            // If the caller's scope was cancelled during the call, no state is changed and no
            // alert is shown.
            if (!scope.isActive) return
            // An ApiResult.Error gives a null response, so it falls to the failure branch.
            val success = response?.status?.checkForSuccess() == true
            if (success) {
                NetworkLogs(
                    "LiveViewer",
                    "requestCoHost ✅ requestId=${response?.oData?.coHostRequestId}",
                )
            } else {
                vm.isCoHostRequestPending = false
                val msg = response?.message.handleNull()
                NetworkLogs("LiveViewer", "requestCoHost ❌ $msg")
                vm.commonLoading.setAlertMessage(msg)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            vm.isCoHostRequestPending = false
            NetworkLogs("LiveViewer", "requestCoHost exception: ${e.message}")
            vm.commonLoading.setAlertMessage(e.message.handleNull())
        }
    }
}
