package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import com.torsatro.app.shared.chat.LiveVideoParticipant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class WatchLiveStreamingVm(
    val apiService: ApiService,
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val liveStreamMetaRepository: LiveStreamMetaRepository,
    private val entryEffectSupport: LiveStreamEntryEffectSupport,
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    private val coHostStreamIds = mutableSetOf<String>()

    private var metaJob: Job? = null
    private var backendActiveStreamId: String? = null
    private var followStatusJob: Job? = null
    private var hasHandledEnded = false

    private var pendingEndedStreamId: String? = null
    private var pendingEndedNextStreamId: String? = null
    private var pendingEndedShouldExit = false

    private var listParticipants: List<LiveVideoParticipant> = emptyList()

    private var pagerRegionId: String? = null

    /**
     * With no replay, an event emitted while nothing is collecting is lost. The single extra slot
     * lets tryEmit succeed without suspending.
     */
    private val _scrollToPage = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    private val _streamEnded = MutableSharedFlow<Unit>(extraBufferCapacity = 1)


    fun refreshHostFollowStatus(userId: String) {
        val uid = userId.trim()
        if (uid.isBlank()) return
        // Cancel the previous lookup so that a slower response for an earlier host cannot
        // overwrite the status of a later one.
        followStatusJob?.cancel()
        followStatusJob = viewModelScope.launch {
            try {
                // A failed call or a null payload ends the lookup silently, and the current follow
                // flags stay as they are.
                val response = when (val result = apiService.getUserProfileView(uid)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                if (!response.status.checkForSuccess()) return@launch
                // Only the string "1" counts as following. A missing user or any other value gives
                // false.
                val following = (response.oData?.user?.isFollowing == "1")
                // Apply globally (main live) and per-page (pager feed).
                if (hostId == uid) {
                    isFollowing = following
                }
                pageStates.values
                    .filter { it.hostId == uid }
                    .forEach { it.isFollowing = following }
                NetworkLogs("LiveViewer", "follow status hostId=$uid isFollowing=$following")
            } catch (e: CancellationException) {
                // Rethrow cancellation so that a job cancelled by a newer refresh stops here and
                // is not logged as a failure.
                throw e
            } catch (e: Exception) {
                NetworkLogs("LiveViewer", "follow status failed: ${e.message}")
            }
        }
    }

    fun applyJoinedCredentials(
        name: String,
        credentials: AgoraCallCredentials,
        hostUserId: String = "",
        hostImageUrl: String = "",
        age: String = "",
        viewers: String = "",
        session: String = "",
        streamId: String = "",
        startedAtGmt: String? = null,
    ) {
        applyHostProfile(name, hostUserId, hostImageUrl, age, viewers, session)
        // This must run after applyHostProfile, which sets hostId. A blank hostId makes the
        // refresh return at once.
        refreshHostFollowStatus(hostId)
        if (streamId.isNotBlank()) {
            activeStreamId = streamId
        }
        agoraCredentials = credentials
        isWatching = true
        sharedPreferenceManager.isLiveActive = true
        isJoining = false
        errorMessage = null
        NetworkLogs(
            "LiveViewer",
            "applyJoinedCredentials channel=${credentials.channel} uid=${credentials.uid} hostId=$hostId sessionId=$sessionId",
        )
        // If streamId was blank, activeStreamId keeps its earlier value, and that stream is
        // observed again.
        if (activeStreamId.isNotBlank()) {
            observeStreamMeta(activeStreamId)
            entryEffectSupport.start(activeStreamId)
            startWatchElapsedTicker(activeStreamId, startedAtGmt)
        }
    }

    /**
     * Restores the co-host publishing state for [streamId] after the app process was killed.
     */
    fun resumeAsCoHostAfterAppKill(streamId: String) {
        if (streamId.isBlank()) return
        coHostStreamIds.add(streamId)
        isCoHostRequestPending = false
        isOnCamera = true
        isLocalVideoEnabled = true
        isLocalMicMuted = false
        isHostMuted = false
        // Bump the nonce so observers see a resume even when every flag above already held these
        // values.
        coHostPublishResumeNonce = coHostPublishResumeNonce + 1
        val myId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (myId.isNotBlank()) {
            liveStreamMetaRepository.setCoHostVideoEnabled(streamId, myId, true)
        }
        NetworkLogs("LiveViewer", "resumeAsCoHostAfterAppKill streamId=$streamId nonce=$coHostPublishResumeNonce")
    }

    fun restoreFromCoHostMinimize(
        credentials: AgoraCallCredentials,
        streamId: String,
        session: String,
        hostName: String,
        hostUserId: String,
        hostImageUrl: String,
        age: String,
        viewers: String,
        isMicMuted: Boolean,
        isLocalVideoEnabled: Boolean,
        startedAtGmt: String? = null,
    ) {
        applyJoinedCredentials(
            name = hostName,
            credentials = credentials,
            hostUserId = hostUserId,
            hostImageUrl = hostImageUrl,
            age = age,
            viewers = viewers,
            session = session,
            streamId = streamId,
            startedAtGmt = startedAtGmt,
        )
        // These are set after applyJoinedCredentials so that the co-host camera and mic state wins
        // over what the join applied.
        isOnCamera = true
        isCoHostRequestPending = false
        isLocalMicMuted = isMicMuted
        this.isLocalVideoEnabled = isLocalVideoEnabled
        if (isLocalVideoEnabled) {
            updateLocalVideoEnabled(true)
        }
        if (streamId.isNotBlank()) {
            playingStreamId = streamId
        }
        NetworkLogs(
            "LiveViewer",
            "restoreFromCoHostMinimize streamId=$streamId isOnCamera=true micMuted=$isMicMuted videoOn=$isLocalVideoEnabled",
        )
    }

    /**
     * Restores the pager with the given streams after the viewer returns from minimize.
     */
    fun restorePagerFromMinimize(
        streams: List<LiveStream>,
        startIndex: Int,
        regionId: String,
    ) {
        if (streams.isEmpty()) return
        isPagerMode = true
        // Region "1" is used when no region is given.
        pagerRegionId = regionId.takeIf { it.isNotBlank() } ?: "1"
        pagerStreams = streams
        // This is safe because streams is non-empty here. For example, startIndex 7 with 3 streams
        // gives index 2, and -1 gives 0.
        val index = startIndex.coerceIn(0, streams.lastIndex)
        activePageIndex = index
        // Streams with a null or blank id get no page state but stay in pagerStreams. With
        // duplicate ids, the last stream wins.
        val pages = streams.mapNotNull { stream ->
            val id = stream.streamId?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            id to LivePagerPageState(stream = stream)
        }.toMap()
        pageStates = pages

        // An already active stream takes precedence over the stream at the restored index.
        val focusId = activeStreamId.ifBlank {
            streams.getOrNull(index)?.streamId.orEmpty()
        }
        if (focusId.isNotBlank()) {
            backendActiveStreamId = focusId
            coHostStreamIds.add(focusId)
        }

        // Apply per-stream Agora credentials/profile snapshot into the focused pager page.
        val snapshotPage = pageStates[focusId]
        if (snapshotPage != null) {
            snapshotPage.credentials = agoraCredentials
            snapshotPage.sessionId = sessionId
            if (hostName.isNotBlank()) snapshotPage.hostName = hostName
            if (hostId.isNotBlank()) snapshotPage.hostId = hostId
            if (hostImage.isNotBlank()) snapshotPage.hostImage = hostImage
            if (hostAge.isNotBlank()) snapshotPage.hostAge = hostAge
            if (viewerCount.isNotBlank()) snapshotPage.viewerCount = viewerCount
            snapshotPage.joinState = LivePagerJoinState.Active
            snapshotPage.isPaymentConfirmed = true
            applyPagerPageUi(snapshotPage)
            // Stop the single-stream meta observer before starting the pager one, so that only one
            // collector handles end events.
            metaJob?.cancel()
            metaJob = null
            observePagerStreamMeta(snapshotPage)
        }

        startLiveStreamsFeedObservation()
        prefetchAdjacent(index)
        NetworkLogs("LiveViewer", "pager restored from minimize size=${streams.size} index=$index id=$focusId")
    }

    /** Seeds the video participants captured before the viewer minimized. */
    fun seedVideoParticipantsFromMinimize(participants: List<LiveVideoParticipant>) {
        if (participants.isEmpty()) return
        listParticipants = participants
        rebuildVideoParticipants()
        NetworkLogs("LiveViewer", "seeded ${participants.size} video participants from minimize")
    }

    fun observeStreamMeta(streamId: String) {
        activeStreamId = streamId
        hasHandledEnded = false
        metaJob?.cancel()
        observeCoHostRequests(streamId)
        entryEffectSupport.start(streamId)
        val hint = pagerStreams.find { it.streamId == streamId }
        observeLiveBattleForStream(streamId, hint)
        metaJob = viewModelScope.launch {
            liveStreamMetaRepository.observeStream(streamId)
                .catch { e ->
                    NetworkLogs("LiveViewer", "meta stream error: ${e.message}")
                }
                .collect { meta ->
                    if (activeStreamId != streamId) return@collect
                    // Status "1" is handled once per observed stream. observeStreamMeta resets
                    // hasHandledEnded for each new stream id.
                    if (meta.status == "1" && !hasHandledEnded) {
                        hasHandledEnded = true
                        // Cancelling from inside collect stops any further meta events for this
                        // stream.
                        metaJob?.cancel()
                        metaJob = null
                        val nextStreamId = meta.outputValues?.activeStreamId
                        pendingEndedStreamId = streamId
                        pendingEndedNextStreamId = nextStreamId
                        // In pager mode this is always true, and outside pager mode it holds when
                        // no next stream is given.
                        pendingEndedShouldExit = isPagerMode || nextStreamId.isNullOrBlank()
                        showStreamEndedDialog = true
                    }
                }
        }
    }

    /** Called when the stream-ended dialog is dismissed. */
    fun onStreamEndedDialogDismissed() {
        // The guard makes repeated dismissals a no-op. The pending values are cleared before
        // acting so they cannot be reused.
        if (!showStreamEndedDialog) return
        showStreamEndedDialog = false
        val ended = pendingEndedStreamId
        val next = pendingEndedNextStreamId
        val shouldExit = pendingEndedShouldExit
        pendingEndedStreamId = null
        pendingEndedNextStreamId = null
        pendingEndedShouldExit = false
        NetworkLogs("LiveViewer", "stream ended dialog dismissed endedId=$ended nextId=$next exit=$shouldExit")

        if (isPagerMode) {
            if (!ended.isNullOrBlank()) {
                // The ended stream is removed first, so the next stream's index is looked up in
                // the updated list.
                removeEndedStreamFromPager(ended)
            }
            if (shouldExit || next.isNullOrBlank()) {
                _streamEnded.tryEmit(Unit)
                return
            }
            val nextIndex = pagerStreams.indexOfFirst { it.streamId == next }
            if (nextIndex < 0) {
                // Next stream is not in the loaded pager list; exit.
                _streamEnded.tryEmit(Unit)
                return
            }
            // The index is updated before the scroll event and onPageSettled, so both see the new
            // page.
            activePageIndex = nextIndex
            _scrollToPage.tryEmit(nextIndex)
            onPageSettled(nextIndex)
            return
        }

        _streamEnded.tryEmit(Unit)
    }

}
