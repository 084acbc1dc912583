package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import com.torsatro.app.shared.chat.LiveVideoParticipant
import kotlin.time.Clock
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WatchLiveStreamingVm(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val liveStreamMetaRepository: LiveStreamMetaRepository,
    private val entryEffectSupport: LiveStreamEntryEffectSupport,
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {

    /**
     * Streams already handled as ended; emptied only in clear().
     */
    private val handledEndedStreamIds = mutableSetOf<String>()

    private var coHostRequestsJob: Job? = null
    private var metaJob: Job? = null
    private var followStatusJob: Job? = null
    private var pendingEndedStreamId: String? = null
    private var pendingEndedNextStreamId: String? = null
    private var pendingEndedShouldExit: Boolean = false
    private var pagerListRefreshJob: Job? = null
    private var liveStreamsFeedJob: Job? = null
    private var liveElapsedJob: Job? = null
    private var liveStartedAtMs: Long = 0L
    private var liveElapsedStreamId: String = ""
    private var liveBattleJob: Job? = null
    private var observedLiveBattleStreamId: String = ""
    private var finishedLivePkBattleId: String = ""

    private var backendActiveStreamId: String? = null
    internal var hasCoHostSnapshot: Boolean = false
    internal var hasHandledEnded: Boolean = false
    private var homeAgoraCredentials: AgoraCallCredentials? = null
    private var isLeaving: Boolean = false
    private var pendingRetryAfterTopUpStreamId: String? = null
    private var livePkSeatScores: Map<String, String> = emptyMap()
    private var observedCoHostStreamId: String = ""
    internal var listParticipants: List<LiveVideoParticipant> = emptyList()
    internal var acceptedParticipants: List<LiveVideoParticipant> = emptyList()
    private val coHostStreamIds = mutableSetOf<String>()
    private val pageJoinJobs = mutableMapOf<String, Job>()
    private val pageMetaJobs = mutableMapOf<String, Job>()
    private var pagerRegionId: String = "1"
    private val _scrollToPage = MutableSharedFlow<Int>()

    private fun applyPagerPageUi(page: LivePagerPageState, refreshFollow: Boolean) {
        setActiveStreamId(page.streamId)
        setSessionId(page.sessionId)
        applyHostProfile(
            page.hostName,
            page.hostId,
            page.hostImage,
            page.hostAge,
            page.viewerCount,
            page.sessionId,
        )
        setFollowing(page.isFollowing)
        if (refreshFollow) {
            // A page without a host id falls back to the current host id.
            refreshHostFollowStatus(page.hostId.ifBlank { getHostId() })
        }
        observeCoHostRequests(page.streamId)
        entryEffectSupport.start(page.streamId)
        startWatchElapsedTicker(page.streamId, page.stream.startedAt)
        observeLiveBattleForStream(page.streamId, page.stream)
    }

    private fun startWatchElapsedTicker(streamId: String, startedAtGmt: String?) {
        val startedMs = parseLiveStartedAtGmtEpochMs(startedAtGmt)
        // A missing or unparseable start time yields zero or less and stops the timer rather than
        // counting from the epoch.
        if (startedMs <= 0L) {
            NetworkLogs("LiveViewer", "timer skip — no started_at streamId=$streamId")
            stopWatchElapsedTicker()
            return
        }
        // Repeated page applies for the same stream and start time keep the running ticker instead
        // of restarting it.
        if (liveElapsedStreamId == streamId && liveElapsedJob?.isActive == true && liveStartedAtMs == startedMs) {
            return
        }
        liveElapsedJob?.cancel()
        liveElapsedStreamId = streamId
        liveStartedAtMs = startedMs
        // Set at once so the UI does not show a stale value until the first tick; a start time in
        // the future clamps to 0. Example: started 90,500 ms ago shows 90.
        setLiveElapsedSeconds(
            ((Clock.System.now().toEpochMilliseconds() - liveStartedAtMs) / 1000L).toInt().coerceAtLeast(0),
        )
        liveElapsedJob = viewModelScope.launch {
            while (isActive) {
                setLiveElapsedSeconds(
                    ((Clock.System.now().toEpochMilliseconds() - liveStartedAtMs) / 1000L)
                        .toInt()
                        .coerceAtLeast(0),
                )
                delay(1000)
            }
        }
        NetworkLogs(
            "LiveViewer",
            "timer start streamId=$streamId startedAt=$startedAtGmt elapsed=${getLiveElapsedSeconds()}s",
        )
    }

    private fun stopWatchElapsedTicker() {
        liveElapsedJob?.cancel()
        liveElapsedJob = null
        liveStartedAtMs = 0L
        liveElapsedStreamId = ""
        setLiveElapsedSeconds(0)
    }

    private fun observePagerStreamMeta(page: LivePagerPageState) {
        val streamId = page.streamId
        if (streamId.isBlank()) return
        // Keeps one meta collector per stream; a second call replaces the first instead of
        // doubling updates.
        pageMetaJobs[streamId]?.cancel()
        pageMetaJobs[streamId] = viewModelScope.launch {
            liveStreamMetaRepository.observeStream(streamId)
                .catch { error ->
                    NetworkLogs(
                        "LiveViewer",
                        "pager meta ws error streamId=$streamId err=${error.message}",
                    )
                }
                .collect { meta ->
                    val currentPage = getPageStates()[streamId] ?: page
                    setPageStates(
                        getPageStates() + (
                            streamId to currentPage.copy(
                                viewerCount = meta.viewerCount,
                                likeCount = meta.likeCount,
                            )
                            ),
                    )
                    if (streamId == getActiveStreamId()) {
                        setViewerCount(meta.viewerCount)
                        setLikeCount(meta.likeCount)
                    }
                    val shouldEnd =
                        meta.isEnded == true || meta.streamStatus?.equals("completed", ignoreCase = true) == true
                    if (shouldEnd) {
                        NetworkLogs(
                            "LiveViewer",
                            "pager stream ended streamId=$streamId active=${isActiveForCamera(streamId)}",
                        )
                        handlePagerStreamEnded(streamId)
                    } else if (isActiveForCamera(streamId)) {
                        // Battle state is followed only for the stream that is active for the
                        // camera.
                        observeLiveBattleForStream(streamId, meta.stream)
                    }
                }
        }
    }

    internal fun handlePagerStreamEnded(streamId: String) {
        val endedIndex = getPagerStreams().indexOfFirst { it.streamId == streamId }
        // An ended stream that is no longer in the pager is ignored.
        if (endedIndex < 0) return
        // Meta updates can report the same ended stream more than once; add() returns false after
        // the first, so each stream is handled and its dialog shown only once until clear().
        if (!handledEndedStreamIds.add(streamId)) return
        NetworkLogs("LiveViewer", "pager stream ended streamId=$streamId")
        pageMetaJobs[streamId]?.cancel()
        pageMetaJobs.remove(streamId)
        val currentStreamId = getPagerStreams().getOrNull(getActivePageIndex())?.streamId
        val isActiveStreamEnded = streamId == currentStreamId
        // An ended stream on a page other than the active one is dropped silently; the active one
        // keeps its page until the dialog is answered.
        if (!isActiveStreamEnded) {
            removeEndedStreamFromPager(streamId)
            return
        }

        // Prefer the following page, otherwise fall back to the previous one.
        val nextStreamId = when {
            // Example: for streams [a, b, c], ending b gives c, ending c gives b, and a
            // single-stream list gives null, which makes the dialog exit.
            endedIndex < getPagerStreams().lastIndex -> getPagerStreams()[endedIndex + 1].streamId
            endedIndex > 0 -> getPagerStreams()[endedIndex - 1].streamId
            else -> null
        }?.takeIf { it.isNotBlank() }

        if (backendActiveStreamId == streamId) {
            backendActiveStreamId = null
        }
        // Playback state is reset only if the ended stream is the one actually selected, which can
        // differ from the page index.
        if (getActiveStreamId() == streamId) {
            setAgoraCredentials(null)
            setPlayingStreamId(null)
            setWatching(false)
            setJoining(false)
        }

        presentStreamEndedDialog(
            endedStreamId = streamId,
            nextStreamId = nextStreamId,
            shouldExit = nextStreamId == null,
        )
    }

    internal fun presentStreamEndedDialog(
        endedStreamId: String,
        nextStreamId: String?,
        shouldExit: Boolean,
    ) {
        // The choice is kept here until the dialog is answered, because the pager may change
        // before then.
        pendingEndedStreamId = endedStreamId
        pendingEndedNextStreamId = nextStreamId
        pendingEndedShouldExit = shouldExit
        setShowStreamEndedDialog(true)
    }

    private fun removeEndedStreamFromPager(streamId: String) {
        if (getPagerStreams().none { it.streamId == streamId }) return
        // Captured before removal because removing a stream shifts later indices.
        val activeBeforeRemove = getPagerStreams().getOrNull(getActivePageIndex())?.streamId
        val removingActive = activeBeforeRemove == streamId
        val stayOnStreamId = activeBeforeRemove?.takeIf { it.isNotBlank() && it != streamId }

        pageJoinJobs[streamId]?.cancel()
        pageJoinJobs.remove(streamId)
        pageMetaJobs[streamId]?.cancel()
        pageMetaJobs.remove(streamId)

        setPagerStreams(getPagerStreams().filterNot { it.streamId == streamId })
        setPageStates(getPageStates() - streamId)
        if (backendActiveStreamId == streamId) {
            backendActiveStreamId = null
        }

        // Example: streams [a, b, c] with c active; removing a keeps c selected at its new index
        // 1. When the active page itself is removed, the old index is clamped to the shorter list.
        val newIndex = when {
            getPagerStreams().isEmpty() -> 0
            stayOnStreamId != null -> getPagerStreams().indexOfFirst { it.streamId == stayOnStreamId }
                .coerceIn(0, getPagerStreams().lastIndex)
            else -> getActivePageIndex().coerceIn(0, (getPagerStreams().lastIndex).coerceAtLeast(0))
        }
        setActivePageIndex(newIndex)
        // No scroll is requested when the active page was removed; the ended-stream dialog covers
        // that case.
        if (!removingActive) {
            _scrollToPage.tryEmit(newIndex)
        }
        NetworkLogs(
            "LiveViewer",
            "removed ended streamId=$streamId remaining=${getPagerStreams().size} activePage=${getActivePageIndex()}",
        )
    }


    fun clear() {
        // Camera leave runs while the camera and stream state are still intact; that state is
        // reset further down.
        if (isOnCamera()) leaveCamera()
        stopLivePkBattleSession(false)
        liveBattleJob?.cancel()
        liveBattleJob = null
        observedLiveBattleStreamId = ""
        homeAgoraCredentials = null
        finishedLivePkBattleId = ""
        metaJob?.cancel()
        metaJob = null
        coHostRequestsJob?.cancel()
        coHostRequestsJob = null
        observedCoHostStreamId = ""
        entryEffectSupport.stop()
        listParticipants = emptyList()
        acceptedParticipants = emptyList()
        hasCoHostSnapshot = false
        setVideoRosterReady(false)
        followStatusJob?.cancel()
        followStatusJob = null
        pageMetaJobs.values.forEach { it.cancel() }
        pageMetaJobs.clear()
        pageJoinJobs.values.forEach { it.cancel() }
        pageJoinJobs.clear()
        liveStreamsFeedJob?.cancel()
        liveStreamsFeedJob = null
        pagerListRefreshJob?.cancel()
        pagerListRefreshJob = null
        stopWatchElapsedTicker()
        handledEndedStreamIds.clear()
        setShowStreamEndedDialog(false)
        pendingEndedStreamId = null
        pendingEndedNextStreamId = null
        pendingEndedShouldExit = false
        setAgoraCredentials(null)
        setWatching(false)
        sharedPreferenceManager.setLiveActive(false)
        setJoining(false)
        setHostId("")
        setHostImage("")
        setHostAge("")
        setViewerCount("")
        setFollowing(false)
        setSessionId("")
        setActiveStreamId("")
        hasHandledEnded = false
        isLeaving = false
        setPagerMode(false)
        pagerRegionId = "1"
        setPagerStreams(emptyList())
        setActivePageIndex(0)
        setPageStates(emptyMap())
        backendActiveStreamId = null
        setAgoraSwitchNonce(0)
        setCoHostPublishResumeNonce(0)
        coHostStreamIds.clear()
        setErrorMessage(null)
        setPaymentAlertStreamId(null)
        pendingRetryAfterTopUpStreamId = null
        setPlayingStreamId(null)
        setVideoParticipants(emptyList())
        setOnCamera(false)
        setCoHostRequestPending(false)
        setHostVideoEnabled(true)
        setHostGiftCount(0)
        setLocalVideoEnabled(true)
        setHostMuted(false)
        setLocalMicMuted(false)
        setShowHostMutedAlert(false)
        setPendingCoHostRequest(null)
    }

    interface ScreenInterface : ShareViewModelInterface

    fun livePkSeatScore(userId: String?): String {
        // The id is trimmed; a null, blank or unknown id, or a blank stored score, shows "0".
        val key = userId?.trim().orEmpty()
        if (key.isBlank()) return "0"
        return livePkSeatScores[key]?.takeIf { it.isNotBlank() } ?: "0"
    }

    fun livePkTimerDisplayText(): String {
        // While the end screen or intermission shows, the intermission countdown is shown instead
        // of the battle time. Example: 125 seconds gives "PK  02:05".
        val totalSeconds = if (getLivePkEndUiVisible() || getLivePkIntermissionActive()) {
            getLivePkIntermissionSeconds()
        } else {
            getLivePkRemainingSeconds()
        }
        val mins = totalSeconds / 60
        val secs = totalSeconds % 60
        return "PK  ${mins.toString().padStart(2, '0')}:${secs.toString().padStart(2, '0')}"
    }

    fun livePkScoreBarRedFraction(): Float {
        // A score that is not numeric counts as 0.
        val left = getLivePkLeftScore().toFloatOrNull() ?: 0f
        val right = getLivePkRightScore().toFloatOrNull() ?: 0f
        val total = left + right
        // With no points or a tie the bar is split evenly; otherwise the left share is clamped to
        // 0.18..0.82, so a side is never fully hidden. Example: 90 against 10 gives 0.9, shown as
        // 0.82.
        if (total <= 0f || left == right) return 0.5f
        return (left / total).coerceIn(0.18f, 0.82f)
    }
}
