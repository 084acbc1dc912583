package com.torsatro.app.mainScreen.subScreens.liveStreaming

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.live.CoHostRequestApiItem
import com.torsatro.app.models.live.StreamCoHost
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.CoHostRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WatchLiveStreamingVm(
    application: Application,
    val apiService: ApiService,
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>(application) {

    interface ScreenInterface : ShareViewModelInterface

    private var livePkIntermissionJob: Job? = null

    private fun startLivePkEndIntermission() {
        // Cancel any earlier countdown first so only one loop ever ticks the shared seconds value.
        livePkIntermissionJob?.cancel()
        setLivePkIntermissionActive(true)
        setLivePkIntermissionSeconds(5)
        livePkIntermissionJob = viewModelScope.launch {
            // Starting from 5, this takes five one-second ticks, so the intermission lasts about 5
            // seconds; coerceAtLeast keeps the value from going below 0.
            while (getLivePkIntermissionSeconds() > 0) {
                delay(1000L)
                setLivePkIntermissionSeconds((getLivePkIntermissionSeconds() - 1).coerceAtLeast(0))
            }
            // Runs only if the countdown reaches zero; a cancelled job skips hiding the UI and
            // stopping the battle session.
            setLivePkEndUiVisible(false)
            setLivePkIntermissionActive(false)
            stopLivePkBattleSession(true)
        }
    }

    /**
     * Compose state, so composables reading pendingCoHostRequest recompose when it changes.
     */
    private val pendingCoHostRequestState = mutableStateOf<CoHostRequest?>(null)

    val pendingCoHostRequest: CoHostRequest?
        get() = pendingCoHostRequestState.value

    fun setPendingCoHostRequest(value: CoHostRequest?) {
        pendingCoHostRequestState.value = value
    }

    private val sheetViewerCountState = mutableStateOf<String?>(null)
    val sheetViewerCount: String?
        get() = sheetViewerCountState.value
    private fun setSheetViewerCount(value: String?) {
        sheetViewerCountState.value = value
    }

    private val sheetCoHostCountState = mutableStateOf<String?>(null)
    val sheetCoHostCount: String?
        get() = sheetCoHostCountState.value
    private fun setSheetCoHostCount(value: String?) {
        sheetCoHostCountState.value = value
    }

    private val sheetCoHostsState = mutableStateOf<List<StreamCoHost>>(emptyList())
    val sheetCoHosts: List<StreamCoHost>
        get() = sheetCoHostsState.value
    private fun setSheetCoHosts(value: List<StreamCoHost>) {
        sheetCoHostsState.value = value
    }

    private val coHostHostMutedIdsState = mutableStateOf<Set<String>>(emptySet())
    val coHostHostMutedIds: Set<String>
        get() = coHostHostMutedIdsState.value
    private fun setCoHostHostMutedIds(value: Set<String>) {
        coHostHostMutedIdsState.value = value
    }

    private val sheetRequestsState = mutableStateOf<List<CoHostRequestApiItem>>(emptyList())
    val sheetRequests: List<CoHostRequestApiItem>
        get() = sheetRequestsState.value
    private fun setSheetRequests(value: List<CoHostRequestApiItem>) {
        sheetRequestsState.value = value
    }

    private val viewersSheetLoadingState = mutableStateOf(false)
    val isViewersSheetLoading: Boolean
        get() = viewersSheetLoadingState.value
    private fun setViewersSheetLoading(value: Boolean) {
        viewersSheetLoadingState.value = value
    }

    fun loadViewersSheet() {
        // A null activeStreamId becomes an empty string, so the function returns without any
        // request.
        val streamId = activeStreamId?.toString().orEmpty()
        if (streamId.isBlank()) return
        viewModelScope.launch {
            setApiCallCustome(UiState.Loading)
            try {
                NetworkLogs("LiveStream", "API stream/detail + stream/co_host_requests streamId=$streamId")
                val detailApi = apiService.getStreamDetail(streamId)
                val detailResponse = when (detailApi) {
                    is ApiResult.Success -> detailApi.data
                    is ApiResult.Error -> null
                }
                // Called only after the detail call returns; the two requests run one after the
                // other.
                val requestsApi = apiService.getCoHostRequests(streamId)
                val requestsResponse = when (requestsApi) {
                    is ApiResult.Success -> requestsApi.data
                    is ApiResult.Error -> null
                }

                // A failed call leaves a null response; the resulting exception is logged below.
                setApiCallCustome(UiState.Success(detailResponse!!))
                setApiCallCustome(UiState.Success(requestsResponse!!))
                // Stop before touching sheet state if the coroutine was cancelled during the
                // calls.
                if (!isActive) return@launch

                val detail = detailResponse.oData?.stream
                // Sheet values change only on a success status; otherwise the earlier values stay.
                if (detailResponse.status?.checkForSuccess() == true) {
                    setSheetViewerCount(detail?.viewersCount.orEmpty())
                    setSheetCoHosts(detail?.coHosts.orEmpty())
                    // A blank count falls back to the list size, e.g. 3 co-hosts with a blank
                    // coHostsCount shows "3".
                    setSheetCoHostCount(
                        detail?.coHostsCount.orEmpty().ifBlank { sheetCoHosts.size.toString() }
                    )
                }
                if (requestsResponse.status?.checkForSuccess() == true) {
                    setSheetRequests(requestsResponse.oData?.requests.orEmpty())
                }
                NetworkLogs(
                    "LiveStream",
                    "viewers sheet coHosts=${sheetCoHosts.size} requests=${sheetRequests.size} coHostsCount=${sheetCoHostCount} viewers=$sheetViewerCount"
                )
            } catch (e: CancellationException) {
                // Rethrow so cancellation still propagates instead of being logged as a failure by
                // the catch below.
                throw e
            } catch (e: Exception) {
                NetworkLogs("LiveStream", "loadViewersSheet exception: ${e.message}")
            } finally {
                // On cancellation the loading flag is left as it was.
                if (isActive) {
                    setViewersSheetLoading(false)
                }
            }
        }
    }

    /**
     * Uses the pending request's id, or an empty string when no request is pending.
     */
    fun respondCoHostRequest(action: String, onAccepted: (() -> Unit)? = null) {
        respondCoHostRequest(
            requestId = pendingCoHostRequest?.requestId.orEmpty(),
            action = action,
            onAccepted = onAccepted,
        )
    }

}
