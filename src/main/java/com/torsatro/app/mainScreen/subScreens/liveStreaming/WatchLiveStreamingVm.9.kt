package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.live.LiveJoinResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class WatchLiveStreamingVm(
    val apiService: ApiService
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {
    private val pageJoinJobs = mutableMapOf<String, Job>()
    private val joinMutex = Mutex()
    private var backendActiveStreamId: String? = null
    private var pendingRetryAfterTopUpStreamId: String? = null

    interface ScreenInterface : ShareViewModelInterface


    /**
     * Joins the live stream for a pager page, cancelling any earlier join for that page,
     * and applies the result to the page and, if it is the active page, to the screen.
     */
    private fun startJoinPage(
        streamId: String,
        activateOnSuccess: Boolean,
        leaveCurrent: Boolean,
        silent: Boolean = false
    ) {
        val page = pageStates[streamId] ?: return
        // A page already Joining is left alone. Failure paths set Failed or Idle before retrying
        // so the retry gets past this check.
        if (page.joinState == LivePagerJoinState.Joining) return
        // Only one join job is kept per stream id. A newer join cancels the older one so a stale
        // response cannot overwrite the page.
        pageJoinJobs[streamId]?.cancel()
        page.joinState = LivePagerJoinState.Joining
        page.errorMessage = null
        val activePageStreamId = pagerStreams.getOrNull(activePageIndex)?.streamId
        // Screen-level flags follow only the active pager page, and only when this join is meant
        // to activate it. Prefetch joins touch page state only.
        if (streamId == activePageStreamId && activateOnSuccess) {
            isJoining = true
            isWatching = false
            errorMessage = null
            playingStreamId = null
        }

        pageJoinJobs[streamId] = viewModelScope.launch {
            try {
                // Leave and join calls are serialized so backend session changes for different
                // pages never interleave.
                joinMutex.withLock {
                    if (leaveCurrent && !isPagerMode) {
                        leaveBackendSessionIfNeeded(exceptStreamId = streamId)
                    }
                    // Checked again after each suspension so a superseded or cancelled job writes
                    // nothing.
                    if (!isActive) return@withLock

                    NetworkLogs(
                        "LiveViewer",
                        "pager live/join streamId=$streamId leave=$leaveCurrent silent=$silent"
                    )
                    // Any non-Success ApiResult becomes null and is handled as a failed join.
                    val response = (apiService.joinLiveStream(
                        streamId
                    ) as? ApiResult.Success<LiveJoinResponse>)?.data


                    if (!isActive) return@withLock

                    if (response == null) {
                        page.joinState = LivePagerJoinState.Failed
                        page.errorMessage = "live/join returned null"
                        val stillActive = streamId == pagerStreams.getOrNull(activePageIndex)?.streamId
                        if (stillActive) {
                            errorMessage = null
                            isJoining = false
                            isWatching = false
                            if (!leaveCurrent) {
                                // The silent retry launches a new job that waits on joinMutex
                                // until this block returns.
                                startJoinPage(streamId, activateOnSuccess = true, leaveCurrent = false, silent = true)
                            }
                        }
                        return@withLock
                    }

                    // A rejected join goes back to Idle with credentials and sessionId cleared, so
                    // the next attempt starts from scratch.
                    if (!checkForSuccess(response.status)) {
                        page.joinState = LivePagerJoinState.Idle
                        page.errorMessage = handleNull(response.message)
                        page.paymentConfirmed = false
                        page.credentials = null
                        page.sessionId = ""
                        val stillActive = streamId == pagerStreams.getOrNull(activePageIndex)?.streamId
                        if (stillActive) {
                            errorMessage = null
                            isJoining = false
                            isWatching = false
                            agoraCredentials = null
                            val msg = handleNull(response.message)
                            // A token shortfall shows the message and defers the retry until a
                            // top-up. Other rejections retry at once unless this join was leaving
                            // the current session.
                            if (isInsufficientTokensMessage(msg)) {
                                // Đừng gọi live/join ngay — đợi user nạp xong.
                                pendingRetryAfterTopUpStreamId = streamId
                                commonLoading.alertMessage = msg
                            } else if (!leaveCurrent) {
                                startJoinPage(streamId, activateOnSuccess = true, leaveCurrent = false, silent = true)
                            } else {
                                commonLoading.alertMessage = msg
                            }
                        }
                        return@withLock
                    }

                    val appId = response.resolvedAppId()
                    val token = response.resolvedToken()
                    val channel = response.resolvedChannel()
                    val uid = response.resolvedUid()

                    // appId, token and channel must be non-blank to build credentials; uid is
                    // passed through unchecked.
                    if (appId.isNullOrBlank() || token.isNullOrBlank() || channel.isNullOrBlank()) {
                        page.joinState = LivePagerJoinState.Failed
                        page.errorMessage = "Invalid Agora credentials"
                        val stillActive = streamId == pagerStreams.getOrNull(activePageIndex)?.streamId
                        if (stillActive) {
                            errorMessage = null
                            isJoining = false
                            isWatching = false
                            if (!leaveCurrent) {
                                startJoinPage(streamId, activateOnSuccess = true, leaveCurrent = false, silent = true)
                            }
                        }
                        return@withLock
                    }

                    page.sessionId = response.resolvedSessionId()
                    page.credentials = AgoraCallCredentials(
                        appId = appId,
                        token = token,
                        channel = channel,
                        uid = uid
                    )
                    page.joinState = LivePagerJoinState.Ready
                    page.errorMessage = null
                    observePagerStreamMeta(page)

                    // The active page is read again here because the user may have swiped while
                    // the request was in flight.
                    val stillActive = streamId == pagerStreams.getOrNull(activePageIndex)?.streamId
                    // A prefetched page keeps its credentials ready but leaves the screen
                    // untouched until it becomes active.
                    if (!activateOnSuccess && !stillActive) {
                        NetworkLogs("LiveViewer", "prefetch join ready streamId=$streamId (not active yet)")
                        return@withLock
                    }
                    // Chỉ gán stream active của backend ở lần join đầu tiên.
                    if (backendActiveStreamId.isNullOrBlank()) {
                        backendActiveStreamId = streamId
                    }
                    applyActivateUi(page)
                }
            } catch (_: CancellationException) {
                // Job bị huỷ — bỏ qua
            } catch (e: Exception) {
                e.printStackTrace()
                page.joinState = LivePagerJoinState.Failed
                page.errorMessage = handleNull(e.message)
                val stillActive = streamId == pagerStreams.getOrNull(activePageIndex)?.streamId
                if (stillActive) {
                    errorMessage = null
                    isJoining = false
                    isWatching = false
                    if (!leaveCurrent) {
                        startJoinPage(streamId, activateOnSuccess = true, leaveCurrent = false, silent = true)
                    }
                }
            }
        }
    }

}
