package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.LiveStreamsFeedEvent
import com.torsatro.app.shared.chat.LiveStreamsHomeFirebaseObserver
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WatchLiveStreamingVm(
    val commonLoading: CommonLoading,
    val apiService: ApiService,
    private val liveStreamsHomeFirebaseObserver: LiveStreamsHomeFirebaseObserver
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    private var backendActiveStreamId: String? = null

    private var pagerRegionId: String? = null
    private var liveStreamsFeedJob: Job? = null
    private var pagerListRefreshJob: Job? = null

    fun joinStream(streamId: String) {
        viewModelScope.launch {
            try {
                isJoining = true
                errorMessage = null
                activeStreamId = streamId

                commonLoading.setApiCall(UiState.Loading)
                NetworkLogs("LiveViewer", "API live/join streamId=$streamId")

                val joinResult = apiService.joinLiveStream(streamId = streamId)
                val joinResponse = if (joinResult is ApiResult.Success) joinResult.data else null

                // The join call suspends, so stop here if this coroutine was cancelled meanwhile
                // and leave the screen state untouched.
                if (!isActive) return@launch

                // A non-success ApiResult is mapped to null above, so transport failures and empty
                // bodies both end up here.
                if (joinResponse == null) {
                    errorMessage = "live/join returned null"
                    isJoining = false
                    commonLoading.setApiCall(UiState.Failure(errorMessage!!))
                    NetworkLogs("LiveViewer", "ERROR: null response")
                    return@launch
                }

                commonLoading.setApiCall(UiState.Success(joinResponse))
                NetworkLogs(
                    "LiveViewer",
                    "API status=${joinResponse.status} message=${joinResponse.message} " +
                        "streamId=${joinResponse.oData?.streamId} sessionId=${joinResponse.oData?.sessionId}"
                )

                if (checkForSuccess(joinResponse.status)) {
                    val agoraAppId = joinResponse.resolvedAppId()
                    val agoraToken = joinResponse.resolvedToken()
                    val agoraChannel = joinResponse.resolvedChannel()
                    val agoraUid = joinResponse.resolvedUid()
                    // Only appId, token and channel are required; the uid is passed through even
                    // when absent.
                    if (agoraAppId.isNullOrBlank() || agoraToken.isNullOrBlank() || agoraChannel.isNullOrBlank()) {
                        errorMessage = "Invalid Agora credentials"
                        isJoining = false
                        NetworkLogs("LiveViewer", "ERROR: invalid agora payload")
                        return@launch
                    }
                    sessionId = joinResponse.resolvedSessionId()
                    agoraCredentials = AgoraCallCredentials(
                        agoraAppId = agoraAppId,
                        agoraToken = agoraToken,
                        channelName = agoraChannel,
                        agoraUid = agoraUid,
                    )
                    sharedPreferenceManager.cacheLiveAgoraAppId(agoraAppId)
                    isWatching = true
                    sharedPreferenceManager.setLiveActive(true)
                    isJoining = false
                    observeStreamMeta(streamId)
                    NetworkLogs(
                        "LiveViewer",
                        "✅ join API OK channel=$agoraChannel uid=$agoraUid appId=$agoraAppId tokenLen=${agoraToken.length}",
                    )
                } else {
                    // A backend rejection is shown as an alert rather than an inline error, so the
                    // inline error stays cleared.
                    errorMessage = null
                    commonLoading.setAlertMessage(handleNull(joinResponse.message))
                    isJoining = false
                    NetworkLogs("LiveViewer", "ERROR: join failed ${joinResponse.message}")
                }
            } catch (e: CancellationException) {
                // Cancelled: leave the state as it is
            } catch (e: Exception) {
                e.printStackTrace()
                // Skip state updates when the failure came after this coroutine stopped being
                // active.
                if (!isActive) return@launch
                errorMessage = handleNull(e.message)
                commonLoading.setAlertMessage(handleNull(e.message))
                isJoining = false
                NetworkLogs("LiveViewer", "ERROR: exception=${e.message}")
            }
        }
    }

    fun initPagerFromSession(pending: PendingLiveWatchSession) {
        val streams = pending.pagerStreams
        if (streams.isEmpty()) return

        isPagerMode = true
        // A blank region falls back to "1".
        pagerRegionId = pending.regionId.takeIf { it.isNotBlank() } ?: "1"
        pagerStreams = streams
        // The start index is clamped to the list, e.g. 7 with 5 streams gives 4 and -1 gives 0.
        // The empty-list return above keeps lastIndex at 0 or more, which coerceIn needs.
        activePageIndex = pending.startIndex.coerceIn(0, streams.lastIndex)

        // Streams without an id get no page state but stay in pagerStreams. For duplicate ids,
        // toMap keeps the last one.
        val states = streams.mapNotNull { stream ->
            val id = stream.streamId?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            id to LivePagerPageState(stream = stream)
        }.toMap()
        pageStates = states

        val startId = pending.streamId
        val creds = pending.credentials
        // Only the start page is prefilled from the session, and only when it has credentials.
        // Blank pending fields keep the page's own values.
        if (!startId.isNullOrBlank() && creds != null) {
            pageStates[startId]?.let { page ->
                page.credentials = creds
                page.sessionId = pending.sessionId
                page.hostName = pending.hostName.ifBlank { page.hostName }
                page.hostId = pending.hostId.ifBlank { page.hostId }
                page.hostImage = pending.hostImage.ifBlank { page.hostImage }
                page.hostAge = pending.hostAge.ifBlank { page.hostAge }
                page.viewerCount = pending.viewerCount.ifBlank { page.viewerCount }
                page.joinState = LivePagerJoinState.Ready
                page.errorMessage = null
                page.paymentConfirmed = true
            }
            backendActiveStreamId = startId
        }

        // Every pending field is read before this clear; startId is captured above and still used
        // in the log.
        pending.clear()
        NetworkLogs("LiveViewer", "pager init size=${streams.size} start=$activePageIndex startId=$startId region=$pagerRegionId")
        startLiveStreamsFeedObservation()
        onPageSettled(activePageIndex)
    }

    /**
     * Keeps the pager list in sync with the Firebase live streams feed; only one feed job runs at a time.
     */
    private fun startLiveStreamsFeedObservation() {
        if (!isPagerMode) return
        // Prevents a second collector on the same feed.
        if (liveStreamsFeedJob?.isActive == true) return

        liveStreamsFeedJob = viewModelScope.launch {
            liveStreamsHomeFirebaseObserver.observeLiveStreamsFeed().collect { event ->
                when (event) {
                    is LiveStreamsFeedEvent.Snapshot ->
                        applyStreamListToPager(event.activeStreams)
                    is LiveStreamsFeedEvent.Error ->
                        NetworkLogs(
                            "LiveViewer",
                            "⚠️ pager live_streams socket fallback error=${event.message}",
                        )
                }
            }
        }
    }

    // Replaces any pending refresh with a new one after the given delay
    private fun schedulePagerListRefreshFromApi(delayMs: Long) {
        if (!isPagerMode) return
        // Debounce: each call cancels the previous pending refresh, so only the latest one runs.
        pagerListRefreshJob?.cancel()
        pagerListRefreshJob = viewModelScope.launch {
            delay(delayMs)
            refreshPagerFromStreamListApi()
        }
    }

    private suspend fun refreshPagerFromStreamListApi() {
        try {
            NetworkLogs("LiveViewer", "pager stream/list refresh region=$pagerRegionId")
            // Only the first page of up to 50 streams is fetched.
            val streamListResult = apiService.getActiveStreams(
                regionId = pagerRegionId,
                page = "1",
                limit = "50",
            )
            val streamListResponse = if (streamListResult is ApiResult.Success) {
                streamListResult.data
            } else {
                null
            }
            // The request suspends, so pager mode may have ended or the job may have been replaced
            // while it ran.
            if (!coroutineContext.isActive || !isPagerMode) return
            if (streamListResponse == null || !checkForSuccess(streamListResponse.status)) {
                NetworkLogs(
                    "LiveViewer",
                    "pager stream/list refresh failed status=${streamListResponse?.status} msg=${streamListResponse?.message}",
                )
                return
            }
            // The server-selected region is adopted for later refreshes.
            streamListResponse.oData?.selectedRegionId?.takeIf { it.isNotBlank() }?.let { pagerRegionId = it }
            applyStreamListToPager(streamListResponse.oData?.activeStreams.orEmpty())
        } catch (e: CancellationException) {
            // Rethrown so a cancel from a newer refresh stops this one instead of being logged as
            // an error.
            throw e
        } catch (e: Exception) {
            NetworkLogs("LiveViewer", "pager stream/list refresh error=${e.message}")
        }
    }

}
