/*
 * Drives the host side of a live stream, from the pre-live countdown to teardown. When the
 * countdown finishes it calls the start API, keeps the returned Agora credentials as the home
 * channel and saves a recovery snapshot, and starts one repository observer each for video guests,
 * co-host requests, PK invites and the live battle. Those observers write back through the
 * internal setters, and the UI reads everything as Compose state. A PK battle runs a cycle:
 * session start, detail load (teams, shared channel, timer), countdown, end sequence with
 * scorecard and a 20-second intermission, then stop, which switches back to the home channel.
 * clearCredentials undoes everything that startLiveStream or restoreCredentials set up.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.models.live.StreamSummaryResponse
import com.torsatro.app.models.live.TopSupportersListResponse
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.CoHostRequest
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import com.torsatro.app.shared.chat.LiveVideoParticipant
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import com.torsatro.app.common.EntryEffectData
import com.torsatro.app.common.bottomSheets.pkRoomSheet.PkInviteRoom
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.models.live.CoHostRequestApiItem
import com.torsatro.app.models.live.LiveBattleDetailsResponse
import com.torsatro.app.models.live.StreamCoHost
import com.torsatro.app.network.ApiResult
import com.torsatro.app.shared.chat.FirebaseChatConstants
import com.torsatro.app.shared.chat.LiveBattleFirebase
import com.torsatro.app.shared.chat.LivePkInviteFirebase
import com.torsatro.app.shared.chat.LiveVideoTile
import com.torsatro.app.shared.chat.mergeLiveGuests
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive

/**
 * Keeps host state as Compose snapshot state or StateFlows, so the UI recomposes on writes made
 * from viewModelScope coroutines. Observer jobs are held in nullable Job fields, and each starter
 * cancels the previous job before launching, so there is at most one collector per kind.
 */
