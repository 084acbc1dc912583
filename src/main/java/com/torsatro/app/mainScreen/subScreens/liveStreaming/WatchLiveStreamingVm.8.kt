package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Viewer model for a swipeable pager of live streams, with per-stream page state keyed by stream
 * id.
 */
class WatchLiveStreamingVm : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {

    private var backendActiveStreamId: String? = null
    private var pendingRetryAfterTopUpStreamId: String? = null
    /**
     * Ids in this set are never re-appended to the pager when the stream list refreshes.
     */
    private val handledEndedStreamIds = mutableSetOf<String>()
    private val _showPaymentAlert = MutableSharedFlow<String>()

    interface ScreenInterface : ShareViewModelInterface

    private fun applyStreamListToPager(apiStreams: List<LiveStream>) {
        // Does nothing outside pager mode. Rows with a null or blank id are dropped, and if an id
        // repeats, the last row wins.
        if (!isPagerMode) return
        val fresh = apiStreams.mapNotNull { s ->
            s.streamId?.takeIf { it.isNotBlank() }?.let { id -> id to s }
        }.toMap()
        // An empty or all-blank response keeps the current pager instead of clearing it.
        if (fresh.isEmpty()) {
            NetworkLogs("LiveViewer", "pager stream/list empty — keep current pager")
            return
        }
        // Fresh API values win, blank or missing ones keep what the page already had.
        val pager = pagerStreams.map { existing ->
            val sid = existing.streamId ?: return@map existing
            val apiRow = fresh[sid] ?: return@map existing
            val merged = existing.copy(
                thumbnailUrl = apiRow.thumbnailUrl?.takeIf { it.isNotBlank() } ?: existing.thumbnailUrl,
                viewersCount = apiRow.viewersCount?.takeIf { it.isNotBlank() } ?: existing.viewersCount,
                title = apiRow.title?.takeIf { it.isNotBlank() } ?: existing.title,
                channelName = apiRow.channelName?.takeIf { it.isNotBlank() } ?: existing.channelName,
                isPkBattle = apiRow.isPkBattle ?: existing.isPkBattle,
                pkChannelName = apiRow.pkChannelName?.takeIf { it.isNotBlank() } ?: existing.pkChannelName,
                startedAt = apiRow.startedAt?.takeIf { it.isNotBlank() } ?: existing.startedAt,
                coHostsCount = apiRow.coHostsCount ?: existing.coHostsCount,
                coHosts = apiRow.coHosts ?: existing.coHosts,
                broadcaster = apiRow.broadcaster ?: existing.broadcaster,
                tokenRequired = apiRow.tokenRequired ?: existing.tokenRequired,
                paymentNeeded = apiRow.paymentNeeded ?: existing.paymentNeeded
            )
            // The page state is updated in place, and only with non-blank values, so blanks never
            // wipe a shown image or name.
            pageStates[sid]?.let { page ->
                merged.thumbnailUrl?.takeIf { it.isNotBlank() }?.let { page.thumbnailUrl = it }
                merged.hostImage?.takeIf { it.isNotBlank() }?.let { page.hostImage = it }
                merged.hostName?.takeIf { it.isNotBlank() }?.let { page.hostName = it }
                merged.viewerCount?.takeIf { it.isNotBlank() }?.let { page.viewerCount = it }
            }
            merged
        }
        pagerStreams = pager
        // Checked against the merged list, so only streams not yet in the pager and not already
        // ended are added.
        val newAppends = fresh.values.filter { s ->
            val id = s.streamId?.takeIf { it.isNotBlank() } ?: return@filter false
            id !in handledEndedStreamIds && pagerStreams.none { it.streamId == id }
        }
        if (newAppends.isNotEmpty()) {
            var nextStates = pageStates
            newAppends.forEach { s ->
                val id = s.streamId ?: return@forEach
                // A page state that already exists is kept as it is, not rebuilt from the new row.
                if (nextStates[id] == null) {
                    nextStates = nextStates + (id to LivePagerPageState(s))
                }
            }
            pageStates = nextStates
            // New streams go at the end so existing indices, including activePageIndex, still
            // point to the same pages.
            pagerStreams = pagerStreams + newAppends
        }
        NetworkLogs("LiveViewer", "pager stream/list applied size=${pagerStreams.size} appended=${newAppends.size}")
    }


    fun pageStateAt(index: Int): LivePagerPageState? {
        val id = pagerStreams.getOrNull(index)?.streamId ?: return null
        return pageStates[id]
    }

    fun activePageState(): LivePagerPageState? = pageStateAt(activePageIndex)

    /** Drops the local co-host state when the pager moves away from the active page while on camera. */
    fun onPagerScrollToPage(index: Int) {
        // Ignored outside pager mode, for an out-of-range index, or when the target is already the
        // active page.
        if (!isPagerMode || index !in pagerStreams.indices || index == activePageIndex) return
        val fromStreamId = pagerStreams.getOrNull(activePageIndex)?.streamId.orEmpty()
        NetworkLogs("LiveViewer", "pager leaving streamId=$fromStreamId toward index=$index isOnCamera=$isOnCamera")
        if (isOnCamera) {
            clearLocalCoHostState()
        }
    }

