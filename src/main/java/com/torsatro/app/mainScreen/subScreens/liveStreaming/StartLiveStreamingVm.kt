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

class StartLiveStreamingVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    val commonLoading: CommonLoading,
    val apiService: ApiService,
    private val liveStreamMetaRepository: LiveStreamMetaRepository,
) : SharedBaseViewModel<StartLiveStreamingVm.ScreenInterface>() {

    /**
     * A Compose state map, so UI reading mutedRemoteUsers recomposes when an entry changes. It is
     * keyed by Agora uid.
     */
    private val _mutedRemoteUsers = mutableStateMapOf<Int, Boolean>()
    val mutedRemoteUsers: Map<Int, Boolean> get() = _mutedRemoteUsers

    fun toggleRemoteUserMute(agoraUid: Int, muted: Boolean) {
        // Uids of zero or below are ignored and never stored.
        if (agoraUid <= 0) return
        _mutedRemoteUsers[agoraUid] = muted
        NetworkLogs("StartLiveStreamingVm", "toggleRemoteUserMute uid=$agoraUid muted=$muted")
    }

    /**
     * A uid with no recorded entry is treated as unmuted.
     */
    fun getRemoteUserMuteState(agoraUid: Int): Boolean =
        _mutedRemoteUsers[agoraUid] ?: false

    /**
     * Drops every recorded mute, so every remote user reads as unmuted again.
     */
    fun clearRemoteUserMutes() {
        _mutedRemoteUsers.clear()
    }

    interface ScreenInterface : ShareViewModelInterface

    private var videoListJob: Job? = null
    private var liveBattleJob: Job? = null
    private var searchLiveBattleJob: Job? = null
    private var coHostRequestsJob: Job? = null
    private var livePkInviteJob: Job? = null
    private var livePkCountdownJob: Job? = null
    private var livePkIntermissionJob: Job? = null
    /**
     * Remembers whether the PK countdown has already been armed, alongside the countdown job that
     * runs it.
     */
    private var livePkCountdownArmed: Boolean = false
    private var dismissedLivePkInviteSignature: String? = null
    private var finishedLivePkBattleId: String? = null
    private var homeAgoraCredentials: AgoraCallCredentials? = null
    private var homeLiveChatStreamId: String? = null
    /** Loads entry effects and publishes them to [entryEffectData]. */
    private val entryEffectSupport = LiveStreamEntryEffectSupport(viewModelScope, liveStreamMetaRepository) {
        entryEffectData = it
    }
    var entryEffectData: EntryEffectData? by mutableStateOf(null)
        private set
    private var livePkScorecardJob: Job? = null
    private var livePkSeatReloadJob: Job? = null

    private var pendingLivePkInvite by mutableStateOf<LiveKitChatMessageDto?>(null)

    /** `true` while the PK invite dialog is visible. */
    private var showLivePkInviteDialog by mutableStateOf(false)

    /**
     * Holds the key of the last matched PK battle, or null before any match.
     */
    private var lastLiveBattleMatchedKey: String? = null

    var livePkSharedChatId by mutableStateOf("")
        private set
    var livePkOutcomeIsDraw by mutableStateOf(false)
        private set
    var livePkOutcomeIWon by mutableStateOf(false)
        private set
    var livePkOutcomeLeftWon by mutableStateOf(false)
        private set

    var liveBattleDetails by mutableStateOf<LiveBattleDetails?>(null)
        private set

    var showLivePkScorecard by mutableStateOf(false)
        private set
    var livePkScorecard by mutableStateOf<LivePkScorecardDialogState?>(null)
        private set


    var livePkPreviewRestoreNonce by mutableStateOf(0)
        private set

    private val _streamSummaryResponse = MutableStateFlow<StreamSummaryResponse?>(null)
    val streamSummaryResponse: StateFlow<StreamSummaryResponse?> = _streamSummaryResponse

    private val _topSupportersListResponse = MutableStateFlow<TopSupportersListResponse?>(null)
    val topSupportersListResponse: StateFlow<TopSupportersListResponse?> = _topSupportersListResponse

    fun onBroadcastPkSeatRefreshDebounced(pkEndedHintFromBroadcast: Boolean) {
        if (pkEndedHintFromBroadcast) return

    }




    /**
     * Collects in viewModelScope, so collection stops when the view model is cleared. Once
     * scheduleLiveStreamDispose is true, each value is dropped without calling onEach, but
     * collection itself keeps running.
     */
    private fun <T> Flow<T>.collectLive(onEach: (T) -> Unit) {
        viewModelScope.launch {
            collect {
                if (scheduleLiveStreamDispose) return@collect
                onEach(it)
            }
        }
    }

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

    var videoParticipants: List<LiveVideoParticipant> by mutableStateOf(emptyList())
        private set

    /**
     * A seat counts as a primary co-host seat only when its slot text parses to an integer from 1
     * to 6. So "3" qualifies, while "0", "7", an empty slot or non-numeric text do not. A null
     * participant never qualifies.
     */
    private fun isPrimaryCoHostSeatSlot(p: LiveVideoParticipant?): Boolean {
        if (p == null) return false
        val i = p.slot.toIntOrNull() ?: return false
        return i in 1..6
    }

    /**
     * Both conditions must hold: type 1 and a primary seat slot. A type-1 participant in any other
     * slot is not counted.
     */
    private fun countOccupiedPrimaryCoHostSeats(participants: List<LiveVideoParticipant>): Int {

        return participants.count { it.type == 1 && isPrimaryCoHostSeatSlot(it) }
    }

    /**
     * Counts from displayCoHostSeatParticipants, not videoParticipants, so the result follows the
     * displayed seat list.
     */
    fun getCoHostSeatCount(): Int =
        countOccupiedPrimaryCoHostSeats(displayCoHostSeatParticipants)

    var viewerCount: String by mutableStateOf("")
        private set

    /** ─── Host self-state ──────────────────────────────────────────── */

    var hostVideoEnabled: Boolean by mutableStateOf(true)
        private set
    var hostGiftCount: Int by mutableStateOf(0)
        private set
    var isLocalVideoEnabled: Boolean by mutableStateOf(true)
        private set

    /**
     * The balance is held as text, starting at "0".
     */
    var myBalance by mutableStateOf("0")

    /** ─── Co-Host ──────────────────────────────────────────────────── */

    /** Pending co-host request, or null */
    var pendingCoHostRequest: CoHostRequest? by mutableStateOf(null)

    /** PK bottom sheet (host screen). */
    var showLiveBattlePkSheet by mutableStateOf(false)
        private set
    /** Whether the PK teammate invite sheet is shown. */
    var showLivePkTeammateInviteSheet by mutableStateOf(false)
    /** Streamers offered in the PK teammate invite sheet. */
    var liveBattleInviteStreamers by mutableStateOf<List<LiveVideoParticipant>>(emptyList())
        private set
    /** True once the current PK teammate invite search finished successfully. */
    var liveBattleInviteSearchCompleted by mutableStateOf(false)
        private set
    var sheetViewerCount: String by mutableStateOf("")
        private set
    /** Co-host count shown in the viewers sheet. */
    var sheetCoHostCount: String by mutableStateOf("")
        private set
    var sheetCoHosts: List<LiveVideoParticipant> by mutableStateOf(emptyList())
        private set
    /** Co-host seat user ids muted by the host (local toggle). */
    var coHostHostMutedIds: Set<String> by mutableStateOf(emptySet())
        private set
    var sheetRequests: List<CoHostRequest> by mutableStateOf(emptyList())
        private set
    var isViewersSheetLoading: Boolean by mutableStateOf(false)
        private set

    private var liveElapsedJob: Job? = null
    private var liveStartedAtMs: Long = 0L

    /** PK initiator, acceptor and opponent participants */
    private var pkInitiatorParticipant: LiveVideoParticipant? = null
    private var pkAcceptorParticipant: LiveVideoParticipant? = null
    private var pkOpponentParticipant: LiveVideoParticipant? = null

    /**
     * Both PK team lists start empty. They are kept alongside the single initiator, acceptor and
     * opponent participants above.
     */
    private var pkInitiatorTeam: List<LiveVideoParticipant> = emptyList()
    private var pkAcceptorTeam: List<LiveVideoParticipant> = emptyList()
    private var lastLivePkSeatIds: Set<String> = emptySet()
    private var listParticipants: List<LiveVideoParticipant> = emptyList()
    private var acceptedParticipants: List<LiveVideoParticipant> = emptyList()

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
     * PK scores are held as text and start at "0", not as numbers.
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
    var livePkRemainingSeconds by mutableStateOf(0)
        private set

    /** True while the PK result is shown. */
    var livePkEndUiVisible by mutableStateOf(false)
        private set
    var livePkIntermissionActive by mutableStateOf(false)
        private set
    var livePkIntermissionSeconds by mutableStateOf(0)
        private set
    var livePkWinnerTeam by mutableStateOf("")
        private set

    /** PK score per seat. */
    var livePkSeatScores: Map<String, Int> by mutableStateOf(emptyMap())
        private set

    /** Member count of the host's own PK team. */
    private var livePkMyTeamMemberCount: Int by mutableStateOf(0)

    /**
     * Restarts the once-per-second elapsed ticker from liveStartedAtMs, cancelling any earlier
     * ticker so only one loop ever writes liveElapsedSeconds. A start time of zero or less means
     * not started and resets the count to 0.
     */
    private fun updateLiveElapsedCounter() {
        // The start time is copied into a local, so the running loop keeps the value it was
        // launched with even if liveStartedAtMs changes later.
        val joinedAt = liveStartedAtMs
        liveElapsedJob?.cancel()
        if (joinedAt <= 0L) {
            liveElapsedSeconds = 0
            return
        }
        liveElapsedJob = viewModelScope.launch {
            while (true) {
                // The count is recomputed from the wall clock on every tick rather than
                // incremented, so late or skipped ticks never make it drift. For example, a start
                // of 10_000 ms and a current time of 13_500 ms gives 3. A clock set earlier than
                // the start shows 0 instead of a negative value.
                liveElapsedSeconds = ((System.currentTimeMillis() - joinedAt) / 1000L)
                    .coerceAtLeast(0L).toInt()
                delay(1000L)
            }
        }
    }

}
