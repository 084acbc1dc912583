package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import java.util.concurrent.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WatchLiveStreamingVm(
    val apiService: ApiService,
    private val liveStreamMetaRepository: LiveStreamMetaRepository,
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {

    /**
     * Each instance gets a random default id, so two identical gifts normally compare unequal as
     * data-class values.
     */
    data class FlyingGiftData(
        val giftImageUrl: String,
        val giftTitle: String,
        val giftPrice: String,
        val id: String = Random.nextInt().toString(),
        val startX: Float = 0f,
        val startY: Float = 0f
    )

    interface ScreenInterface : ShareViewModelInterface

    private companion object

    /**
     * Sends the host's answer to a co-host request; onAccepted runs only when action is "accept"
     * and the server reports success.
     */
    fun respondCoHostRequest(requestId: String, action: String, onAccepted: (() -> Unit)? = null) {
        // A null stream id becomes empty and is rejected by the blank check below.
        val streamId = activeStreamId?.toString().orEmpty()
        if (streamId.isBlank() || requestId.isBlank()) {
            // The pending request is cleared only when its id matches, so a newer pending request
            // is kept.
            if (pendingCoHostRequest?.requestId == requestId) pendingCoHostRequest = null
            return
        }
        if (pendingCoHostRequest?.requestId == requestId) pendingCoHostRequest = null

        fun handleSuccess(res: CommonAPIResponse) {
            if (!checkForSuccess(res.status)) {
                commonLoading.setAlertMessage(handleNull(res.message))
            }
            // The status null check comes first, so a missing status never triggers onAccepted.
            if (action == "accept" && res.status != null && checkForSuccess(res.status)) {
                onAccepted?.invoke()
            }
            // The viewers sheet reloads after every response, success or failure.
            loadViewersSheet()
        }

        viewModelScope.launch {
            try {
                setApiCallCustome(UiState.Loading)
                NetworkLogs("LiveStream", "respondCoHostRequest action=$action requestId=$requestId")
                // An error result yields no data and ends in the exception log below
                val res = when (val result = apiService.respondCoHostRequest(streamId, requestId, action)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!
                setApiCallCustome(UiState.Success(res))
                // Skips logging and follow-up work if the coroutine was cancelled while awaiting
                // the response.
                if (!isActive) return@launch
                NetworkLogs("LiveStream", "respondCoHostRequest status=${res.status} msg=${res.message}")
                handleSuccess(res)
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine stops instead of being logged as a
                // failure.
                if (e is CancellationException) throw e
                NetworkLogs("LiveStream", "respondCoHostRequest exception: ${e.message}")
            }
        }
    }

    fun kickCoHost(coHostUserId: String) {
        val streamId = activeStreamId?.toString().orEmpty()
        if (streamId.isBlank() || coHostUserId.isBlank()) return
        setSheetCoHostCount((sheetCoHosts.size).toString())
        // The kicked user is dropped from the muted set before the request, so no mute state
        // remains for them.
        coHostHostMutedIds = coHostHostMutedIds - coHostUserId
        viewModelScope.launch {
            try {
                setApiCallCustome(UiState.Loading)
                NetworkLogs("LiveStream", "API stream/kick_co_host streamId=$streamId coHostUserId=$coHostUserId")
                // An error result yields no data and ends in the exception log below
                val res = when (val result = apiService.kickCoHost(streamId, coHostUserId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!
                setApiCallCustome(UiState.Success(res))
                if (!isActive) return@launch
                NetworkLogs("LiveStream", "kickCoHost status=${res.status} msg=${res.message}")
                if (!checkForSuccess(res.status)) {
                    commonLoading.setAlertMessage(handleNull(res.message))
                }
                loadViewersSheet()
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                NetworkLogs("LiveStream", "kickCoHost exception: ${e.message}")
            }
        }
    }

    fun toggleCoHostHostMuted(coHostUserId: String) {
        val streamId = activeStreamId?.toString().orEmpty()
        if (streamId.isBlank() || coHostUserId.isBlank()) return
        // Toggle: true when the user is not yet muted; the local set changes before the repository
        // is told.
        val nextMuted = coHostUserId !in coHostHostMutedIds
        coHostHostMutedIds = if (nextMuted) {
            coHostHostMutedIds + coHostUserId
        } else {
            coHostHostMutedIds - coHostUserId
        }
        liveStreamMetaRepository.setCoHostHostMuted(streamId, coHostUserId, nextMuted)
        NetworkLogs("LiveStream", "toggleCoHostHostMuted userId=$coHostUserId muted=$nextMuted")
    }

}