    /** Does not join or leave; only logs the page when it has a state. */
    fun preparePage(index: Int) {
        if (!isPagerMode || index !in pagerStreams.indices) return
        val stream = pagerStreams[index]
        val streamId = stream.streamId?.takeIf { it.isNotBlank() } ?: return
        if (pageStates[streamId] == null) return
        NetworkLogs("LiveViewer", "preparePage index=$index streamId=$streamId (no join/leave)")
    }

    fun onPageSettled(index: Int) {
        if (!isPagerMode || index !in pagerStreams.indices) return
        // Read before activePageIndex is overwritten below.
        val previousStreamId = pagerStreams.getOrNull(activePageIndex)?.streamId
        val changedIndex = index != activePageIndex
        // The index moves even if the page then has no usable id or state and the method returns
        // early.
        activePageIndex = index
        val stream = pagerStreams[index]
        val streamId = stream.streamId?.takeIf { it.isNotBlank() } ?: return
        val page = pageStates[streamId] ?: return
        NetworkLogs(
            "LiveViewer",
            "pager settled index=$index streamId=$streamId state=${page.joinState} needsPayment=${page.needsPayment} confirmed=${page.paymentConfirmed}"
        )

        // Playback and co-host teardown runs only when the stream really changes, not on a repeat
        // settle on the same page.
        if (changedIndex && streamId != previousStreamId) {
            if (isOnCamera) {
                clearLocalCoHostState()
            }
            resetVideoParticipants()
            clearPlayingVideo()
            page.syncCoHostsFromLive(emptyList())
            stopLivePkBattleSession(restoreHomeChannel = false)
        }

        applyPagerPageUi(page, refreshFollow = true)

        // An unconfirmed page gets no credentials or playback. The alert is raised, and the join
        // waits for confirmPaymentAndJoin.
        if (!page.paymentConfirmed) {
            setAgoraCredentials(null)
            setPlayingStreamId(null)
            setWatching(false)
            setJoining(false)
            setErrorMessage(null)
            paymentAlertStreamId = streamId
            _showPaymentAlert.tryEmit(streamId)
            return
        }
        paymentAlertStreamId = null
        when (page.joinState) {
            LivePagerJoinState.Ready, LivePagerJoinState.Active -> switchPagerToPage(page)
            LivePagerJoinState.Joining -> {
                setJoining(true)
                setWatching(false)
            }
            LivePagerJoinState.Failed, LivePagerJoinState.Idle -> {
                // A fresh join starts only when nothing is active on the backend and the page
                // holds no credentials. Otherwise the existing session is switched to.
                if (backendActiveStreamId == null && page.credentials == null) {
                    startJoinPage(streamId = streamId, activateOnSuccess = true, leaveCurrent = false, silent = true)
                } else {
                    switchPagerToPage(page)
                }
            }
        }
        prefetchAdjacent(index)
    }

    private fun prefetchAdjacent(settledIndex: Int) {
        // preparePage ignores out-of-range indices, so the first and last pages need no checks
        // here.
        preparePage(settledIndex - 1)
        preparePage(settledIndex + 1)
    }

    fun confirmPaymentAndJoin(streamId: String) {
        val page = pageStates[streamId] ?: return
        // The flag is set for any page. Only the active page joins now, and others join when they
        // settle.
        page.paymentConfirmed = true
        paymentAlertStreamId = null
        pendingRetryAfterTopUpStreamId = null
        NetworkLogs("LiveViewer", "payment confirmed — joining streamId=$streamId")
        val activeStream = pagerStreams.getOrNull(activePageIndex)
        if (streamId == activeStream?.streamId) {
            startJoinPage(
                streamId = streamId,
                activateOnSuccess = true,
                leaveCurrent = false,
                silent = true
            )
        }
    }

    fun dismissPaymentAlert(streamId: String) {
        if (paymentAlertStreamId == streamId) {
            paymentAlertStreamId = null
        }
        NetworkLogs("LiveViewer", "payment alert dismissed streamId=$streamId")
    }

    fun onBalanceSheetClosedAfterTopUp() {
        val streamId = pendingRetryAfterTopUpStreamId ?: return
        val page = pageStates[streamId] ?: return
        val activeId = pagerStreams.getOrNull(activePageIndex)?.streamId
        // If the user has moved to another page, the pending retry is dropped instead of showing
        // the alert there.
        if (streamId != activeId) {
            pendingRetryAfterTopUpStreamId = null
            return
        }
        // Resetting to unconfirmed and Idle makes the user confirm again before rejoining.
        page.paymentConfirmed = false
        page.joinState = LivePagerJoinState.Idle
        paymentAlertStreamId = streamId
        NetworkLogs("LiveViewer", "re-open StreamingAlertDialog after top-up streamId=$streamId")
        _showPaymentAlert.tryEmit(streamId)
    }


    private fun isInsufficientTokensMessage(message: String): Boolean {
        return message.contains("insufficient", ignoreCase = true) &&
            message.contains("token", ignoreCase = true)
    }

}
