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
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.CoHostRequest
import com.torsatro.app.shared.chat.LiveStreamMetaRepository
import com.torsatro.app.shared.chat.LiveStreamsHomeFirebaseObserver
import com.torsatro.app.shared.chat.LiveVideoParticipant
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex

/**
 * Screen state for watching a live stream. Fields backed by mutableStateOf or mutableStateMapOf
 * make composables that read them recompose on change, while plain private fields and job handles
 * change without recomposing anything.
 */
class WatchLiveStreamingVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    val commonLoading: CommonLoading,
    val apiService: ApiService,
    private val liveStreamMetaRepository: LiveStreamMetaRepository,
    private val liveStreamsHomeFirebaseObserver: LiveStreamsHomeFirebaseObserver
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {

    private companion object {
        /**
         * 3000 ms, that is 3 seconds.
         */
        const val PAGER_LIST_REFRESH_DELAY_MS = 3000L
        const val WATCH_ELAPSED_DISPLAY_OFFSET_SEC = 2
    }

    var apiCallCustome: UiState<Any> by mutableStateOf(UiState.Empty)

    /**
     * Only this view model may write the co-host request state, and the screen only reads it.
     */
    var pendingCoHostRequestCount: Int by mutableStateOf(0)
        private set

    var pendingCoHostRequests: List<CoHostRequest> by mutableStateOf(emptyList())
        private set

    var your_request_to_join_was_declined by mutableStateOf("")

    /**
     * Read-only view of the same state map, not a copy, so readers see later toggles and a
     * clear().
     */
    val mutedRemoteUsers: Map<Int, Boolean> get() = _mutedRemoteUsers

    /**
     * A uid of zero or below is ignored, so every key in the map is positive.
     */
    fun toggleRemoteUserMute(agoraUid: Int, muted: Boolean) {
        if (agoraUid <= 0) return
        _mutedRemoteUsers[agoraUid] = muted
        NetworkLogs("WatchLiveStreamingVm", "toggleRemoteUserMute uid=$agoraUid muted=$muted")
    }

    /**
     * A uid that was never toggled counts as unmuted.
     */
    fun getRemoteUserMuteState(agoraUid: Int): Boolean = _mutedRemoteUsers[agoraUid] ?: false

    fun clearRemoteUserMutes() {
        _mutedRemoteUsers.clear()
    }

    /**
     * Passed as the type argument to SharedBaseViewModel.
     */
    interface ScreenInterface : ShareViewModelInterface

    // ========= Stream info =========

    var isAdmin: Boolean by mutableStateOf(false)

    // Per-user mute state: Map<agoraUid, isMuted>
    private val _mutedRemoteUsers = mutableStateMapOf<Int, Boolean>()

    /**
     * Host details can only be set from inside this view model.
     */
    var hostName: String by mutableStateOf("")
        private set
    var hostId: String by mutableStateOf("")
        private set
    var hostImage: String by mutableStateOf("")
        private set
    var hostAge: String by mutableStateOf("")
        private set
    var viewerCount: String by mutableStateOf("")
    var isFollowing: Boolean by mutableStateOf(false)
    var sessionId: String by mutableStateOf("")
    var activeStreamId: String by mutableStateOf("")

    // ========= Join / Agora =========
    var isJoining: Boolean by mutableStateOf(true)
    var isWatching: Boolean by mutableStateOf(false)
    var videoParticipants: List<LiveVideoParticipant> by mutableStateOf(emptyList())
    /** Local viewer is live on camera as a co-host. */
    var isOnCamera: Boolean by mutableStateOf(false)
    /** Nonce that signals the screen to resume co-host publishing. */
    var coHostPublishResumeNonce: Int by mutableStateOf(0)
    var isCoHostRequestPending: Boolean by mutableStateOf(false)

    // ========= Host state =========
    var hostVideoEnabled: Boolean by mutableStateOf(true)
    var hostGiftCount: Int by mutableStateOf(0)

    // ========= Local controls =========
    var isLocalVideoEnabled: Boolean by mutableStateOf(true)
    var isHostMuted: Boolean by mutableStateOf(false)
    var isLocalMicMuted: Boolean by mutableStateOf(false)
    var showHostMutedAlert: Boolean by mutableStateOf(false)

    var agoraCredentials: AgoraCallCredentials? by mutableStateOf(null)

    /** Nonce that signals the screen to switch the Agora channel to a new stream. */
    var agoraSwitchNonce: Int by mutableStateOf(0)

    /**
     * Plain field, so changing it does not recompose the screen, unlike agoraCredentials.
     */
    private var homeAgoraCredentials: AgoraCallCredentials? = null

    /** Stream ID currently playing. */
    var playingStreamId: String? by mutableStateOf(null)

    // ========= Pager mode =========
    var isPagerMode: Boolean by mutableStateOf(false)
    /**
     * Typed as Any, so readers must cast each entry to the type they expect.
     */
    var pagerStreams: List<Any> by mutableStateOf(emptyList())

    var activePageIndex: Int by mutableStateOf(0)

    var pageStates: Map<String, Any> by mutableStateOf(emptyMap())

    /** Visible elapsed seconds for the current stream. */
    var liveElapsedSeconds: Int by mutableStateOf(0)

    /** Stream the elapsed counter belongs to. */
    private var liveElapsedStreamId: String = ""

    /** Live PK battle UI state. */
    var isLivePkActive: Boolean by mutableStateOf(false)
    var isLivePkStarted: Boolean by mutableStateOf(false)
    /**
     * Scores are held as display strings, starting at "0".
     */
    var livePkLeftScore: String by mutableStateOf("0")
    var livePkRightScore: String by mutableStateOf("0")
    /** Seconds left in the current PK round. */
    var livePkRemainingSeconds: Int by mutableStateOf(0)
    var livePkSharedChatId: String by mutableStateOf("")
    /** Shows the PK result overlay. */
    var livePkEndUiVisible: Boolean by mutableStateOf(false)
    var livePkOutcomeIsDraw: Boolean by mutableStateOf(false)
    var livePkOutcomeLeftWon: Boolean by mutableStateOf(false)
    /** Countdown before the next PK round. */
    var livePkIntermissionActive: Boolean by mutableStateOf(false)
    var livePkIntermissionSeconds: Int by mutableStateOf(0)

    private var livePkBattleId: String = ""
    private var livePkInitiatorId: String = ""
    private var livePkAcceptorId: String = ""
    private var livePkWinnerTeam: String = ""
    private var livePkSeatScores: Map<String, String> = emptyMap()
    private var lastLivePkSeatIds: Set<String> = emptySet()
    private var finishedLivePkBattleId: String = ""
    private var pkInitiatorTeam: List<LiveVideoParticipant> = emptyList()
    private var pkAcceptorTeam: List<LiveVideoParticipant> = emptyList()
    private var pkInitiatorParticipant: LiveVideoParticipant? = null
    private var pkAcceptorParticipant: LiveVideoParticipant? = null
    private var livePkRoundMinutes: Int = 0
    private var lastLiveBattleMatchedKey: String? = null
    private var observedLiveBattleStreamId: String = ""

    // ========= Error handling =========
    private var errorMessage: String? by mutableStateOf(null)

    var myBalance: String by mutableStateOf("0")

    private var observedCoHostStreamId: String = ""
    private var listParticipants: List<LiveVideoParticipant> = emptyList()
    private var acceptedParticipants: List<LiveVideoParticipant> = emptyList()
    private var hasCoHostSnapshot: Boolean = false

    var videoRosterReady: Boolean by mutableStateOf(false)

    // ========= Jobs =========

    private var metaJob: Job? = null
    private var coHostRequestsJob: Job? = null
    private var followStatusJob: Job? = null
    private var liveBattleJob: Job? = null
    private var liveElapsedJob: Job? = null
    private var livePkCountdownArmed: Boolean = false
    private var livePkCountdownJob: Job? = null
    private var livePkIntermissionJob: Job? = null
    private var livePkSeatReloadJob: Job? = null
    private var liveStreamsFeedJob: Job? = null
    private var pagerListRefreshJob: Job? = null

    private var backendActiveStreamId: String? = null
    private var giftCategoryId: String? = null
    private var liveStartedAtMs: Long = 0L
    private var isLeaving: Boolean = false
    private var hasHandledEnded: Boolean = false
    private var pendingEndedStreamId: String? = null
    private var pendingEndedNextStreamId: String? = null
    private var pendingEndedShouldExit: Boolean = false
    private var pendingRetryAfterTopUpStreamId: String? = null

    // ========= Entry Effect =========
    private val entryEffectSupport = LiveStreamEntryEffectSupport(
        viewModelScope,
        liveStreamMetaRepository,
        { setEntryEffectData(it) }
    )

    /**
     * Only this view model may assign it.
     */
    var entryEffectData: EntryEffectData? by mutableStateOf(null)
        private set

    private val coHostStreamIds = mutableSetOf<String>()
    /**
     * Plain maps keyed by stream id hold at most one job per id, and changing them never triggers
     * recomposition.
     */
    private val pageJoinJobs = mutableMapOf<String, Job>()
    private val pageMetaJobs = mutableMapOf<String, Job>()
    private var pagerRegionId: String = "1"
    /**
     * A set, so adding the same stream id twice leaves it unchanged.
     */
    private val handledEndedStreamIds = mutableSetOf<String>()

    /**
     * kotlinx Mutex is not reentrant, so code that holds joinMutex must not try to lock it again
     * or it suspends forever.
     */
    private val joinMutex = Mutex()

    var showStreamEndedDialog: Boolean by mutableStateOf(false)

    /**
     * One slot of extra buffer lets a non-suspending tryEmit succeed while a collector is still
     * busy. There is no replay, so a value emitted with no collector is lost.
     */
    private val _scrollToPage = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val scrollToPage: SharedFlow<Int> = _scrollToPage.asSharedFlow()

    private val _showPaymentAlert = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val showPaymentAlert: SharedFlow<String> = _showPaymentAlert.asSharedFlow()

    var paymentAlertStreamId: String? by mutableStateOf(null)

    /**
     * Null until a gift list is stored. As a StateFlow it keeps only the latest value and skips a
     * value equal to the current one.
     */
    private val _giftsListResponse = MutableStateFlow<GiftListResponse?>(null)
    val giftsListResponse: StateFlow<GiftListResponse?> = _giftsListResponse

    /**
     * With no buffer and no replay, emit suspends until every current collector has taken the
     * gift, and a gift emitted while nothing collects is dropped.
     */
    private val _flyingGift = MutableSharedFlow<FlyingGiftData>()
    val flyingGift: SharedFlow<FlyingGiftData> = _flyingGift.asSharedFlow()

    private val _streamEnded = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val streamEnded: SharedFlow<Unit> = _streamEnded.asSharedFlow()

    var pendingCoHostRequest: CoHostRequest? by mutableStateOf(null)

    // ========= Viewers sheet =========
    var sheetViewerCount: String by mutableStateOf("")
    var sheetCoHostCount: String by mutableStateOf("")
    var sheetCoHosts: List<LiveVideoParticipant> by mutableStateOf(emptyList())
    var coHostHostMutedIds: Set<String> by mutableStateOf(emptySet())
    var sheetRequests: List<CoHostRequest> by mutableStateOf(emptyList())
    var isViewersSheetLoading: Boolean by mutableStateOf(false)
}