@OptIn(ExperimentalTime::class)
class StartLiveStreamingVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    val commonLoading: CommonLoading,
    val apiService: ApiService,
    internal val liveStreamMetaRepository: LiveStreamMetaRepository,
) : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {

    /**
     * Maps an Agora uid to a mute flag chosen on this device. A snapshot map is used so that
     * Compose readers recompose when single entries change.
     */
    private val _mutedRemoteUsers = mutableStateMapOf<Int, Boolean>()
    val mutedRemoteUsers: Map<Int, Boolean> get() = _mutedRemoteUsers

    /**
     * Uids of zero or below are ignored. Participants built from battle details and the
     * pending-opponent placeholder carry agoraUid 0, so this keeps them out of the map.
     */
    fun toggleRemoteUserMute(agoraUid: Int, muted: Boolean) {
        if (agoraUid <= 0) return
        _mutedRemoteUsers[agoraUid] = muted
        NetworkLogs("StartLiveStreamingVm", "toggleRemoteUserMute uid=$agoraUid muted=$muted")
    }

    /**
     * A uid that was never toggled reads as not muted.
     */
    fun getRemoteUserMuteState(agoraUid: Int): Boolean =
        _mutedRemoteUsers[agoraUid] ?: false

    fun clearRemoteUserMutes() {
        _mutedRemoteUsers.clear()
    }

    interface ScreenInterface : ShareViewModelInterface

    /**
     * Each job belongs to one long-running collector or timer. Cancelling and reassigning the job
     * in the same step lets a restart replace the old loop instead of running next to it.
     */
    private var videoListJob: Job? = null
    private var liveBattleJob: Job? = null
    private var searchLiveBattleJob: Job? = null
    private var coHostRequestsJob: Job? = null
    private var livePkInviteJob: Job? = null
    private var livePkCountdownJob: Job? = null
    private var livePkIntermissionJob: Job? = null
    /**
     * Gate for the PK countdown loop. Clearing it makes the running loop exit after its current
     * one-second delay without firing the end sequence.
     */
    private var livePkCountdownArmed: Boolean = false
    /**
     * Signature of the invite the user last answered. Later emissions of the same invite keep it
     * pending but do not reopen the dialog.
     */
    private var dismissedLivePkInviteSignature: String? = null
    /**
     * Set once a battle's end sequence completes, so matched battle rows with this id that arrive
     * afterwards do not start a new session.
     */
    private var finishedLivePkBattleId: String? = null
    /**
     * Credentials of the host's own channel. They are kept while agoraCredentials points at a
     * shared PK channel, so stopLivePkBattleSession can switch back.
     */
    private var homeAgoraCredentials: AgoraCallCredentials? = null
    /**
     * Stream id that was current when a PK session first started. It is filled only while blank
     * and cleared in clearCredentials.
     */
    private var homeLiveChatStreamId: String? = null
    /** Loads entry effects and publishes them to [entryEffectData]. */
    private val entryEffectSupport = LiveStreamEntryEffectSupport(viewModelScope, liveStreamMetaRepository) {
        entryEffectData = it
    }
    var entryEffectData: EntryEffectData? by mutableStateOf(null)
        private set
    private var livePkScorecardJob: Job? = null
    private var livePkSeatReloadJob: Job? = null

    /**
     * Stays set even while the dialog is hidden (dismissed or self-sent invites), so it still
     * holds the invite that respondToIncomingLivePkInvite answers.
     */
    var pendingLivePkInvite by mutableStateOf<LivePkInviteFirebase?>(null)
        private set

    var showLivePkInviteDialog by mutableStateOf(false)

    /**
     * Battle id of the last matched emission that started a session. A repeat of the same key
     * while PK is active only refreshes scores and does not restart the session.
     */
    private var lastLiveBattleMatchedKey: String? = null

    /**
     * Chat thread id derived from the battle id. It is blank outside a PK session.
     */
    var livePkSharedChatId by mutableStateOf("")
        private set
    /**
     * The outcome flags are frozen in beginLivePkEndSequence. Later score updates during the
     * intermission do not change the displayed result.
     */
    var livePkOutcomeIsDraw by mutableStateOf(false)
        private set
    var livePkOutcomeIWon by mutableStateOf(false)
        private set
    var livePkOutcomeLeftWon by mutableStateOf(false)
        private set

    /**
     * Last battle detail payload. The scorecard prefers its scores, members and MVPs over the live
     * values.
     */
    var liveBattleDetails by mutableStateOf<LiveBattleDetailsResponse.Battle?>(null)
        private set

    var showLivePkScorecard by mutableStateOf(false)
        private set
    var livePkScorecard by mutableStateOf<LivePkScorecardUi?>(null)
        private set


    /**
     * Incremented on every stopLivePkBattleSession. UI keyed on it can notice that PK ended even
     * when no other value changed.
     */
    var livePkPreviewRestoreNonce by mutableStateOf(0)
        private set

    /**
     * Written by the stream summary and top supporter loaders, which are launched from
     * streamSummary and streamTopSupporters.
     */
    internal val _streamSummaryResponse = MutableStateFlow<StreamSummaryResponse?>(null)
    val streamSummaryResponse: StateFlow<StreamSummaryResponse?> = _streamSummaryResponse

    internal val _topSupportersListResponse = MutableStateFlow<TopSupportersListResponse?>(null)
    val topSupportersListResponse: StateFlow<TopSupportersListResponse?> = _topSupportersListResponse

    fun onBroadcastPkSeatRefreshDebounced(pkEndedHintFromBroadcast: Boolean) {
        if (pkEndedHintFromBroadcast) return

    }




    /**
     * Separate loading state for co-host and viewer-sheet actions. It lets those calls report
     * progress without going through the shared commonLoading state.
     */
    var apiCallCustome: UiState<Any?> by mutableStateOf(UiState.Empty)

    /** Countdown shown before going live, starting at 3. */
    var countdownValue: Int by mutableStateOf(3)
        private set

    /** True while the countdown is showing */
    var isCountingDown: Boolean by mutableStateOf(true)
        private set

    /** True once the stream is live */
    var isLive: Boolean by mutableStateOf(false)
        private set

    /** Elapsed seconds since the stream started; updated every second. */
    var liveElapsedSeconds: Int by mutableStateOf(0)
        private set

    /** Backend stream ID */
    var streamId: Int? by mutableStateOf(null)
        private set

    /** Backend stream ID used for API calls */
    var streamIdForApi: Int? by mutableStateOf(null)
        private set

    /** Agora credentials for the stream */
    var agoraCredentials: AgoraCallCredentials? by mutableStateOf(null)
        private set

    /** Error message to show, if any */
    var errorMessage: String? by mutableStateOf(null)
        private set

    /**
     * Assigned only by rebuildVideoParticipants. It merges the guest lists, the PK teams and the
     * PK seat scores.
     */
    var videoParticipants: List<LiveVideoParticipant> by mutableStateOf(emptyList())
        private set

    var viewerCount: String by mutableStateOf("")
        internal set

    /** ─── Host self-state ──────────────────────────────────────────── */

    var hostVideoEnabled: Boolean by mutableStateOf(true)
        internal set
    var hostGiftCount: Int by mutableStateOf(0)
        internal set
    var isLocalVideoEnabled: Boolean by mutableStateOf(true)
        internal set

    var myBalance by mutableStateOf("0")

    /** ─── Co-Host ──────────────────────────────────────────────────── */

    /** Pending co-host request, or null */
    var pendingCoHostRequest: CoHostRequest? by mutableStateOf(null)

    /**
     * Sheet visibility flags are plain public state. startLivePkBattleSession closes both sheets
     * when a battle begins.
     */
    var showLiveBattlePkSheet by mutableStateOf(false)
    /** Whether the PK teammate invite sheet is shown. */
    var showLivePkTeammateInviteSheet by mutableStateOf(false)
    /**
     * Null until the first search. clearLiveBattleInviteStreamers sets it to an empty list, which
     * the UI can tell apart from "never searched".
     */
    var liveBattleInviteStreamers by mutableStateOf<List<PkInviteRoom>?>(null)
    var liveBattleInviteSearchCompleted by mutableStateOf(false)
    /**
     * The viewer and co-host counts are kept as the strings the stream detail API returns. Blank
     * means not loaded yet.
     */
    var sheetViewerCount: String by mutableStateOf("")
        private set
    /** Co-host count shown in the viewers sheet. */
    var sheetCoHostCount: String by mutableStateOf("")
        private set
    var sheetCoHosts: List<StreamCoHost> by mutableStateOf(emptyList())
        private set
    /** Co-host seat user ids muted by the host (local toggle). */
    var coHostHostMutedIds: Set<String> by mutableStateOf(emptySet())
        internal set
    /**
     * Pending co-host requests from the last successful request-list call. A failed reload keeps
     * the previous list.
     */
    var sheetRequests: List<CoHostRequestApiItem> by mutableStateOf(emptyList())
        private set
    var isViewersSheetLoading: Boolean by mutableStateOf(false)
        private set

    /**
     * liveStartedAtMs is the epoch-millisecond start used by the ticker. A value of 0 means no
     * stream timer is running.
     */
    private var liveElapsedJob: Job? = null
    private var liveStartedAtMs: Long = 0L

    /** PK initiator, acceptor and opponent participants */
    private var pkInitiatorParticipant: LiveVideoParticipant? = null
    private var pkAcceptorParticipant: LiveVideoParticipant? = null
    private var pkOpponentParticipant: LiveVideoParticipant? = null

    /**
     * Teams are ordered with the initiator or acceptor first (see prioritize). Each team is
     * deduplicated by user id.
     */
    private var pkInitiatorTeam: List<LiveVideoParticipant> = emptyList()
    private var pkAcceptorTeam: List<LiveVideoParticipant> = emptyList()
    /**
     * Seat ids from the previous battle update. A change in this set triggers a delayed reload of
     * the battle details.
     */
    private var lastLivePkSeatIds: Set<String> = emptySet()
    /**
     * These two lists are the inputs to mergeLiveGuests. They are set by the video guest collector
     * and emptied on clear.
     */
    internal var listParticipants: List<LiveVideoParticipant> = emptyList()
    internal var acceptedParticipants: List<LiveVideoParticipant> = emptyList()

    /**
     * True from session start, or from the first detail load, until stopLivePkBattleSession. It
     * stays true through the end intermission.
     */
    var isLivePkActive by mutableStateOf(false)

    /** True once the PK match has started. */
    var isLivePkStarted by mutableStateOf(false)
        private set

    /** Id of the active PK battle. */
    var livePkBattleId by mutableStateOf("")
        private set

    /** Initiator and acceptor ids of the PK. */
    var livePkInitiatorId by mutableStateOf("")
        private set
    var livePkAcceptorId by mutableStateOf("")
        private set

    /**
     * Left is always the initiator side and right the acceptor side. Blank values from the server
     * are stored as "0".
     */
    var livePkLeftScore by mutableStateOf("0")
        private set
    var livePkRightScore by mutableStateOf("0")
        private set

    /** Host's own PK score and the opponent's. */
    var livePkMyScore by mutableStateOf("0")
        private set
    var livePkOpponentScore by mutableStateOf("0")
        private set

    /** PK round length in minutes; 0 until set. */
    var livePkRoundMinutes by mutableStateOf(0)
        private set
    /**
     * Ticks down once per second while the countdown is armed. Zero ends the round only when the
     * battle has started.
     */
    var livePkRemainingSeconds by mutableStateOf(0)
        private set

    /** True while the PK result is shown. */
    var livePkEndUiVisible by mutableStateOf(false)
        private set
    /**
     * During the intermission the timer text shows livePkIntermissionSeconds instead of the round
     * time.
     */
    var livePkIntermissionActive by mutableStateOf(false)
        private set
    var livePkIntermissionSeconds by mutableStateOf(0)
        private set
    /**
     * Raw winner text from the server. The outcome helpers recognise "initiator", "acceptor",
     * "draw" and "tie" without regard to case, and treat a blank value or "null" as unknown.
     */
    var livePkWinnerTeam by mutableStateOf("")
        private set

    /** PK score per seat. */
    var livePkSeatScores: Map<String, String> by mutableStateOf(emptyMap())
        private set

    /** Member count of the host's own PK team. */
    private var livePkMyTeamMemberCount: Int by mutableStateOf(0)

    private fun updateLiveElapsedCounter() {
        val joinedAt = liveStartedAtMs
        liveElapsedJob?.cancel()
        if (joinedAt <= 0L) {
            liveElapsedSeconds = 0
            return
        }
        liveElapsedJob = viewModelScope.launch {
            while (true) {
                liveElapsedSeconds = ((System.currentTimeMillis() - joinedAt) / 1000L)
                    .coerceAtLeast(0L).toInt()
                delay(1000L)
            }
        }
    }

    /** Cancels the pending invite search and clears the invite list. */
    fun clearLiveBattleInviteStreamers() {
        searchLiveBattleJob?.cancel()
        liveBattleInviteStreamers = emptyList()
        liveBattleInviteSearchCompleted = false
    }

    /**
     * Delegates to the entry effect helper. That helper publishes through the callback that sets
     * entryEffectData.
     */
    fun consumeEntryEffect() {
        entryEffectSupport.consume()
    }

    /**
     * Launches the summary load. loadMore and the callback are passed on unchanged to
     * loadStreamSummary.
     */
    fun streamSummary(  loadMore: Boolean = false, callback: () -> Unit){
        viewModelScope.launch {
            loadStreamSummary(loadMore, callback)
        }
    }

    fun streamTopSupporters(loadMore: Boolean = false, callback: () -> Unit) {
        viewModelScope.launch {
            loadTopSupporters(loadMore, callback)
        }
    }

    /**
     * The UI drives the countdown and reports each tick here. This object only mirrors the value
     * for display.
     */
    fun onCountdownTick(value: Int) {
        countdownValue = value
        NetworkLogs("LiveStream", "countdown=$value")
    }

    /**
     * isCountingDown is cleared before the start request, so the countdown overlay closes even if
     * the request fails. A null thumbnail is logged with size 0.
     */
    fun onCountdownFinished(thumbnailBytes: ByteArray? = null) {
        NetworkLogs("LiveStream", "countdown finished → calling stream/start API thumbnailBytes=${thumbnailBytes?.size ?: 0}")
        isCountingDown = false
        startLiveStream(thumbnailBytes = thumbnailBytes)
    }

    /**
     * Computed on every read from liveElapsedSeconds, so it changes once per tick of the elapsed
     * ticker.
     */
    val liveElapsedTimeText: String
        get() = formatLiveElapsed(liveElapsedSeconds)

    /**
     * Creates the stream on the server. On a success status with complete credentials, it sets the
     * live flags, starts the timer, saves recovery data and starts all four observers plus entry
     * effects. A null response, a failed status and an exception each set errorMessage and leave
     * the stream not live.
     */
    fun startLiveStream(
        title: String = "",
        description: String = "",
        thumbnailBytes: ByteArray? = null,
    ) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                errorMessage = null
                NetworkLogs(
                    tag = "LiveStream",
                    message = "API stream/start request title=$title thumbnail=${thumbnailBytes?.size ?: 0}"
                )
                // An API error is handled the same way as a missing response.
                val response = when (val result = apiService.startLiveStream(title, description, thumbnailBytes)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // The API call suspends. If the scope was cancelled meanwhile, no state is written
                // for a screen that is already gone.
                if (!isActive) return@launch
                if (response == null) {
                    errorMessage = "live/start returned null"
                    NetworkLogs(
                        tag = "LiveStream",
                        message = "ERROR: live/start response is null"
                    )
                    commonLoading.setApiCall(UiState.Failure(errorMessage!!))
                    return@launch
                }
                commonLoading.setApiCall(UiState.Success(response))
                NetworkLogs(
                    tag = "LiveStream",
                    message = "API live/start response status=${response.status} " +
                        "message=${response.message} streamId=${response.oData?.streamId}"
                )
                // The stream id is stored even if the credentials below turn out to be incomplete.
                if (checkForSuccess(response.status)) {
                    val appId = response.resolvedAppId()
                    val token = response.resolvedToken()
                    val channelName = response.resolvedChannel()
                    val agoraUid = response.resolvedUid()
                    streamId = response.resolvedStreamId()
                    streamIdForApi = response.resolvedStreamId()
                    // All three string fields must be non-blank before any credentials are built.
                    // The uid is passed through without a check.
                    if (!appId.isNullOrBlank() && !token.isNullOrBlank() && !channelName.isNullOrBlank()) {
                        agoraCredentials =
                            AgoraCallCredentials(appId, token, channelName, agoraUid)
                        // Recorded as the home channel, so a later switch to a shared PK channel
                        // can be undone.
                        homeAgoraCredentials = agoraCredentials
                        isLive = true
                        // The ticker sets liveStartedAtMs to now, so it must run before
                        // saveLiveHostRecovery. Otherwise the snapshot would store a start time of
                        // 0, and resumeRecoveredHostStream ignores snapshots whose start is 0.
                        startLiveElapsedTicker()
                        hostVideoEnabled = true
                        hostGiftCount = 0
                        isLocalVideoEnabled = true
                        val hostStreamId = streamId?.toString()?.takeIf { it.isNotBlank() }
                        if (hostStreamId != null) {
                            sharedPreferenceManager.saveLiveHostRecovery(
                                streamId = hostStreamId,
                                channel = channelName,
                                appId = appId,
                                uid = agoraUid,
                                token = token,
                                liveStartedAtMs = liveStartedAtMs,
                            )
                            liveStreamMetaRepository.setHostVideoEnabled(hostStreamId, true)
                        }
                        // Each observer reads streamId and returns when it is blank, so these
                        // calls must come after streamId is assigned.
                        observeVideoGuests()
                        observeCoHostRequests()
                        observeLivePkInvite()
                        observeLiveBattle()
                        streamId?.toString()?.takeIf { it.isNotBlank() }?.let { liveStreamId ->
                            entryEffectSupport.start(liveStreamId)
                        }
                        NetworkLogs(
                            tag = "LiveStream",
                            message = "✅ API OK — ready to join Agora appId=$appId " +
                                "channel=$channelName uid=$agoraUid tokenLen=${token.length}"
                        )
                    } else {
                        errorMessage = "Invalid Agora credentials"
                        NetworkLogs(
                            tag = "LiveStream",
                            message = "ERROR: invalid agora payload appId=$appId " +
                                "tokenBlank=${token.isNullOrBlank()} channel=$channelName uid=$agoraUid"
                        )
                    }
                } else {
                    errorMessage = handleNull(response.message)
                    commonLoading.setAlertMessage(handleNull(response.message))
                    NetworkLogs(
                        tag = "LiveStream",
                        message = "ERROR: live/start failed status=${response.status} " +
                            "msg=${response.message}"
                    )
                }
            } catch (_: CancellationException) {
                NetworkLogs(tag = "LiveStream", message = "API cancelled")
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions that arrive after cancellation are printed but not shown to the user.
                if (isActive) {
                    errorMessage = handleNull(e.message)
                    commonLoading.setAlertMessage(handleNull(e.message))
                    NetworkLogs(
                        tag = "LiveStream",
                        message = "ERROR: live/start exception=${e.message}"
                    )
                }
            }
        }
    }

    /** Clear Agora credentials when stream ends. */
    fun clearCredentials() {
        // Observers are cancelled first, so a late emission cannot refill lists that are reset
        // below. PK is stopped without restoring the home channel because the credentials are
        // cleared right after. The ticker stop resets liveStartedAtMs and the elapsed seconds to
        // 0.
        NetworkLogs(tag = "LiveStream", message = "clearCredentials / stream ended")
        videoListJob?.cancel()
        videoListJob = null
        coHostRequestsJob?.cancel()
        coHostRequestsJob = null
        livePkInviteJob?.cancel()
        livePkInviteJob = null
        liveBattleJob?.cancel()
        liveBattleJob = null
        pendingLivePkInvite = null
        showLivePkInviteDialog = false
        dismissedLivePkInviteSignature = null
        stopLivePkBattleSession(restoreHomeChannel = false)
        homeAgoraCredentials = null
        homeLiveChatStreamId = null
        finishedLivePkBattleId = null
        entryEffectSupport.stop()
        listParticipants = emptyList()
        acceptedParticipants = emptyList()
        videoParticipants = emptyList()
        viewerCount = ""
        pendingCoHostRequest = null
        sheetViewerCount = ""
        sheetCoHostCount = ""
        sheetCoHosts = emptyList()
        sheetRequests = emptyList()
        coHostHostMutedIds = emptySet()
        isViewersSheetLoading = false
        agoraCredentials = null
        isLive = false
        stopLiveElapsedTicker()
        streamId = null
        isCountingDown = false
        hostVideoEnabled = true
        hostGiftCount = 0
        isLocalVideoEnabled = true
    }

    /**
     * Start time rules: a positive resumeFromMs wins; otherwise reset, or a missing start, takes
     * the current time; otherwise the existing start is kept. Elapsed time is recomputed from the
     * wall clock each second, so late delays do not add up. Example: resumeFromMs 90,000 ms in the
     * past shows 90 at once, then 91 and so on.
     */
    private fun startLiveElapsedTicker(reset: Boolean = true, resumeFromMs: Long = 0L) {
        liveElapsedJob?.cancel()
        when {
            resumeFromMs > 0L -> liveStartedAtMs = resumeFromMs
            reset || liveStartedAtMs <= 0L -> {
                liveStartedAtMs = Clock.System.now().toEpochMilliseconds()
                liveElapsedSeconds = 0
            }
        }
        // The result is clamped at 0, so a start time in the future shows 0 instead of a negative
        // count.
        fun elapsedSec(): Int {
            val nowMs = Clock.System.now().toEpochMilliseconds()
            return maxOf(((nowMs - liveStartedAtMs) / 1000L).toInt(), 0)
        }
        liveElapsedSeconds = elapsedSec()
        liveElapsedJob = viewModelScope.launch {
            while (isActive) {
                liveElapsedSeconds = elapsedSec()
                delay(1000)
            }
        }
    }

    /** Wall-clock start of the live stream, in epoch milliseconds. */
    fun liveStartedAtEpochMs(): Long = liveStartedAtMs

    private fun stopLiveElapsedTicker() {
        liveElapsedJob?.cancel()
        liveElapsedJob = null
        liveStartedAtMs = 0L
        liveElapsedSeconds = 0
    }

    /**
     * Besides the local flags, the state is written to the repository under the current stream id
     * so others see it. Without a stream id only the local flags change.
     */
    fun updateLocalVideoEnabled(enabled: Boolean) {
        isLocalVideoEnabled = enabled
        hostVideoEnabled = enabled
        streamId?.toString()?.takeIf { it.isNotBlank() }?.let { sid ->
            liveStreamMetaRepository.setHostVideoEnabled(sid, enabled)
        }
    }

    fun endLiveStream(streamIdOverride: Int? = null, onComplete: () -> Unit) {
        viewModelScope.launch {
            endLiveStreamCoroutine(streamIdOverride, onComplete)
        }
    }

    /**
     * Reports null for an error result, a failed status or an exception. Callers cannot tell these
     * cases apart.
     */
    fun getGiftCategories(onResult: (GiftCategoryListResponse.OData?) -> Unit) {
        viewModelScope.launch {
            try {
                val response = when (val result = apiService.getCategoryList()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                if (response?.status.checkForSuccess()) {
                    onResult(response?.oData)
                } else {
                    onResult(null)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onResult(null)
            }
        }
    }

    /**
     * The receiver is the explicit id when it is not blank, else the first video participant.
     * Example: with receiverUserId null and participants [u7, u9], the gift goes to u7. A blank
     * gift id or receiver shows an alert and sends nothing.
     */
    fun giveGift(
        giftItem: GiftListResponse.GiftItem?,
        receiverUserId: String? = null,
        onSuccess: () -> Unit = {},
    ) {
        val giftId = giftItem?.id.handleNull()
        val resolvedReceiverUserId = when {
            !receiverUserId.isNullOrBlank() -> receiverUserId
            else -> videoParticipants.firstOrNull()?.userId.orEmpty()
        }
        if (giftId.isBlank() || resolvedReceiverUserId.isBlank()) {
            NetworkLogs("LiveStream", "giveGift skipped giftId=$giftId receiverId=$resolvedReceiverUserId")
            commonLoading.setAlertMessage("Unable to send gift")
            return
        }
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                NetworkLogs("LiveStream", "API give_gift giftId=$giftId receiverId=$resolvedReceiverUserId")
                val response = when (
                    val result = apiService.giveGift(
                        giftId = giftId,
                        receiverId = resolvedReceiverUserId,
                        liveStreamId = streamId.toString(),
                    )
                ) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // An error result leaves response null, so the non-null assertion throws. The
                // catch below then shows the exception message as an alert.
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    val currentLiveStreamId = streamId?.toString().orEmpty()
                    val senderUserId = sharedPreferenceManager.getCurrentUser()?.id.orEmpty()
                    // The price is parsed as a decimal, truncated and floored at zero. "12.9"
                    // gives 12 coins, "-3" gives 0, and unparsable text gives 0.
                    val coins = giftItem?.price?.trim()?.toDoubleOrNull()?.toInt()?.coerceAtLeast(0) ?: 0
                    // The repository gift counters only move when a stream id is present.
                    if (currentLiveStreamId.isNotBlank()) {
                        liveStreamMetaRepository.incrementReceivedGiftCount(
                            streamId = currentLiveStreamId,
                            receiverUserId = resolvedReceiverUserId,
                            hostUserId = hostUserId(),
                            coins = coins,
                        )
                    }
                    onSuccess()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /** Stream-wide gift for [streamId]. Counts increment in [LiveStreamMetaRepository] for every
     * on-camera participant. */
    fun giveLiveStreamGift(
        giftItem: GiftListResponse.GiftItem?,
        onSuccess: () -> Unit = {},
    ) {
        // Unlike giveGift, this needs no receiver, only a gift id and the current stream id.
        val giftId = giftItem?.id.handleNull()
        val currentLiveStreamId = streamId?.toString().orEmpty()
        if (giftId.isBlank() || currentLiveStreamId.isBlank()) {
            NetworkLogs("LiveStream", "giveLiveStreamGift skipped giftId=$giftId streamId=$currentLiveStreamId")
            commonLoading.setAlertMessage("Unable to send gift")
            return
        }
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                NetworkLogs("LiveStream", "API give_gift giftId=$giftId live_stream_id=$currentLiveStreamId")
                val response = when (val result = apiService.giveLiveStreamGift(giftId, currentLiveStreamId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.setApiCall(UiState.Success(response!!))
                if (response.status.checkForSuccess()) {
                    val senderUserId = sharedPreferenceManager.getCurrentUser()?.id.orEmpty()
                    val coins = giftItem?.price?.trim()?.toDoubleOrNull()?.toInt()?.coerceAtLeast(0) ?: 0
                    // Counters rise for the host and every current video participant. The excluded
                    // user is the current user id, falling back to the sender id when that is
                    // blank.
                    liveStreamMetaRepository.incrementAllOnCameraGiftCounts(
                        streamId = currentLiveStreamId,
                        hostUserId = hostUserId(),
                        coHostUserIds = videoParticipants.map { it.userId },
                        excludeUserId = sharedPreferenceManager.currentUserIDOnly.orEmpty().ifBlank { senderUserId },
                        coins = coins,
                    )
                    onSuccess()
                } else {
                    commonLoading.setAlertMessage(response.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /** Restores Agora credentials and marks the stream live without creating a new stream. */
    fun restoreCredentials(credentials: AgoraCallCredentials, restoredStreamId: Int?, resumeElapsedFromMs: Long) {
        agoraCredentials = credentials
        // An existing home channel is kept, so a restore made while on a shared PK channel still
        // switches back to the original home.
        if (homeAgoraCredentials == null) homeAgoraCredentials = credentials
        streamId = restoredStreamId
        streamIdForApi = restoredStreamId
        NetworkLogs("CheckParam", "streamId = restoredStreamId $streamId = $restoredStreamId\nstreamIdForApi = restoredStreamId $streamIdForApi = $restoredStreamId")
        isLive = true
        isCountingDown = false
        errorMessage = null
        hostVideoEnabled = true
        hostGiftCount = 0
        isLocalVideoEnabled = true
        sharedPreferenceManager.isLiveActive = true
        // With reset false, a positive resumeElapsedFromMs sets the start. Otherwise an existing
        // start is kept, and the current time is used only when none exists.
        startLiveElapsedTicker(reset = false, resumeFromMs = resumeElapsedFromMs)
        observeVideoGuests()
        observeCoHostRequests()
        observeLivePkInvite()
        observeLiveBattle()
        // Entry effects, the host-video flag and the recovery snapshot all need a numeric stream
        // id. A null restoredStreamId skips all three, and the observers above return early too.
        restoredStreamId?.toString()?.takeIf { it.isNotBlank() }?.let { streamId ->
            entryEffectSupport.start(streamId)
            liveStreamMetaRepository.setHostVideoEnabled(streamId, true)
            // The snapshot keeps the original start time. Example: resuming from a start 10
            // minutes ago saves that same start again, so a second recovery still shows 10 minutes
            // or more instead of 0.
            sharedPreferenceManager.saveLiveHostRecovery(
                streamId = streamId,
                channel = credentials.channel,
                appId = credentials.appId,
                uid = credentials.uid,
                token = credentials.token,
                liveStartedAtMs = if (resumeElapsedFromMs > 0L) resumeElapsedFromMs else liveStartedAtMs
            )
        }
        NetworkLogs("LiveStream", "restoreCredentials channel=${credentials.channel} streamId=$restoredStreamId elapsedFromMs=$resumeElapsedFromMs tokenLen=${credentials.token.length}")
    }

    /**
     * Restores the live timer from the saved host recovery snapshot and refreshes the host token,
     * falling back to [fallbackCredentials] when no fresh token is returned.
     */
    fun resumeRecoveredHostStream(streamId: String, fallbackCredentials: AgoraCallCredentials) {
        if (streamId.isBlank()) return
        viewModelScope.launch {
            // The snapshot counts only if it belongs to the same stream and has a positive start.
            // Otherwise resumeFromMs stays 0 and the ticker starts from now.
            val snapshot = sharedPreferenceManager.loadLiveHostRecovery()
                ?.takeIf { it.streamId == streamId && it.liveStartedAtMs > 0L }
            val resumeFromMs = snapshot?.liveStartedAtMs ?: 0L
            // The token refresh runs before restoring. When it returns null, the fallback token is
            // used and the rest of the credentials are unchanged.
            val freshToken = fetchFreshHostToken(streamId)
            val credentials = fallbackCredentials.copy(
                token = freshToken ?: fallbackCredentials.token
            )
            restoreCredentials(
                credentials = credentials,
                restoredStreamId = streamId.toIntOrNull(),
                resumeElapsedFromMs = resumeFromMs
            )
        }
    }

    /**
     * Any error result, blank token or thrown exception yields null. The caller then falls back to
     * the stored token.
     */
    private suspend fun fetchFreshHostToken(streamId: String): String? {
        return try {
            NetworkLogs("LiveStream", "resumeRecoveredHostStream refresh-token streamId=$streamId")
            when (val result = apiService.refreshStreamToken(streamId)) {
                is ApiResult.Success -> result.data.resolvedToken()?.takeIf { it.isNotBlank() }?.also { token ->
                    if (token.isNotBlank()) {
                        val role = result.data.oData?.role
                        NetworkLogs(
                            "LiveStream",
                            "resumeRecoveredHostStream fresh token role=$role len=${token.length}"
                        )
                    }
                }
                is ApiResult.Error -> null
            }
        } catch (e: Exception) {
            NetworkLogs("LiveStream", "resumeRecoveredHostStream refresh-token failed: ${e.message}")
            null
        }
    }

    fun respondCoHostRequest(action: String, onAccepted: (() -> Unit)? = null) {
        // A missing pending request gives a blank id, so the overload below returns early after
        // clearing nothing.
        respondCoHostRequest(pendingCoHostRequest?.requestId.orEmpty(), action, onAccepted)
    }

    /**
     * The pending request is cleared before the network call, so the prompt closes at once
     * whatever the outcome. onAccepted runs only for the action "accept" with a success status.
     * The viewers sheet is reloaded after both success and failure.
     */
    fun respondCoHostRequest(requestId: String, action: String, onAccepted: (() -> Unit)? = null) {
        val hostStreamId = streamId?.toString().orEmpty()
        if (hostStreamId.isBlank() || requestId.isBlank()) {
            if (pendingCoHostRequest?.requestId == requestId) pendingCoHostRequest = null
            return
        }
        if (pendingCoHostRequest?.requestId == requestId) pendingCoHostRequest = null
        viewModelScope.launch {
            try {
                apiCallCustome = UiState.Loading
                NetworkLogs("LiveStream", "respondCoHostRequest action=$action requestId=$requestId")
                val result = apiService.respondCoHostRequest(hostStreamId, requestId, action)
                val responseValue = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // An error result fails here and is logged by the handler below.
                apiCallCustome = UiState.Success(responseValue!!)
                if (!isActive) return@launch
                NetworkLogs("LiveStream", "respondCoHostRequest status=${responseValue.status} msg=${responseValue.message}")
                if (!checkForSuccess(responseValue.status)) {
                    commonLoading.setAlertMessage(responseValue.message.handleNull())
                }
                if (action == "accept" && responseValue.status?.let(::checkForSuccess) == true) {
                    onAccepted?.invoke()
                }
                loadViewersSheet()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                NetworkLogs("LiveStream", "respondCoHostRequest exception: ${e.message}")
                apiCallCustome = UiState.Failure(handleNull(e.message))
                loadViewersSheet()
            }
        }
    }

    /**
     * The displayed count is reset to the current list size, and the user leaves the local mute
     * set before the call. The sheet is reloaded after the response to pick up the server state.
     */
    fun kickCoHost(coHostUserId: String) {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank() || coHostUserId.isBlank()) return
        sheetCoHostCount = (sheetCoHosts.size).toString()
        coHostHostMutedIds = coHostHostMutedIds - coHostUserId
        viewModelScope.launch {
            try {
                apiCallCustome = UiState.Loading
                NetworkLogs("LiveStream", "API stream/kick_co_host streamId=$id coHostUserId=$coHostUserId")
                val result = apiService.kickCoHost(id, coHostUserId)
                // Only a successful result carries a response; an error fails the non-null assertion
                val response = (when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                })!!
                apiCallCustome = UiState.Success(response)
                if (!isActive) return@launch
                NetworkLogs("LiveStream", "kickCoHost status=${response.status} msg=${response.message}")
                if (!checkForSuccess(response.status)) commonLoading.setAlertMessage(handleNull(response.message))
                loadViewersSheet()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                NetworkLogs("LiveStream", "kickCoHost exception: ${e.message}")
                apiCallCustome = UiState.Failure(handleNull(e.message))
                loadViewersSheet()
            }
        }
    }

    /**
     * Same flow as kickCoHost, except that an exception only logs and does not reload the sheet or
     * change apiCallCustome.
     */
    fun grantCoHostAdmin(coHostUserId: String) {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank() || coHostUserId.isBlank()) return
        sheetCoHostCount = (sheetCoHosts.size).toString()
        coHostHostMutedIds = coHostHostMutedIds - coHostUserId
        viewModelScope.launch {
            try {
                apiCallCustome = UiState.Loading
                NetworkLogs("LiveStream", "API stream/kick_co_host streamId=$id coHostUserId=$coHostUserId")
                val result = apiService.grantCoHostAdmin(id, coHostUserId)
                val response = (when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                })!!
                apiCallCustome = UiState.Success(response)
                if (!isActive) return@launch
                NetworkLogs("LiveStream", "grantCoHostAdmin status=${response.status} msg=${response.message}")
                if (!checkForSuccess(response.status)) commonLoading.setAlertMessage(handleNull(response.message))
                loadViewersSheet()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                NetworkLogs("LiveStream", "grantCoHostAdmin exception: ${e.message}")
            }
        }
    }

    /**
     * Mirrors grantCoHostAdmin with the revoke endpoint. Exceptions are only logged.
     */
    fun revokeCoHostAdmin(coHostUserId: String) {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank() || coHostUserId.isBlank()) return
        sheetCoHostCount = (sheetCoHosts.size).toString()
        coHostHostMutedIds = coHostHostMutedIds - coHostUserId
        viewModelScope.launch {
            try {
                apiCallCustome = UiState.Loading
                NetworkLogs("LiveStream", "API stream/kick_co_host streamId=$id coHostUserId=$coHostUserId")
                val result = apiService.revokeCoHostAdmin(id, coHostUserId)
                val response = (when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                })!!
                apiCallCustome = UiState.Success(response)
                if (!isActive) return@launch
                NetworkLogs("LiveStream", "revokeCoHostAdmin status=${response.status} msg=${response.message}")
                if (!checkForSuccess(response.status)) commonLoading.setAlertMessage(handleNull(response.message))
                loadViewersSheet()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                NetworkLogs("LiveStream", "revokeCoHostAdmin exception: ${e.message}")
            }
        }
    }

    /**
     * Flips membership in the local set and writes the new value to the repository. Example: if
     * "u5" is absent it is added with muted true, and the next call removes it with muted false.
     */
    fun toggleCoHostHostMuted(coHostUserId: String) {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank() || coHostUserId.isBlank()) return
        val nextMuted = coHostUserId !in coHostHostMutedIds
        coHostHostMutedIds = if (nextMuted) coHostHostMutedIds + coHostUserId else coHostHostMutedIds - coHostUserId
        liveStreamMetaRepository.setCoHostHostMuted(id, coHostUserId, nextMuted)
        NetworkLogs("LiveStream", "toggleCoHostHostMuted userId=$coHostUserId muted=$nextMuted")
    }

    /**
     * Returns "" when no user is stored. Callers compare against it only after checking that it is
     * not blank.
     */
    private fun hostUserId(): String = sharedPreferenceManager.getCurrentUserIDOnly() ?: ""

    /**
     * Stream detail and co-host requests are fetched one after the other. apiCallCustome reports
     * success only if both calls returned a response. Each half updates its sheet fields only when
     * its own status succeeds, so a failed half keeps the previous values.
     */
    fun loadViewersSheet() {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank()) return
        viewModelScope.launch {
            try {
                isViewersSheetLoading = true
                apiCallCustome = UiState.Loading
                NetworkLogs(tag = "LiveStream", message = "API stream/detail + stream/co_host_requests streamId=$id")
                val streamResult = apiService.getStreamDetail(id)
                val streamResponse = when (streamResult) {
                    is ApiResult.Success -> streamResult.data
                    is ApiResult.Error -> null
                }
                val requestsResult = apiService.getCoHostRequests(id)
                val requestsResponse = when (requestsResult) {
                    is ApiResult.Success -> requestsResult.data
                    is ApiResult.Error -> null
                }

                apiCallCustome = if (streamResponse != null && requestsResponse != null) {
                    UiState.Success(requestsResponse)
                } else {
                    UiState.Failure("Unable to load viewers")
                }

                if (!coroutineContext.isActive) return@launch

                streamResponse?.status?.takeIf { it.checkForSuccess() }?.let { _ ->
                    val stream = streamResponse?.oData?.stream
                    sheetViewerCount = stream?.viewersCount.orEmpty()
                    sheetCoHosts = stream?.coHosts.orEmpty()
                    val countFromApi = stream?.coHostsCount.orEmpty()
                    // The server count is preferred. If it is blank, the size of the returned
                    // co-host list is shown instead.
                    sheetCoHostCount = countFromApi.ifBlank { sheetCoHosts.size.toString() }
                }
                requestsResponse?.status?.takeIf { it.checkForSuccess() }?.let { _ ->
                    sheetRequests = requestsResponse?.oData?.requests.orEmpty()
                }

                NetworkLogs(
                    tag = "LiveStream",
                    message = "viewers sheet coHosts=${sheetCoHosts.size} requests=${sheetRequests.size} coHostsCount=${sheetCoHostCount} viewers=${sheetViewerCount}"
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                NetworkLogs(tag = "LiveStream", message = "loadViewersSheet exception: ${e.message}")
                apiCallCustome = UiState.Failure(handleNull(e.message))
            } finally {
                // When the coroutine was cancelled the loading flag is not cleared here. The next
                // loadViewersSheet call sets it again.
                if (coroutineContext.isActive) {
                    isViewersSheetLoading = false
                }
            }
        }
    }

    /**
     * Builds the visible participant list. Guests are merged without the host. During PK, team
     * members not already present are appended. Outside PK, the opponent is prepended if missing.
     * During PK, seat scores then replace gift counts. Example: the merged list is [A], and the PK
     * teams are [host, B] and [C], giving [A, B, C].
     */
    internal fun rebuildVideoParticipants() {
        val host = hostUserId()
        val merged = mergeLiveGuests(
            fromList = listParticipants,
            accepted = acceptedParticipants,
            hostId = host
        ).toMutableList()
        if (isLivePkActive) {
            val opponents = (pkInitiatorTeam + pkAcceptorTeam)
                .filter { it.userId.isNotBlank() && it.userId != host }
                .distinctBy { it.userId }
            opponents.forEach { opp ->
                if (merged.none { it.userId == opp.userId }) {
                    merged.add(opp)
                }
            }
        } else {
            pkOpponentParticipant?.takeIf { it.userId.isNotBlank() && it.userId != host }?.let { opponent ->
                if (merged.none { it.userId == opponent.userId }) {
                    merged.add(0, opponent)
                }
            }
        }
        // A missing seat reads as "0" and so gives 0. The participant's own giftCount is used only
        // when the stored seat value is not numeric. Negative scores are clamped to 0.
        val scored = if (isLivePkActive && livePkSeatScores.isNotEmpty()) {
            merged.map { p ->
                val score = livePkSeatScore(p.userId).toIntOrNull() ?: p.giftCount
                p.copy(giftCount = score.coerceAtLeast(0))
            }.toMutableList()
        } else {
            merged
        }
        videoParticipants = scored
    }

    /**
     * The collector writes the guest lists back into this object and rebuilds the participants. It
     * is replaced on every call so only one stream is observed.
     */
    private fun observeVideoGuests() {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank()) return
        videoListJob?.cancel()
        videoListJob = viewModelScope.launch {
            liveStreamMetaRepository.observeStream(id).collect(VideoGuestsCollector(this@StartLiveStreamingVm))
        }
    }

    /**
     * Ids are trimmed before lookup. Blank ids, missing seats and blank seat values all return
     * "0".
     */
    fun livePkSeatScore(userId: String?): String {
        val id = userId?.trim().orEmpty()
        if (id.isBlank()) return "0"
        return livePkSeatScores[id].orEmpty().ifBlank { "0" }
    }

    /**
     * && binds tighter than ||, so this is true during the end UI, during the intermission, or
     * while a PK is both active and started.
     */
    fun shouldKeepLivePkEndUi(): Boolean =
        livePkEndUiVisible || livePkIntermissionActive || isLivePkActive && isLivePkStarted

    fun isCurrentLivePkInitiator(): Boolean {
        val me = hostUserId()
        return me.isNotBlank() && livePkInitiatorId.isNotBlank() && me == livePkInitiatorId
    }

    /**
     * Only the initiator sees the start button. It shows between matching and the round start, and
     * never during the end phase.
     */
    fun shouldShowLivePkStartButton(): Boolean =
        isLivePkActive && !isLivePkStarted && !livePkEndUiVisible && !livePkIntermissionActive
                && isCurrentLivePkInitiator() && livePkBattleId.isNotBlank()

    /**
     * Any side may invite teammates before the round starts, as long as fewer than two distinct
     * members are on its own team.
     */
    fun shouldShowLivePkInviteTeammateButton(): Boolean =
        isLivePkActive && !isLivePkStarted && !livePkEndUiVisible && !livePkIntermissionActive
                && livePkBattleId.isNotBlank() && livePkMyTeamMemberCount < 2

    /**
     * Hidden during PK and while on a PK-looking channel. Example: with home channel "s1" it shows
     * on "s1", hides on "live_pk_9", and hides on any other non-blank channel. With no channel it
     * shows.
     */
    fun shouldShowLivePkBottomIcon(): Boolean {
        if (isLivePkActive) return false
        val channelName = agoraCredentials?.channel.orEmpty()
        if (channelName.isBlank()) return true
        if (looksLikePkChannel(channelName)) return false
        val home = homeAgoraCredentials?.channel.orEmpty()
        return home.isBlank() || channelName == home
    }

    /**
     * A case-insensitive name test: "pk_battle" anywhere in the channel name, or a "live_pk"
     * prefix, counts as PK.
     */
    private fun looksLikePkChannel(channel: String): Boolean {
        val c = channel.trim()
        if (c.isBlank()) return false
        if (c.contains("pk_battle", ignoreCase = true)) return true
        if (c.startsWith("live_pk", ignoreCase = true)) return true
        return false
    }

    /**
     * Shows intermission seconds during the end phase, otherwise the round time. Example: 125
     * seconds renders "PK  02:05". Minutes are padded but not capped, so 6000 seconds renders "PK
     * 100:00".
     */
    fun livePkTimerDisplayText(): String {
        val seconds = if (livePkEndUiVisible || livePkIntermissionActive) {
            livePkIntermissionSeconds
        } else {
            livePkRemainingSeconds
        }
        val mins = seconds / 60
        val secs = seconds % 60
        return "PK  ${mins.toString().padStart(2, '0')}:${secs.toString().padStart(2, '0')}"
    }

    /**
     * The server winner text decides first. Without it, the initiator wins on a higher left score.
     * Example: winner blank, scores "12" and "7", gives true. A draw always gives false.
     */
    fun didInitiatorWinLivePk(): Boolean {
        if (isLivePkDraw()) return false
        val winner = livePkWinnerTeam.trim()
        if (winner.equals("initiator", ignoreCase = true)) return true
        if (winner.equals("acceptor", ignoreCase = true)) return false
        val left = livePkLeftScore.toIntOrNull() ?: 0
        val right = livePkRightScore.toIntOrNull() ?: 0
        return left > right
    }

    /**
     * "draw" or "tie" always count as a draw. A blank or "null" winner compares the two scores,
     * with unparsable scores read as 0. Any other winner text is not a draw.
     */
    fun isLivePkDraw(): Boolean {
        val winner = livePkWinnerTeam.trim()
        if (winner.equals("draw", ignoreCase = true) || winner.equals("tie", ignoreCase = true)) {
            return true
        }
        if (winner.isBlank() || winner.equals("null", ignoreCase = true)) {
            return (livePkLeftScore.toIntOrNull() ?: 0) == (livePkRightScore.toIntOrNull() ?: 0)
        }
        return false
    }

    /**
     * Covers both the initiator and anyone listed on the initiator team, so teammates get the
     * initiator side's scores and outcome.
     */
    private fun isOnLivePkInitiatorTeam(): Boolean {
        val me = hostUserId()
        return isCurrentLivePkInitiator() || (me.isNotBlank() && pkInitiatorTeam.any { it.userId == me })
    }

    /** True when the current user is on the winning side of the finished battle. */
    fun didIWinLivePk(): Boolean {
        // Without a winner text, the result falls back to comparing the side scores synced by
        // syncLivePkMyOpponentScores.
        if (isLivePkDraw()) return false
        val winner = livePkWinnerTeam.trim()
        return when {
            winner.equals("initiator", ignoreCase = true) -> isOnLivePkInitiatorTeam()
            winner.equals("acceptor", ignoreCase = true) -> {
                // I win only if I am not on the initiator's team
                !isOnLivePkInitiatorTeam() && livePkInitiatorId.isNotBlank()
            }
            else -> {
                val myScore = livePkMyScore.toIntOrNull() ?: 0
                val opScore = livePkOpponentScore.toIntOrNull() ?: 0
                myScore > opScore
            }
        }
    }

    /**
     * The collector keeps pendingCoHostRequest in step with the repository. Only one collector
     * runs at a time.
     */
    private fun observeCoHostRequests() {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank()) return
        coHostRequestsJob?.cancel()
        coHostRequestsJob = viewModelScope.launch {
            liveStreamMetaRepository.observeCoHostRequests(id).collect(CoHostRequestsCollector(this@StartLiveStreamingVm))
        }
    }

    /**
     * Invite emissions go through LivePkInviteCollector, which applies them to this object's
     * invite state.
     */
    private fun observeLivePkInvite() {
        val id = streamId?.toString().orEmpty()
        if (id.isBlank()) return
        livePkInviteJob?.cancel()
        livePkInviteJob = viewModelScope.launch {
            liveStreamMetaRepository.observeLivePkInvite(id).collect(LivePkInviteCollector(this@StartLiveStreamingVm))
        }
    }

    /**
     * Observes the live battle entry of this stream and applies every update.
     */
    private fun observeLiveBattle() {
        // A blank stream id leaves any earlier battle observer running, because nothing is
        // cancelled before the early return.
        val id = streamId?.toString().orEmpty()
        if (id.isBlank()) return
        liveBattleJob?.cancel()
        liveBattleJob = viewModelScope.launch {
            liveStreamMetaRepository.observeLiveBattle(id).collect { battle ->
                applyLiveBattleState(battle)
            }
        }
    }

    /**
     * Unmatched rows either keep the end UI (starting the end sequence if a started round has not
     * yet ended) or stop an active session. Matched rows update chat id, scores and winner, and
     * mark the round started. An ended row begins the end sequence. A repeat of the same key while
     * active only reloads details on the first start. Any other matched row starts a new session.
     */
    internal fun applyLiveBattleState(battle: LiveBattleFirebase?) {
        val matched = battle?.isMatched == true
        val battleId = battle?.normalizedBattleId().orEmpty()
        val matchedKey = if (matched) battleId else ""
        if (!matched) {
            if (shouldKeepLivePkEndUi()) {
                if (isLivePkStarted && !livePkEndUiVisible && !livePkIntermissionActive) {
                    beginLivePkEndSequence()
                }
                return
            }
            if (isLivePkActive) stopLivePkBattleSession()
            lastLiveBattleMatchedKey = null
            return
        }

        // Do not restart PK from stale Firebase match rows after the battle finished.
        if (battleId.isNotBlank() && battleId == finishedLivePkBattleId) return

        livePkSharedChatId = FirebaseChatConstants.livePkChatThreadId(battleId)
        battle?.let { applyLiveBattleScores(it) }
        battle?.winnerTeam?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) }?.let {
            livePkWinnerTeam = it
            if (livePkEndUiVisible) refreshLivePkScorecardFromDetails()
        }

        // Computed before isLivePkStarted is set below, so it is true only for the first started
        // emission.
        val justStarted = battle?.isStarted == true && !isLivePkStarted
        if (battle?.isStarted == true) {
            isLivePkStarted = true
        }

        // The end is triggered only for a round this client saw start, and only once, because of
        // the end-UI check.
        if (battle?.isEnded == true && isLivePkStarted && !livePkEndUiVisible) {
            beginLivePkEndSequence()
            return
        }

        // With the same battle still active, a full restart would reset the UI state. Only the
        // first start needs fresh details.
        if (matchedKey == lastLiveBattleMatchedKey && isLivePkActive) {
            if (justStarted) {
                loadLiveBattleDetails(battleId)
            }
            return
        }

        lastLiveBattleMatchedKey = matchedKey

        startLivePkBattleSession(
            battleId = battleId,
        )
    }

    /**
     * Example: seats {a, b} become {a, b, c}. The seat set changed, so a detail reload is
     * scheduled 400 ms later, and each further change within that window replaces the pending
     * reload. Score-only changes do not reload.
     */
    private fun applyLiveBattleScores(battle: LiveBattleFirebase) {
        livePkLeftScore = battle.initiatorScore.ifBlank { "0" }
        livePkRightScore = battle.acceptorScore.ifBlank { "0" }
        syncLivePkMyOpponentScores()
        val seatIds = battle.seats.keys.toSet()
        val seatListChanged = seatIds != lastLivePkSeatIds
        lastLivePkSeatIds = seatIds
        livePkSeatScores = battle.seats.mapValues { it.value.score.ifBlank { "0" } }
        rebuildVideoParticipants()
        if (seatListChanged && isLivePkActive && livePkBattleId.isNotBlank()) {
            livePkSeatReloadJob?.cancel()
            livePkSeatReloadJob = viewModelScope.launch {
                delay(400)
                if (isLivePkActive && livePkBattleId.isNotBlank()) {
                    loadLiveBattleDetails(livePkBattleId)
                }
            }
        }
    }

    /**
     * The initiator side reads the left score, and everyone else, including acceptor teammates,
     * reads the right score.
     */
    private fun syncLivePkMyOpponentScores() {
        if (isOnLivePkInitiatorTeam()) {
            livePkMyScore = livePkLeftScore
            livePkOpponentScore = livePkRightScore
        } else {
            livePkMyScore = livePkRightScore
            livePkOpponentScore = livePkLeftScore
        }
    }

    /**
     * Initiator tiles come first, then acceptor tiles, matching the left and right order of the
     * score bar.
     */
    fun livePkBattleTiles(
        localVideoEnabled: Boolean,
        mutedRemoteUsers: Map<Int, Boolean>
    ): List<LiveVideoTile> =
        livePkBattleLeftTiles(localVideoEnabled, mutedRemoteUsers) +
            livePkBattleRightTiles(localVideoEnabled, mutedRemoteUsers)

    fun livePkBattleLeftTiles(
        localVideoEnabled: Boolean,
        mutedRemoteUsers: Map<Int, Boolean>
    ): List<LiveVideoTile> {
        // Before team members are known, the single initiator participant (possibly a seeded
        // placeholder) is shown.
        val team = pkInitiatorTeam.ifEmpty { listOfNotNull(pkInitiatorParticipant) }
        return team.map { it.toLivePkTile(localVideoEnabled, mutedRemoteUsers) }
    }

    fun livePkBattleRightTiles(
        localVideoEnabled: Boolean,
        mutedRemoteUsers: Map<Int, Boolean>
    ): List<LiveVideoTile> {
        val team = pkAcceptorTeam.ifEmpty { listOfNotNull(pkAcceptorParticipant) }
        return team.map { it.toLivePkTile(localVideoEnabled, mutedRemoteUsers) }
    }

    /**
     * The local user's tile takes its uid from the current credentials when positive, because
     * participants built from battle details carry agoraUid 0. The mute lookup uses the
     * participant's own agoraUid, so uid-0 entries never show as muted.
     */
    private fun LiveVideoParticipant.toLivePkTile(
        localVideoEnabled: Boolean,
        mutedRemoteUsers: Map<Int, Boolean>
    ): LiveVideoTile {
        val myId = hostUserId()
        val isMe = userId.isNotBlank() && userId == myId
        val scoreKey = livePkSeatScore(userId)
        val gifts = scoreKey.toIntOrNull() ?: giftCount
        return LiveVideoTile(
            userId = userId,
            agoraUid = if (isMe) {
                agoraCredentials?.uid?.takeIf { it > 0 } ?: agoraUid
            } else {
                agoraUid
            },
            name = name,
            image = image,
            isLocal = isMe,
            isHost = isAdmin,
            videoEnabled = if (isMe) {
                localVideoEnabled
            } else {
                videoEnabled
            },
            giftCount = gifts.coerceAtLeast(0),
            isLocallyMuted = mutedRemoteUsers[agoraUid] == true
        )
    }

    /**
     * Gives the initiator's share of the bar. Example: 30 and 10 give 0.75. 100 and 0 give 1.0,
     * clamped to 0.82. Equal or zero totals give 0.5. The clamp keeps both colours visible.
     */
    fun livePkScoreBarRedFraction(): Float {
        val left = livePkLeftScore.toFloatOrNull() ?: 0f
        val right = livePkRightScore.toFloatOrNull() ?: 0f
        val total = left + right
        if (total <= 0f) {
            return 0.5f
        }
        if (left == right) {
            return 0.5f
        }
        return (left / total).coerceIn(0.18f, 0.82f)
    }

    /**
     * Marks PK active, resets the end-phase flags and closes the invite sheets. It seeds tiles, so
     * the split view shows before the details request returns.
     */
    private fun startLivePkBattleSession(battleId: String) {
        if (battleId.isBlank()) return
        isLivePkActive = true
        livePkBattleId = battleId
        livePkSharedChatId = FirebaseChatConstants.livePkChatThreadId(battleId)
        if (homeLiveChatStreamId.isNullOrBlank()) {
            homeLiveChatStreamId = streamId?.toString()
        }
        livePkEndUiVisible = false
        livePkIntermissionActive = false
        livePkOutcomeIsDraw = false
        livePkOutcomeIWon = false
        livePkOutcomeLeftWon = false
        showLiveBattlePkSheet = false
        showLivePkTeammateInviteSheet = false
        clearLiveBattleInviteStreamers()
        seedLivePkTilesForSmoothStart()
        // A floor of one counts the host, so the teammate invite button can show until team
        // details arrive.
        if (livePkMyTeamMemberCount <= 0) {
            livePkMyTeamMemberCount = 1
        }
        loadLiveBattleDetails(battleId)
    }

    /**
     * Places the current user on their side, plus a "pk_pending_opponent" placeholder with uid 0
     * on the other side. Existing participants are never overwritten. The uid comes from the
     * credentials or a numeric user id, else 0.
     */
    private fun seedLivePkTilesForSmoothStart() {
        val current = sharedPreferenceManager.getCurrentUser()
        var myId = hostUserId()
        if (myId.isBlank()) {
            myId = current?.id.orEmpty()
        }
        if (myId.isBlank()) return
        val myUid = agoraCredentials?.uid?.takeIf { it > 0 } ?: myId.toIntOrNull() ?: 0
        val myName = current?.name.orEmpty().ifBlank { current?.username.orEmpty() }.ifBlank { "Me" }
        val myImage = current?.userImageUrl.orEmpty().ifBlank { current?.userImage.orEmpty() }
        val mePending = LiveVideoParticipant(
            myId,
            myUid,
            myName,
            myImage,
            0L,
            isLocalVideoEnabled,
            giftCount = hostGiftCount
        )
        // When the acceptor id is not yet known (it is reset on every stop), the current user is
        // seeded as the initiator.
        val amAcceptor = livePkAcceptorId.isNotBlank() && livePkAcceptorId == myId
        if (amAcceptor) {
            if (pkAcceptorParticipant == null) pkAcceptorParticipant = mePending
            if (pkInitiatorParticipant == null) {
                pkInitiatorParticipant = LiveVideoParticipant(
                    "pk_pending_opponent",
                    0,
                    "",
                    "",
                    0L,
                    false,
                    giftCount = 0
                )
            }
        } else {
            if (pkInitiatorParticipant == null) pkInitiatorParticipant = mePending
            if (pkAcceptorParticipant == null) {
                pkAcceptorParticipant = LiveVideoParticipant(
                    "pk_pending_opponent",
                    0,
                    "",
                    "",
                    0L,
                    false,
                    giftCount = 0
                )
            }
        }
        rebuildVideoParticipants()
    }

    /**
     * Resets every PK field and rebuilds the participants without PK tiles. The home channel comes
     * back only when restoreHomeChannel is set, a home is known, and the current channel differs.
     * clearCredentials passes false because it drops both credentials itself.
     */
    private fun stopLivePkBattleSession(restoreHomeChannel: Boolean = true) {
        livePkCountdownJob?.cancel()
        livePkCountdownJob = null
        livePkCountdownArmed = false
        livePkIntermissionJob?.cancel()
        livePkIntermissionJob = null
        isLivePkActive = false
        isLivePkStarted = false
        livePkBattleId = ""
        livePkInitiatorId = ""
        livePkAcceptorId = ""
        livePkLeftScore = "0"
        livePkRightScore = "0"
        livePkMyScore = "0"
        livePkOpponentScore = "0"
        livePkRoundMinutes = 0
        livePkRemainingSeconds = 0
        livePkEndUiVisible = false
        livePkIntermissionActive = false
        livePkIntermissionSeconds = 0
        livePkWinnerTeam = ""
        livePkSeatScores = emptyMap()
        livePkSharedChatId = ""
        livePkOutcomeIsDraw = false
        livePkOutcomeIWon = false
        livePkOutcomeLeftWon = false
        liveBattleDetails = null
        livePkScorecard = null
        showLivePkScorecard = false
        livePkScorecardJob?.cancel()
        livePkScorecardJob = null
        pkInitiatorParticipant = null
        pkAcceptorParticipant = null
        pkOpponentParticipant = null
        pkInitiatorTeam = emptyList()
        pkAcceptorTeam = emptyList()
        livePkMyTeamMemberCount = 0
        lastLivePkSeatIds = emptySet()
        lastLiveBattleMatchedKey = null
        rebuildVideoParticipants()
        livePkPreviewRestoreNonce = livePkPreviewRestoreNonce + 1
        if (restoreHomeChannel) {
            val home = homeAgoraCredentials
            if (home != null && agoraCredentials?.channel != home.channel) {
                NetworkLogs("LiveBattlePk", "restore home Agora channel=${home.channel}")
                agoraCredentials = home
            }
        }
    }

    /**
     * Defaults to the current battle. Blank ids after trimming are ignored.
     */
    fun loadLiveBattleDetails(battleId: String = livePkBattleId) {
        val id = battleId.trim()
        if (id.isBlank()) return
        viewModelScope.launch {
            loadLiveBattleDetailsCoroutine(id)
        }
    }

    /** Maps a battle's details into the live PK state: ids, scores, seats, teams and timer. */
    internal fun applyLiveBattleDetails(battle: LiveBattleDetailsResponse.Battle) {
        liveBattleDetails = battle
        isLivePkActive = true
        // A blank id in the payload keeps the id already held.
        livePkBattleId = battle.id.ifBlank { livePkBattleId }
        livePkInitiatorId = battle.initiatorId
        livePkAcceptorId = battle.acceptorId
        livePkSharedChatId = FirebaseChatConstants.livePkChatThreadId(livePkBattleId)
        if (homeLiveChatStreamId.isNullOrBlank()) {
            homeLiveChatStreamId = streamId?.toString()
        }
        // Unparsable or negative round lengths are stored as 0. startLiveBattle then treats 0 as
        // one minute.
        livePkRoundMinutes = battle.roundMinutes.toIntOrNull()?.coerceAtLeast(0) ?: 0
        // A blank or "null" winner does not erase a winner that was already received.
        if (battle.winnerTeam.isNotBlank() && !battle.winnerTeam.equals("null", ignoreCase = true)) {
            livePkWinnerTeam = battle.winnerTeam
        }
        livePkLeftScore = battle.initiatorScore.ifBlank { "0" }
        livePkRightScore = battle.acceptorScore.ifBlank { "0" }
        syncLivePkMyOpponentScores()

        val initiatorUser = battle.initiator
        val acceptorUser = battle.acceptor
        val initiatorId = battle.initiatorId.ifBlank { initiatorUser?.id.orEmpty() }
        val acceptorId = battle.acceptorId.ifBlank { acceptorUser?.id.orEmpty() }

        // Primary participants are built before the team lists, because applyLivePkTeamMembers
        // falls back to them when the payload lists no members for a side.
        if (initiatorId.isNotBlank()) {
            val seatScore = livePkSeatScore(initiatorId).toIntOrNull() ?: 0
            pkInitiatorParticipant = LiveVideoParticipant(
                userId = initiatorId,
                name = initiatorUser?.displayName.orEmpty().ifBlank { "Initiator" },
                image = initiatorUser?.imageUrl.orEmpty(),
                agoraUid = 0,
                giftCount = seatScore,
            )
        }
        if (acceptorId.isNotBlank()) {
            val seatScore = livePkSeatScore(acceptorId).toIntOrNull() ?: 0
            pkAcceptorParticipant = LiveVideoParticipant(
                userId = acceptorId,
                name = acceptorUser?.displayName.orEmpty().ifBlank { "Acceptor" },
                image = acceptorUser?.imageUrl.orEmpty(),
                agoraUid = 0,
                giftCount = seatScore,
            )
        }

        applyLivePkTeamMembers(battle)

        val myId = hostUserId()
        // The opponent is the acceptor only when the current user is the initiator. In every other
        // case, including a blank user id, it is the initiator.
        pkOpponentParticipant = if (myId.isNotBlank() && myId == initiatorId) {
            pkAcceptorParticipant
        } else {
            pkInitiatorParticipant
        }
        rebuildVideoParticipants()
        // The channel switch comes before the timer logic, so the end sequence, if triggered, runs
        // with the shared credentials in place.
        applySharedChannelCredentials(battle.sharedChannel)
        applyLivePkBattleTimer(battle)
        if (showLivePkScorecard || livePkEndUiVisible) {
            refreshLivePkScorecardFromDetails()
        }
    }

    /**
     * Score order: the given score if numeric, else the stored seat score, else 0. Example: "8"
     * gives 8, "" with seat "3" gives 3. A blank id returns null, so the member is dropped.
     */
    private fun toParticipant(
        userId: String,
        name: String,
        image: String,
        score: String? = "0",
    ): LiveVideoParticipant? {
        val id = userId.trim()
        if (id.isBlank()) return null
        val seatScore = score?.toIntOrNull()
            ?: livePkSeatScore(id).toIntOrNull()
            ?: 0
        return LiveVideoParticipant(
            userId = id,
            name = name.ifBlank { "Player" },
            image = image,
            agoraUid = 0,
            giftCount = seatScore,
        )
    }

    /**
     * Team names are trimmed and lowercased. Only "initiator" and "acceptor" are kept, and members
     * with other names are dropped. An empty side falls back to its primary participant. After
     * ordering, the primary participant becomes the first team member, so team data replaces the
     * bare entry.
     */
    private fun applyLivePkTeamMembers(battle: LiveBattleDetailsResponse.Battle) {
        val teams = battle.teamMembers.mapNotNull { member ->
            val userId = member.userId.ifBlank { member.user?.id.orEmpty() }
            val team = member.team?.trim()?.lowercase().orEmpty()
            toParticipant(
                userId,
                member.user?.displayName.orEmpty(),
                member.user?.imageUrl.orEmpty(),
                member.score,
            )?.let { participant -> team to participant }
        }
        var initiatorTeam = teams.filter { it.first == "initiator" }
            .map { it.second }
            .distinctBy { it.userId }
        var acceptorTeam = teams.filter { it.first == "acceptor" }
            .map { it.second }
            .distinctBy { it.userId }
        if (initiatorTeam.isEmpty()) {
            initiatorTeam = listOfNotNull(pkInitiatorParticipant)
        }
        if (acceptorTeam.isEmpty()) {
            acceptorTeam = listOfNotNull(pkAcceptorParticipant)
        }
        pkInitiatorTeam = prioritize(initiatorTeam, battle.initiatorId)
        pkAcceptorTeam = prioritize(acceptorTeam, battle.acceptorId)
        pkInitiatorParticipant = pkInitiatorTeam.firstOrNull() ?: pkInitiatorParticipant
        pkAcceptorParticipant = pkAcceptorTeam.firstOrNull() ?: pkAcceptorParticipant
        refreshLivePkMyTeamMemberCount()
    }

    // Moves the team's primary user to the front, keeping the others in order.
    private fun prioritize(
        team: List<LiveVideoParticipant>,
        primaryId: String,
    ): List<LiveVideoParticipant> {
        // Example: team [B, A, C] with primary A becomes [A, B, C]. A missing or blank primary id,
        // or a team of one or none, returns the list unchanged.
        if (primaryId.isBlank() || team.size <= 1) return team
        val primary = team.firstOrNull { it.userId == primaryId } ?: return team
        return listOf(primary) + team.filter { it.userId != primaryId }
    }

    /**
     * Picks the user's side by primary id first, then by team membership, defaulting to the
     * initiator side. Example: a user listed on the acceptor team [X, user] gets a count of 2,
     * which hides the teammate invite button.
     */
    private fun refreshLivePkMyTeamMemberCount() {
        val myId = hostUserId()
        val myTeam = when {
            myId.isNotBlank() && myId == livePkInitiatorId -> pkInitiatorTeam.ifEmpty { listOfNotNull(pkInitiatorParticipant) }
            myId.isNotBlank() && myId == livePkAcceptorId -> pkAcceptorTeam.ifEmpty { listOfNotNull(pkAcceptorParticipant) }
            pkInitiatorTeam.any { it.userId == myId } -> pkInitiatorTeam
            pkAcceptorTeam.any { it.userId == myId } -> pkAcceptorTeam
            else -> pkInitiatorTeam.ifEmpty { listOfNotNull(pkInitiatorParticipant) }
        }
        livePkMyTeamMemberCount = myTeam.distinctBy { it.userId }.size.coerceAtLeast(0)
    }

    /**
     * Skipped during the end phase. A positive remaining time, or a started flag, marks the round
     * started. A started round with no time left ends at once. The countdown runs only with time
     * left. Example: remaining 95 arms a 95-second countdown. Remaining 0 on an unstarted battle
     * shows displaySeconds and stops any countdown.
     */
    private fun applyLivePkBattleTimer(battle: LiveBattleDetailsResponse.Battle) {
        if (livePkEndUiVisible || livePkIntermissionActive) return
        if (battle.isEnded && isLivePkStarted) {
            beginLivePkEndSequence()
            return
        }
        val remaining = battle.remainingSeconds()
        val hasTimer = battle.isStarted || remaining > 0
        if (hasTimer) {
            isLivePkStarted = true
        }
        if (hasTimer && remaining <= 0 && battle.isStarted) {
            beginLivePkEndSequence()
            return
        }
        livePkRemainingSeconds = remaining.takeIf { it > 0 } ?: battle.displaySeconds()
        livePkCountdownArmed = remaining > 0 && isLivePkStarted
        if (livePkCountdownArmed) {
            ensureLivePkCountdownRunning()
        } else if (!isLivePkStarted) {
            livePkCountdownJob?.cancel()
            livePkCountdownJob = null
        }
    }

    /**
     * Calling this again while a countdown runs does nothing. The loop ends early when PK stops or
     * the countdown is disarmed, and the end sequence fires only if zero was reached while the
     * round was active and started.
     */
    private fun ensureLivePkCountdownRunning() {
        if (!livePkCountdownArmed || livePkRemainingSeconds <= 0) return
        if (livePkCountdownJob?.isActive == true) return

        livePkCountdownJob = viewModelScope.launch {
            while (isLivePkActive && livePkCountdownArmed && livePkRemainingSeconds > 0) {
                delay(1000L)
                livePkRemainingSeconds = (livePkRemainingSeconds - 1).coerceAtLeast(0)
            }

            if (isLivePkActive && isLivePkStarted && livePkRemainingSeconds <= 0) {
                onLivePkTimerEnded()
            }
        }
    }

    private fun onLivePkTimerEnded() {
        livePkCountdownArmed = false
        beginLivePkEndSequence()
    }

    /**
     * Runs once per battle: a second call during the end UI or the intermission returns at once.
     * The outcome is frozen before the scorecard is shown. Only the initiator calls the end API,
     * and the others reload details to receive the final result. The intermission then starts.
     */
    private fun beginLivePkEndSequence() {
        if (livePkEndUiVisible || livePkIntermissionActive) return
        if (!isLivePkStarted) return

        livePkCountdownArmed = false
        livePkCountdownJob?.cancel()
        livePkCountdownJob = null
        livePkRemainingSeconds = 0

        // Freeze the outcome at countdown end.
        livePkOutcomeIsDraw = isLivePkDraw()
        livePkOutcomeIWon = didIWinLivePk()
        livePkOutcomeLeftWon = didInitiatorWinLivePk()
        livePkEndUiVisible = true
        // PK stays active through the end phase, so that an unmatched emission keeps the end UI
        // instead of stopping the session.
        isLivePkActive = true
        isLivePkStarted = true

        presentLivePkScorecard()

        if (isCurrentLivePkInitiator()) {
            endLiveBattle()
        } else if (livePkBattleId.isNotBlank()) {
            loadLiveBattleDetails(livePkBattleId)
        }

        startLivePkEndIntermission()
    }

    /**
     * Shows the scorecard for five seconds, restarting the timer if it was already showing.
     */
    private fun presentLivePkScorecard() {
        refreshLivePkScorecardFromDetails()
        showLivePkScorecard = true

        livePkScorecardJob?.cancel()
        livePkScorecardJob = viewModelScope.launch {
            delay(5000L)
            hideLivePkScorecard()
        }
    }

    private fun hideLivePkScorecard() {
        livePkScorecardJob?.cancel()
        livePkScorecardJob = null
        showLivePkScorecard = false
    }

    /**
     * Detail scores, winner and members take priority, and live state fills any gaps. The rebuilt
     * card replaces livePkScorecard as a whole.
     */
    private fun refreshLivePkScorecardFromDetails() {
        val battle = liveBattleDetails
        val leftScore = battle?.initiatorScore?.takeIf { it.isNotBlank() } ?: livePkLeftScore
        val rightScore = battle?.acceptorScore?.takeIf { it.isNotBlank() } ?: livePkRightScore
        val winner = battle?.winnerTeam?.takeIf { it.isNotBlank() && !it.equals("null", true) } ?: livePkWinnerTeam

        // A member's score comes from details, then from a non-zero seat score, then from the
        // fallback. A seat value of "0" is skipped, so the participant's gift count can be used
        // instead.
        fun memberScore(userId: String, fallback: String = "0"): String {
            return battle?.teamMembers
                ?.firstOrNull { it.userId == userId || it.user?.id == userId }
                ?.score
                ?.takeIf { it.isNotBlank() }
                ?: livePkSeatScore(userId).takeIf { it.isNotBlank() && it != "0" }
                ?: fallback
        }

        // Members of one team are sorted by score, high to low, with ranks from 1. Example: scores
        // "5", "12", "x" give ranks 12→1, 5→2, x→3, because unparsable scores count as 0. The sort
        // is stable, so ties keep their member order. With no member list, the side's primary
        // participant alone is ranked.
        fun rankedTeam(teamKey: String, mvpId: String): List<LivePkScorecardPlayer> {
            val members = battle?.teamMembers
                ?.filter { it.team.orEmpty().equals(teamKey, true) }
                .orEmpty()

            val unranked = if (members.isNotEmpty()) {
                members.mapNotNull { member ->
                    val userId = member.userId.ifBlank { member.user?.id.orEmpty() }
                    if (userId.isBlank()) return@mapNotNull null
                    LivePkScorecardPlayer(
                        userId = userId,
                        name = member.user?.displayName.orEmpty().ifBlank { "Player" },
                        imageUrl = member.user?.imageUrl.orEmpty(),
                        score = member.score.ifBlank { memberScore(userId) },
                        isMvp = userId == mvpId
                    )
                }
            } else {
                val participants = if (teamKey == "initiator") {
                    listOfNotNull(pkInitiatorParticipant)
                } else {
                    listOfNotNull(pkAcceptorParticipant)
                }
                participants.map { participant ->
                    LivePkScorecardPlayer(
                        userId = participant.userId,
                        name = participant.name.ifBlank { "Player" },
                        imageUrl = participant.image,
                        score = memberScore(participant.userId, participant.giftCount.toString()),
                        isMvp = participant.userId == mvpId
                    )
                }
            }

            return unranked
                .sortedByDescending { it.score.toIntOrNull() ?: 0 }
                .mapIndexed { index, player -> player.copy(rank = index + 1) }
        }

        // Prefers the ranked entry that matches the MVP id. Otherwise it builds an MVP entry from
        // the MVP user object, using the whole team score. The result is null when neither exists.
        fun mvpPlayer(
            mvp: LiveBattleDetailsResponse.BattleUser?,
            mvpId: String,
            ranks: List<LivePkScorecardPlayer>,
            teamScore: String
        ): LivePkScorecardPlayer? {
            return ranks.firstOrNull { mvpId.isNotBlank() && it.userId == mvpId }
                ?: mvp?.let {
                    LivePkScorecardPlayer(
                        userId = it.id.orEmpty(),
                        name = it.displayName.orEmpty().ifBlank { "Player" },
                        imageUrl = it.imageUrl.orEmpty(),
                        score = teamScore.ifBlank { "0" },
                        isMvp = true
                    )
                }
        }

        // A blank or "null" MVP id falls back to the id of the MVP user object.
        val initiatorMvpId = battle?.initiatorMvpId?.takeIf { it.isNotBlank() && !it.equals("null", true) }
            .orEmpty()
            .ifBlank { battle?.initiatorMvp?.id.orEmpty() }
        val acceptorMvpId = battle?.acceptorMvpId?.takeIf { it.isNotBlank() && !it.equals("null", true) }
            .orEmpty()
            .ifBlank { battle?.acceptorMvp?.id.orEmpty() }

        val initiatorRanks = rankedTeam("initiator", initiatorMvpId)
        val acceptorRanks = rankedTeam("acceptor", acceptorMvpId)

        livePkScorecard = LivePkScorecardUi(
            leftScore = leftScore.ifBlank { "0" },
            rightScore = rightScore.ifBlank { "0" },
            winnerTeam = winner,
            initiatorMvp = mvpPlayer(battle?.initiatorMvp, initiatorMvpId, initiatorRanks, leftScore),
            acceptorMvp = mvpPlayer(battle?.acceptorMvp, acceptorMvpId, acceptorRanks, rightScore),
            initiatorRanks = initiatorRanks,
            acceptorRanks = acceptorRanks
        )
    }

    /** Counts down the post-battle intermission, then finishes the end sequence. */
    private fun startLivePkEndIntermission() {
        // A second call while the intermission runs does nothing, so the end sequence cannot
        // restart the 20-second wait.
        if (livePkIntermissionJob?.isActive == true) return
        livePkIntermissionActive = true
        livePkIntermissionSeconds = 20
        livePkIntermissionJob = viewModelScope.launch {
            while (livePkIntermissionSeconds > 0) {
                delay(1000L)
                livePkIntermissionSeconds = (livePkIntermissionSeconds - 1).coerceAtLeast(0)
            }
            // Runs only if the 20 seconds ran out. Cancelling the job (for example by
            // stopLivePkBattleSession) skips it.
            finishLivePkEndSequence()
        }
    }

    /**
     * The finished battle id is recorded before the stop clears livePkBattleId. Late matched rows
     * for that battle are then ignored by applyLiveBattleState.
     */
    private fun finishLivePkEndSequence() {
        livePkIntermissionJob?.cancel()
        livePkIntermissionJob = null
        hideLivePkScorecard()
        finishedLivePkBattleId = livePkBattleId.takeIf { it.isNotBlank() }
        livePkEndUiVisible = false
        livePkIntermissionActive = false
        livePkIntermissionSeconds = 0
        lastLiveBattleMatchedKey = ""
        stopLivePkBattleSession(restoreHomeChannel = true)
    }

    /**
     * Switches to the shared PK channel only when the channel, token, app id and a positive uid
     * are all available. The app id and uid fall back to the current credentials, then to the home
     * credentials. The current credentials become the home channel if none was saved. A repeat
     * with the same channel, token and uid changes nothing.
     */
    private fun applySharedChannelCredentials(shared: LiveBattleDetailsResponse.SharedChannel?) {
        val channel = shared?.agoraChannel.orEmpty()
        val token = shared?.agoraToken.orEmpty()
        val appId = shared?.agoraAppId.orEmpty().ifBlank { agoraCredentials?.appId.orEmpty() }
            .ifBlank { homeAgoraCredentials?.appId.orEmpty() }
        val uid = shared?.agoraUid?.toIntOrNull()
            ?: agoraCredentials?.uid
            ?: homeAgoraCredentials?.uid
            ?: 0
        if (channel.isBlank() || token.isBlank() || appId.isBlank() || uid <= 0) {
            NetworkLogs(
                "LiveBattlePk",
                "shared_channel incomplete channelBlank=${channel.isBlank()} tokenBlank=${token.isBlank()} appIdBlank=${appId.isBlank()} uid=$uid"
            )
            return
        }
        if (homeAgoraCredentials == null) {
            homeAgoraCredentials = agoraCredentials
        }
        val newCredentials = AgoraCallCredentials(
            appId = appId,
            token = token,
            channel = channel,
            uid = uid
        )
        val current = agoraCredentials
        val sharedAlreadyApplied = current?.channel == newCredentials.channel &&
            current?.token == newCredentials.token &&
            current?.uid == newCredentials.uid
        if (sharedAlreadyApplied) return
        NetworkLogs(
            "LiveBattlePk",
            "switch Agora to shared channel=$channel uid=$uid"
        )
        agoraCredentials = newCredentials
    }

    /** Initiator starts the PK round (live-stream-battles/start). */
    fun startLiveBattle() {
        // Only the initiator of a known battle may start it. Other callers return without a
        // request.
        val battleId = livePkBattleId
        if (battleId.isBlank() || !isCurrentLivePkInitiator()) return
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                NetworkLogs("LiveBattlePk", "API live-stream-battles/start battleId=$battleId")
                val response = when (val result = apiService.startLiveBattle(battleId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> {
                        null
                    }
                }
                // An error result posts Success(Unit), and the status check below then takes the
                // alert branch.
                commonLoading.apiCall = UiState.Success(response ?: Unit)
                if (checkForSuccess(response?.status)) {
                    isLivePkStarted = true
                    // Without a server timer, the round length sets the countdown, using at least
                    // one minute. Example: 3 minutes give 180 seconds, and 0 gives 60.
                    if (livePkRemainingSeconds <= 0) {
                        livePkRemainingSeconds = livePkRoundMinutes.coerceAtLeast(1).times(60)
                    }
                    livePkCountdownArmed = livePkRemainingSeconds > 0
                    if (livePkCountdownArmed) ensureLivePkCountdownRunning()
                    loadLiveBattleDetails(battleId)
                } else {
                    commonLoading.alertMessage = handleNull(response?.message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.apiCall = UiState.Failure(
                    handleNull(e.message)
                )
                commonLoading.alertMessage = handleNull(e.message)
            }
        }
    }

    /**
     * beginLivePkEndSequence also calls this, but only for the initiator.
     */
    fun endLiveBattle() {
        val battleId = livePkBattleId
        if (battleId.isBlank()) return
        viewModelScope.launch {
            endLiveBattleRequest(battleId)
        }
    }

    /**
     * Cases are checked in order: no invite clears everything; an already answered invite stays
     * pending with the dialog hidden; an expired invite is dropped; an invite sent by the current
     * user stays pending but hidden. Only the remaining invites open the dialog.
     */
    internal fun applyLivePkInviteState(invite: LivePkInviteFirebase?) {
        if (invite == null) {
            pendingLivePkInvite = null
            showLivePkInviteDialog = false
            dismissedLivePkInviteSignature = null
            return
        }
        if (invite.signature == dismissedLivePkInviteSignature) {
            pendingLivePkInvite = invite
            showLivePkInviteDialog = false
            return
        }
        val nowMs = Clock.System.now().toEpochMilliseconds()
        if (invite.isExpired(nowMs)) {
            pendingLivePkInvite = null
            showLivePkInviteDialog = false
            return
        }
        val myUserId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (myUserId.isNotBlank() && invite.fromUserId == myUserId) {
            pendingLivePkInvite = invite
            showLivePkInviteDialog = false
            return
        }
        pendingLivePkInvite = invite
        showLivePkInviteDialog = true
    }

    fun acceptIncomingLivePkInvite() {
        respondToIncomingLivePkInvite(accept = true)
    }

    fun declineIncomingLivePkInvite() {
        respondToIncomingLivePkInvite(accept = false)
    }

    /**
     * The invite is marked answered and the dialog closes before the request. If the request
     * fails, the invite and dialog come back, but only if no other invite has been answered since.
     * An accepted invite with a battle id starts the PK session at once, without waiting for the
     * battle observer.
     */
    private fun respondToIncomingLivePkInvite(accept: Boolean) {
        val invite = pendingLivePkInvite ?: return
        val id = invite.invitationId
        if (id.isBlank()) return
        dismissedLivePkInviteSignature = invite.signature
        showLivePkInviteDialog = false
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                NetworkLogs("LiveBattlePk", "API live-stream-battles/invites/${if (accept) "accept" else "decline"} invitationId=$id")
                val res = if (accept) apiService.acceptLiveBattleInvite(id) else apiService.declineLiveBattleInvite(id)
                // Any non-Success result leaves response null, so Success(Unit) is posted and the status
                // check then decides.
                val response = (res as? ApiResult.Success)?.data
                commonLoading.setApiCall(UiState.Success(response ?: Unit))
                if (!checkForSuccess(response?.status)) {
                    commonLoading.setAlertMessage(handleNull(response?.message))
                    // Show the invite again if the user has not dismissed another one meanwhile
                    if (invite.signature == dismissedLivePkInviteSignature) {
                        dismissedLivePkInviteSignature = null
                        pendingLivePkInvite = invite
                        showLivePkInviteDialog = true
                    }
                    return@launch
                }
                if (!accept) {
                    pendingLivePkInvite = null
                    return@launch
                }
                pendingLivePkInvite = null
                val battleId = invite.battleId.trim()
                if (battleId.isNotBlank()) {
                    startLivePkBattleSession(battleId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setApiCall(UiState.Failure(handleNull(e.message)))
                commonLoading.setAlertMessage(handleNull(e.message))
                if (invite.signature == dismissedLivePkInviteSignature) {
                    dismissedLivePkInviteSignature = null
                    pendingLivePkInvite = invite
                    showLivePkInviteDialog = true
                }
            }
        }
    }

    /**
     * Cancels the previous search, so only the newest query can fill liveBattleInviteStreamers.
     */
    fun searchLiveBattleStreamers(query: String = "") {
        searchLiveBattleJob?.cancel()
        searchLiveBattleJob = viewModelScope.launch {
            performLiveBattleStreamerSearch(query)
        }
    }

    /**
     * The round length is sent as text with a floor of 1. Example: 0 becomes "1" and 5 stays "5".
     * onSuccess runs only on a success status.
     */
    fun inviteLiveBattleOpponent(
        targetUserId: String,
        roundMinutes: Int,
        onSuccess: () -> Unit = {}
    ) {
        if (targetUserId.isBlank()) return
        val minutesStr = roundMinutes.coerceAtLeast(1).toString()
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                NetworkLogs("LiveBattlePk", "API live-stream-battles/invite-opponents userId=$targetUserId roundMinutes=$minutesStr")
                val res = apiService.inviteLiveBattleOpponents(listOf(targetUserId), minutesStr)
                val response = (res as? ApiResult.Success)?.data
                commonLoading.setApiCall(UiState.Success(response ?: Unit))
                if (checkForSuccess(response?.status)) {
                    onSuccess()
                } else {
                    commonLoading.setAlertMessage(handleNull(response?.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setApiCall(UiState.Failure(handleNull(e.message)))
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }

    /**
     * After a successful invite, the battle details are reloaded, so team members and the invite
     * button's member count update.
     */
    fun inviteLiveBattleTeammate(targetUserId: String, onSuccess: () -> Unit = {}) {
        if (targetUserId.isBlank()) return
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                NetworkLogs("LiveBattlePk", "API live-stream-battles/invite-teammate userId=$targetUserId")
                val res = apiService.inviteLiveBattleTeammate(targetUserId)
                val response = (res as? ApiResult.Success)?.data
                commonLoading.setApiCall(UiState.Success(response ?: Unit))
                if (checkForSuccess(response?.status)) {
                    onSuccess()
                    if (livePkBattleId.isNotBlank()) {
                        loadLiveBattleDetails(livePkBattleId)
                    }
                } else {
                    commonLoading.setAlertMessage(handleNull(response?.message))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setApiCall(UiState.Failure(handleNull(e.message)))
                commonLoading.setAlertMessage(handleNull(e.message))
            }
        }
    }
}
