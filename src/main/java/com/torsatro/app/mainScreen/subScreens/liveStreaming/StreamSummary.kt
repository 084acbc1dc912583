/*
 * Fetches the summary for the current stream, publishes it to _streamSummaryResponse and reports
 * progress through the shared commonLoading state.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult

internal suspend fun StartLiveStreamingVm.loadStreamSummary(loadMore:Boolean, onSuccess:()->Unit) {
    try {
        // Loading is shown only for a first load that is not a refresh.
        if(!loadMore && !isRefreshing)
            commonLoading.apiCall = UiState.Loading

        // A null stream id is sent as an empty string.
        val res = when (val result = apiService.streamSummary(liveStreamId = streamIdForApi?.toString() ?: "")) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> null
        }
        isRefreshing = false
        commonLoading.apiCall = UiState.Success(res!!)

        if(res.status.checkForSuccess())
        {
            _streamSummaryResponse.value = res
            // onSuccess runs only after the new summary has been published.
            onSuccess()
        }else if(!loadMore)
            // A failure message is shown only for a first load, not for a load-more call.
            commonLoading.alertMessage = res.message.handleNull()
    }catch (e:Exception){
        e.printStackTrace()
        isRefreshing = false
    }
}
