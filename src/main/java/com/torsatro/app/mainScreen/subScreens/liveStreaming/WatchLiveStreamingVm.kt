/*
 * Holds the viewer-side state of a live stream screen, either for one stream joined through
 * joinStream or applyJoinedCredentials, or for a swipeable pager of streams set up by
 * initPagerFromSession or restorePagerFromMinimize. A live/join call, or a stream token refresh
 * when the pager switches pages, yields Agora credentials that go into agoraCredentials; the
 * screen watches agoraSwitchNonce and playingStreamId to move its player. Once a stream is active,
 * observers on LiveStreamMetaRepository feed stream meta, co-host requests and live battle state
 * into Compose state, through collector classes that call back into the internal members here.
 * Co-host seats are tracked per stream in coHostStreamIds, and a PK battle moves the player to a
 * shared channel and back to the home channel after the round and a five-second intermission.
 * leaveStream tells the backend the viewer left, and clear cancels the remaining jobs and resets
 * the stream, pager, co-host and PK state.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.VideoCallEvent
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.models.profile.ProfileUserModel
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
import android.app.Application
import com.torsatro.app.common.EntryEffectData
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.live.CoHostRequestApiItem
import com.torsatro.app.models.live.LiveBattleDetailsResponse
import com.torsatro.app.models.live.LiveJoinResponse
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.models.live.StreamCoHost
import com.torsatro.app.models.room.parseGmtDateTimeToInstant
import com.torsatro.app.network.ApiResult
import com.torsatro.app.shared.chat.FirebaseChatConstants
import com.torsatro.app.shared.chat.LiveBattleFirebase
import com.torsatro.app.shared.chat.LiveStreamsFeedEvent
import com.torsatro.app.shared.chat.LiveVideoTile
import com.torsatro.app.shared.chat.mergeLiveGuests
import kotlin.coroutines.coroutineContext
import kotlin.random.Random
import kotlin.time.Clock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Viewer-side view model for watching live streams. SharedPreferenceManager supplies the current
 * user id and the isLiveActive flag, CommonLoading receives loading states and alert text,
 * ApiService carries the REST calls, LiveStreamMetaRepository carries the realtime meta, co-host,
 * gift-count and battle channels, and LiveStreamsHomeFirebaseObserver supplies the pager's live
 * streams feed.
 */
class WatchLiveStreamingVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    val commonLoading: CommonLoading,
    val apiService: ApiService,
    private val liveStreamMetaRepository: LiveStreamMetaRepository,
    private val liveStreamsHomeFirebaseObserver: LiveStreamsHomeFirebaseObserver
) : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {

    private companion object {
        const val PAGER_LIST_REFRESH_DELAY_MS = 3000L
        /**
         * Seconds added to liveElapsedSeconds only when liveElapsedTimeText is built; with 58
         * seconds counted, formatLiveElapsed receives 60. The counter itself is not shifted.
         */
        const val WATCH_ELAPSED_DISPLAY_OFFSET_SEC = 2
    }

    /**
     * UiState of the viewers-sheet calls (loadViewersSheet, respondCoHostRequest, kickCoHost),
     * kept apart from the commonLoading state that the join, gift and follow calls drive.
     */
    var apiCallCustome: UiState<Any> by mutableStateOf(UiState.Empty)

    /**
     * Count of pending co-host requests; the setter is internal to the module and nothing in this
     * class writes it.
     */
    var pendingCoHostRequestCount: Int by mutableStateOf(0)
        internal set

    /**
     * Pending co-host requests; the setter is internal to the module and nothing in this class
     * writes it.
     */
    var pendingCoHostRequests: List<CoHostRequest> by mutableStateOf(emptyList())
        internal set

    /**
     * Alert text shown when this user's request comes back rejected while isCoHostRequestPending
     * is still true; it starts empty and is set from outside, so the alert is blank until then.
     */
    var your_request_to_join_was_declined by mutableStateOf("")

    /**
     * Read-only view of the per-viewer audio mutes, keyed by Agora uid. These mutes stay local to
     * this viewer and are not written to the repository.
     */
    val mutedRemoteUsers: Map<Int, Boolean> get() = _mutedRemoteUsers

    /**
     * Records a local mute choice; a uid of zero or less is ignored, so tiles without a known
     * Agora uid get no entry. The call itself is muted by toggleTileAudio, not here.
     */
    fun toggleRemoteUserMute(agoraUid: Int, muted: Boolean) {
        if (agoraUid <= 0) return
        _mutedRemoteUsers[agoraUid] = muted
        NetworkLogs("WatchLiveStreamingVm", "toggleRemoteUserMute uid=$agoraUid muted=$muted")
    }

    /**
     * A uid with no entry reads as not muted.
     */
    fun getRemoteUserMuteState(agoraUid: Int): Boolean = _mutedRemoteUsers[agoraUid] ?: false

    /**
     * Forgets every local mute choice; the Agora stream mute state is not touched.
     */
    fun clearRemoteUserMutes() {
        _mutedRemoteUsers.clear()
    }

    /**
     * Callback contract the screen registers with the shared base view model; it adds nothing to
     * ShareViewModelInterface.
     */
    interface ScreenInterface : ShareViewModelInterface

    // ========= Stream info =========

    var isAdmin: Boolean by mutableStateOf(false)

    // Per-user mute state: Map<agoraUid, isMuted>
    private val _mutedRemoteUsers = mutableStateMapOf<Int, Boolean>()

    /**
     * Host profile of the active stream. applyHostProfile, which applyPagerPageUi also uses, only
     * replaces these with non-blank values, so a page with missing fields keeps the previous
     * host's values for them.
     */
    var hostName: String by mutableStateOf("")
        internal set
    var hostId: String by mutableStateOf("")
        internal set
    var hostImage: String by mutableStateOf("")
        internal set
    /**
     * Only applyHostProfile can set the age; clear resets it to blank.
     */
    var hostAge: String by mutableStateOf("")
        private set
    /**
     * Viewer count as the server sends it, kept as text.
     */
    var viewerCount: String by mutableStateOf("")
    /**
     * Follow state of the current host; applyHostProfile resets it to false when hostId changes,
     * and refreshHostFollowStatus or toggleFollow later set the server value.
     */
    var isFollowing: Boolean by mutableStateOf(false)
    /**
     * Backend session of the current join; leaveStream sends it to live/leave, with a blank value
     * sent as "0".
     */
    var sessionId: String by mutableStateOf("")
    /**
     * Stream that the observers, gifts, co-host actions and viewers-sheet calls target. In pager
     * mode applyPagerPageUi points it at the settled page.
     */
    var activeStreamId: String by mutableStateOf("")

    // ========= Join / Agora =========
    var isJoining: Boolean by mutableStateOf(true)
    /**
     * True once credentials are applied and the player may connect; the pager clears it while a
     * page joins, fails or waits for payment.
     */
    var isWatching: Boolean by mutableStateOf(false)
    /**
     * Merged roster of on-camera guests, recomputed by rebuildVideoParticipants from
     * listParticipants and acceptedParticipants.
     */
    var videoParticipants: List<LiveVideoParticipant> by mutableStateOf(emptyList())
    /** Local viewer is live on camera as a co-host. */
    var isOnCamera: Boolean by mutableStateOf(false)
    /** Nonce that signals the screen to resume co-host publishing. */
    var coHostPublishResumeNonce: Int by mutableStateOf(0)
    /**
     * Set by requestCoHost before the request is sent, cleared when the request is accepted,
     * rejected, or the camera is left.
     */
    var isCoHostRequestPending: Boolean by mutableStateOf(false)

    // ========= Host state =========
    var hostVideoEnabled: Boolean by mutableStateOf(true)
    /**
     * Host's gift count; seeds the host tile of a PK battle in seedViewerLivePkTilesForSmoothStart
     * and is reset to 0 by clear.
     */
    var hostGiftCount: Int by mutableStateOf(0)

    // ========= Local controls =========
    var isLocalVideoEnabled: Boolean by mutableStateOf(true)
    /**
     * Mirrors the hostMuted flag on this user's accepted co-host request; while it is true,
     * trySetLocalMicMuted refuses to unmute.
     */
    var isHostMuted: Boolean by mutableStateOf(false)
    var isLocalMicMuted: Boolean by mutableStateOf(false)
    var showHostMutedAlert: Boolean by mutableStateOf(false)

    /**
     * Credentials the player should be on. It is null before a join, while a pager page waits for
     * payment, after a rejected pager join and after the active pager stream ends; PK battles swap
     * it to the shared channel and back.
     */
    var agoraCredentials: AgoraCallCredentials? by mutableStateOf(null)

    /** Nonce that signals the screen to switch the Agora channel to a new stream. */
    var agoraSwitchNonce: Int by mutableStateOf(0)

    /**
     * Credentials for the active stream's own channel, saved by captureHomeStreamChannel before a
     * PK battle moves the player to the shared channel; restoreHomeStreamChannel builds on them to
     * switch back.
     */
    private var homeAgoraCredentials: AgoraCallCredentials? = null

    /** Stream ID currently playing. */
    var playingStreamId: String? by mutableStateOf(null)

    // ========= Pager mode =========
    var isPagerMode: Boolean by mutableStateOf(false)
    /**
     * Streams in pager order; a page index is an index into this list.
     */
    var pagerStreams: List<LiveStream> by mutableStateOf(emptyList())

    /**
     * Index of the settled page in pagerStreams; removeEndedStreamFromPager and
     * onStreamEndedDialogDismissed move it as pages go away.
     */
    var activePageIndex: Int by mutableStateOf(0)

    /**
     * Per-page join and profile state keyed by stream id. Streams whose id is null or blank get no
     * entry, so onPageSettled skips such pages and pageStateAt returns null for them.
     */
    var pageStates: Map<String, LivePagerPageState> by mutableStateOf(emptyMap())

    /** Visible elapsed seconds for the current stream. */
    var liveElapsedSeconds: Int by mutableStateOf(0)

    /** Stream the elapsed counter belongs to. */
    private var liveElapsedStreamId: String = ""

    /** Live PK battle UI state. */
    var isLivePkActive: Boolean by mutableStateOf(false)
    /**
     * True once the battle is reported started; the countdown and the end sequence only run while
     * it holds.
     */
    var isLivePkStarted: Boolean by mutableStateOf(false)
    var livePkLeftScore: String by mutableStateOf("0")
    var livePkRightScore: String by mutableStateOf("0")
    /** Seconds left in the current PK round. */
    var livePkRemainingSeconds: Int by mutableStateOf(0)
    /**
     * Chat thread id for the battle, derived from the battle id by FirebaseChatConstants.
     */
    var livePkSharedChatId: String by mutableStateOf("")
    /** Shows the PK result overlay. */
    var livePkEndUiVisible: Boolean by mutableStateOf(false)
    /**
     * Outcome flags for the result overlay, computed once by beginLivePkEndSequence from the
     * winner team and the scores.
     */
    var livePkOutcomeIsDraw: Boolean by mutableStateOf(false)
    var livePkOutcomeLeftWon: Boolean by mutableStateOf(false)
    /** Countdown before the next PK round. */
    var livePkIntermissionActive: Boolean by mutableStateOf(false)
    /**
     * Seconds left of the result intermission; startLivePkEndIntermission counts it from 5 down to
     * 0.
     */
    var livePkIntermissionSeconds: Int by mutableStateOf(0)

    /**
     * Battle currently shown; blank when no PK session is active.
     */
    private var livePkBattleId: String = ""
    private var livePkInitiatorId: String = ""
    private var livePkAcceptorId: String = ""
    /**
     * Last winner team reported, ignoring blank and the literal text "null"; isLivePkDraw and
     * didInitiatorWinLivePk read it before falling back to the scores.
     */
    private var livePkWinnerTeam: String = ""
    /**
     * Per-seat score text keyed by user id, taken from the realtime battle seats.
     */
    private var livePkSeatScores: Map<String, String> = emptyMap()
    /**
     * Seat user ids of the last realtime battle update; a change in this set triggers a delayed
     * reload of the battle details.
     */
    private var lastLivePkSeatIds: Set<String> = emptySet()
    /**
     * Battle whose end sequence already ran; later matched updates for the same id are ignored so
     * the finished battle does not restart.
     */
    private var finishedLivePkBattleId: String = ""
    /**
     * Team rosters from the battle details, with the primary user first; empty until details
     * arrive.
     */
    private var pkInitiatorTeam: List<LiveVideoParticipant> = emptyList()
    private var pkAcceptorTeam: List<LiveVideoParticipant> = emptyList()
    /**
     * Lead participant of each side, used for tiles when that side's team list is empty.
     */
    private var pkInitiatorParticipant: LiveVideoParticipant? = null
    private var pkAcceptorParticipant: LiveVideoParticipant? = null
    /**
     * Round length in minutes from the battle details; here it is only read for logging.
     */
    private var livePkRoundMinutes: Int = 0
    /**
     * Battle id of the last matched realtime update; the same key again while a session is active
     * does not restart the session.
     */
    private var lastLiveBattleMatchedKey: String? = null
    /**
     * Stream the live battle observer is collecting for.
     */
    private var observedLiveBattleStreamId: String = ""

    // ========= Error handling =========
    private var errorMessage: String? by mutableStateOf(null)

    /**
     * Wallet token balance shown in the gift sheet, updated by onProfileUpdated.
     */
    var myBalance: String by mutableStateOf("0")

    /**
     * Stream the co-host request observer is collecting for; blank when none.
     */
    private var observedCoHostStreamId: String = ""
    /**
     * The two roster inputs merged by rebuildVideoParticipants; internal, so other code in the
     * module can write them.
     */
    internal var listParticipants: List<LiveVideoParticipant> = emptyList()
    internal var acceptedParticipants: List<LiveVideoParticipant> = emptyList()
    /**
     * False until the co-host observer delivers a snapshot for the current stream;
     * syncOnCameraFromParticipants does nothing until then, so an empty roster at startup does not
     * take the user off camera.
     */
    internal var hasCoHostSnapshot: Boolean = false

    var videoRosterReady: Boolean by mutableStateOf(false)

    // ========= Jobs =========

    private var metaJob: Job? = null
    private var coHostRequestsJob: Job? = null
    private var followStatusJob: Job? = null
    private var liveBattleJob: Job? = null
    private var liveElapsedJob: Job? = null
    /**
     * True while the PK countdown may tick; the end sequence and stopLivePkBattleSession clear it,
     * which ends the ticking loop.
     */
    private var livePkCountdownArmed: Boolean = false
    private var livePkCountdownJob: Job? = null
    private var livePkIntermissionJob: Job? = null
    private var livePkSeatReloadJob: Job? = null
    private var liveStreamsFeedJob: Job? = null
    private var pagerListRefreshJob: Job? = null

    /**
     * Stream the backend holds a live/join session for in pager mode. Set by the first successful
     * page join or when the pager is initialised or restored, cleared when that stream is left or
     * ends; leaveStream prefers it over activeStreamId.
     */
    private var backendActiveStreamId: String? = null
    /**
     * Gift category last used by getGiftList, reused when no category is passed.
     */
    private var giftCategoryId: String? = null
    /**
     * Start time of the active stream in epoch milliseconds; 0 means unknown and makes
     * liveElapsedTimeText null.
     */
    private var liveStartedAtMs: Long = 0L
    /**
     * Guards leaveStream against running twice; clear resets it.
     */
    private var isLeaving: Boolean = false
    /**
     * Whether the end of the current stream has been handled; observeStreamMeta resets it for each
     * stream it starts on.
     */
    internal var hasHandledEnded: Boolean = false
    /**
     * Choices stored for the stream-ended dialog and acted on when it is dismissed.
     */
    private var pendingEndedStreamId: String? = null
    private var pendingEndedNextStreamId: String? = null
    private var pendingEndedShouldExit: Boolean = false
    /**
     * Pager stream whose join failed for lack of tokens; onBalanceSheetClosedAfterTopUp reopens
     * its payment prompt.
     */
    private var pendingRetryAfterTopUpStreamId: String? = null

    // ========= Entry Effect =========
    private val entryEffectSupport = LiveStreamEntryEffectSupport(
        viewModelScope,
        liveStreamMetaRepository,
        { entryEffectData = it }
    )

    /**
     * Entry effect to play, written by the callback handed to entryEffectSupport above and cleared
     * through consumeEntryEffect.
     */
    var entryEffectData: EntryEffectData? by mutableStateOf(null)
        private set

    /**
     * Streams where this user holds an accepted co-host seat. It survives page switches, so
     * returning to such a stream resumes publishing without a new request.
     */
    private val coHostStreamIds = mutableSetOf<String>()
    /**
     * Running join job per stream id; a new join for a stream cancels the previous one.
     */
    private val pageJoinJobs = mutableMapOf<String, Job>()
    /**
     * Meta observer per pager stream id, so several joined pages can be observed at once.
     */
    private val pageMetaJobs = mutableMapOf<String, Job>()
    /**
     * Region passed to the stream list refresh; "1" when none is known, and replaced by the region
     * the server reports.
     */
    internal var pagerRegionId: String = "1"
    /**
     * Streams already handled as ended, so a repeated end event or a later list refresh does not
     * bring them back.
     */
    private val handledEndedStreamIds = mutableSetOf<String>()

    /**
     * Serializes the body of each page join, so two joins never run their call and state updates
     * at the same time.
     */
    private val joinMutex = Mutex()

    var showStreamEndedDialog: Boolean by mutableStateOf(false)

    /**
     * The one-slot buffer lets tryEmit from non-suspending code succeed while the collector is
     * busy; there is no replay, so a value emitted with no collector is lost.
     */
    private val _scrollToPage = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val scrollToPage: SharedFlow<Int> = _scrollToPage.asSharedFlow()

    /**
     * Emits the stream id whose payment prompt should open.
     */
    private val _showPaymentAlert = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val showPaymentAlert: SharedFlow<String> = _showPaymentAlert.asSharedFlow()

    /**
     * Stream whose payment prompt is open, null when none.
     */
    var paymentAlertStreamId: String? by mutableStateOf(null)

    /**
     * Gift list of the chosen category, null after a failure.
     */
    private val _giftsListResponse = MutableStateFlow<GiftListResponse?>(null)
    val giftsListResponse: StateFlow<GiftListResponse?> = _giftsListResponse

    private val _flyingGift = MutableSharedFlow<FlyingGiftData>()
    val flyingGift: SharedFlow<FlyingGiftData> = _flyingGift.asSharedFlow()

    /**
     * Signals the screen to leave: the stream ended with no next page, or ended outside pager
     * mode.
     */
    private val _streamEnded = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val streamEnded: SharedFlow<Unit> = _streamEnded.asSharedFlow()

    /**
     * Incoming request the host-side prompt shows; respondCoHostRequest(action) answers it and
     * clears it.
     */
    var pendingCoHostRequest: CoHostRequest? by mutableStateOf(null)

    // ========= Viewers sheet =========
    var sheetViewerCount: String by mutableStateOf("")
    /**
     * Co-host count for the viewers sheet: the server count, or the list size when the server
     * sends none.
     */
    var sheetCoHostCount: String by mutableStateOf("")
    /**
     * Co-hosts listed in the sheet, from stream/detail.
     */
    var sheetCoHosts: List<StreamCoHost> by mutableStateOf(emptyList())
    /**
     * Co-hosts this host has muted, changed locally at once by toggleCoHostHostMuted and
     * kickCoHost rather than read back from the server.
     */
    var coHostHostMutedIds: Set<String> by mutableStateOf(emptySet())
    /**
     * Pending requests listed in the sheet, from stream/co_host_requests.
     */
    var sheetRequests: List<CoHostRequestApiItem> by mutableStateOf(emptyList())
    /**
     * True while loadViewersSheet runs.
     */
    var isViewersSheetLoading: Boolean by mutableStateOf(false)

    // Null until the live start time is known.
    val liveElapsedTimeText: String?
        get() = if (liveStartedAtMs > 0L) formatLiveElapsed(liveElapsedSeconds + WATCH_ELAPSED_DISPLAY_OFFSET_SEC) else null

    /**
     * True once the co-host observer has delivered a snapshot for the current stream.
     */
    val coHostMetaReady: Boolean
        get() = hasCoHostSnapshot

    /**
     * Hands the consume call to entryEffectSupport, which clears the effect through its callback.
     */
    fun consumeEntryEffect() {
        entryEffectSupport.consume()
    }

    /**
     * Sets the host name only when non-blank, leaving the rest of the profile as is.
     */
    fun applyHostName(name: String) {
        if (name.isNotBlank()) hostName = name
    }

    /**
     * Default arguments are the current values, so a call can change a few fields by name. Blank
     * values never overwrite, so a partial profile merges into the old one.
     */
    fun applyHostProfile(
        name: String = hostName,
        id: String = hostId,
        image: String = hostImage,
        age: String = hostAge,
        viewers: String = viewerCount,
        session: String = sessionId
    ) {
        // Read before the update so a switch to another host can be detected below.
        val previousHostId = hostId
        if (name.isNotBlank()) hostName = name
        if (id.isNotBlank()) hostId = id
        if (image.isNotBlank()) hostImage = image
        if (age.isNotBlank()) hostAge = age
        if (viewers.isNotBlank()) viewerCount = viewers
        if (session.isNotBlank()) sessionId = session
        // A different host means the previous follow state no longer applies.
        if (hostId.isNotBlank() && hostId != previousHostId) {
            isFollowing = false
        }
    }

    /**
     * Asks the profile endpoint whether this user follows userId and applies the answer to the
     * main state and every page with that host. A new call cancels the previous lookup, so an
     * older answer cannot land last.
     */
    fun refreshHostFollowStatus(userId: String) {
        val uid = userId.trim()
        if (uid.isBlank()) return
        followStatusJob?.cancel()
        followStatusJob = viewModelScope.launch {
            try {
                // An error result or a missing body ends the lookup with no change.
                val response = when (val result = apiService.getUserProfileView(uid)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                } ?: return@launch
                if (!response.status.checkForSuccess()) return@launch
                // The server marks following with the text "1"; any other value, or a missing
                // user, counts as not following.
                val following = (response.oData?.user?.isFollowing == "1")
                // Apply globally (main live) and per-page (pager feed).
                if (hostId == uid) {
                    // The host may have changed while the request ran; the main flag only takes
                    // the answer if uid is still the host.
                    isFollowing = following
                }
                pageStates.values
                    .filter { it.hostId == uid }
                    .forEach { it.isFollowing = following }
                NetworkLogs("LiveViewer", "follow status hostId=$uid isFollowing=$following")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                NetworkLogs("LiveViewer", "follow status failed: ${e.message}")
            }
        }
    }

    /**
     * Applies a join done elsewhere: merges the host profile, starts the follow lookup, stores the
     * credentials, then starts the meta, entry effect and elapsed timer for the stream.
     */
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
        // Uses hostId after the merge: the new host when one was given, else the current one.
        refreshHostFollowStatus(hostId)
        // A blank streamId keeps the current activeStreamId, and the observers below then start
        // for that stream.
        if (streamId.isNotBlank()) {
            activeStreamId = streamId
        }
        agoraCredentials = credentials
        isWatching = true
        // Stored in SharedPreferenceManager; leaveStream and clear set it back to false.
        sharedPreferenceManager.isLiveActive = true
        isJoining = false
        errorMessage = null
        NetworkLogs(
            "LiveViewer",
            "applyJoinedCredentials channel=${credentials.channel} uid=${credentials.uid} hostId=$hostId sessionId=$sessionId",
        )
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
        // Marks the stream as a held co-host seat and puts the local controls back to camera on,
        // mic on and host mute off.
        if (streamId.isBlank()) return
        coHostStreamIds.add(streamId)
        isCoHostRequestPending = false
        isOnCamera = true
        isLocalVideoEnabled = true
        isLocalMicMuted = false
        isHostMuted = false
        // The increment, not the value, is what the screen observes.
        coHostPublishResumeNonce = coHostPublishResumeNonce + 1
        // The video-enabled flag is only written when the current user id is known.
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
        // The co-host flags are set after applyJoinedCredentials, which does not touch them.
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
        isOnCamera = true
        isCoHostRequestPending = false
        isLocalMicMuted = isMicMuted
        // this. is needed because the parameter shadows the property.
        this.isLocalVideoEnabled = isLocalVideoEnabled
        // Only the on state is pushed to the repository here; a restored camera-off state stays
        // local until updateLocalVideoEnabled runs again.
        if (isLocalVideoEnabled) {
            updateLocalVideoEnabled(true)
        }
        // Marks the stream as playing without waiting for markPlayingVideoReady.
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
        // Rebuilds the pager from the streams kept at minimize; an empty list leaves pager mode
        // untouched.
        if (streams.isEmpty()) return
        isPagerMode = true
        // Region "1" is used when no region is given.
        pagerRegionId = regionId.takeIf { it.isNotBlank() } ?: "1"
        pagerStreams = streams
        // Clamped to the list: startIndex 7 with three streams gives 2, and -1 gives 0.
        val index = startIndex.coerceIn(0, streams.lastIndex)
        activePageIndex = index
        // Fresh page states are built, so every page other than the focused one starts from its
        // initial state.
        val pages = streams.mapNotNull { stream ->
            val id = stream.streamId?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            id to LivePagerPageState(stream = stream)
        }.toMap()
        pageStates = pages

        // The stream watched before minimize wins; only when none is set does the start index
        // decide.
        val focusId = activeStreamId.ifBlank {
            streams.getOrNull(index)?.streamId.orEmpty()
        }
        if (focusId.isNotBlank()) {
            // The focused stream is recorded as the backend session and as a held co-host seat.
            backendActiveStreamId = focusId
            coHostStreamIds.add(focusId)
        }

        // Apply per-stream Agora credentials/profile snapshot into the focused pager page.
        val snapshotPage = pageStates[focusId]
        // The focused page takes the credentials and host profile from the single-stream state, is
        // marked Active and paid so settling on it neither joins nor asks for payment, and gets
        // its own meta observer.
        if (snapshotPage != null) {
            snapshotPage.credentials = agoraCredentials
            snapshotPage.sessionId = sessionId
            if (hostName.isNotBlank()) snapshotPage.hostName = hostName
            if (hostId.isNotBlank()) snapshotPage.hostId = hostId
            if (hostImage.isNotBlank()) snapshotPage.hostImage = hostImage
            if (hostAge.isNotBlank()) snapshotPage.hostAge = hostAge
            if (viewerCount.isNotBlank()) snapshotPage.viewerCount = viewerCount
            snapshotPage.joinState = LivePagerJoinState.Active
            snapshotPage.paymentConfirmed = true
            applyPagerPageUi(snapshotPage)
            // The single-stream meta job is cancelled so only the per-page observer collects this
            // stream.
            metaJob?.cancel()
            metaJob = null
            observePagerStreamMeta(snapshotPage)
        }

        // Starts the feed if it is not running, then logs the neighbours of the start page.
        startLiveStreamsFeedObservation()
        prefetchAdjacent(index)
        NetworkLogs("LiveViewer", "pager restored from minimize size=${streams.size} index=$index id=$focusId")
    }

    /** Seeds the video participants captured before the viewer minimized. */
    fun seedVideoParticipantsFromMinimize(participants: List<LiveVideoParticipant>) {
        // An empty list is ignored so it cannot wipe a roster already shown.
        if (participants.isEmpty()) return
        listParticipants = participants
        rebuildVideoParticipants()
        NetworkLogs("LiveViewer", "seeded ${participants.size} video participants from minimize")
    }

    /**
     * Moves the per-stream observers to streamId. The co-host observer keeps running if it already
     * watches this stream; the meta job is cancelled and started again on each call.
     */
    fun observeStreamMeta(streamId: String) {
        activeStreamId = streamId
        // Reset so the new stream's end can be handled once more.
        hasHandledEnded = false
        metaJob?.cancel()
        observeCoHostRequests(streamId)
        entryEffectSupport.start(streamId)
        // A pager entry for the stream, if any, lets the battle observer bootstrap a PK shown in
        // the list.
        val hint = pagerStreams.find { it.streamId == streamId }
        observeLiveBattleForStream(streamId, hint)
        metaJob = viewModelScope.launch {
            // On error the collection ends after logging; nothing restarts it until
            // observeStreamMeta runs again.
            liveStreamMetaRepository.observeStream(streamId)
                .catch { e ->
                    NetworkLogs("LiveViewer", "meta stream error: ${e.message}")
                }
                .collect(StreamMetaCollector(this@WatchLiveStreamingVm, streamId))
        }
    }

    /** Called when the stream-ended dialog is dismissed. */
    fun onStreamEndedDialogDismissed() {
        // A second dismiss with no dialog shown does nothing.
        if (!showStreamEndedDialog) return
        showStreamEndedDialog = false
        val ended = pendingEndedStreamId
        val next = pendingEndedNextStreamId
        val shouldExit = pendingEndedShouldExit
        // Pending values are cleared before acting, so a dialog raised while moving to the next
        // page keeps its own values.
        pendingEndedStreamId = null
        pendingEndedNextStreamId = null
        pendingEndedShouldExit = false
        NetworkLogs("LiveViewer", "stream ended dialog dismissed endedId=$ended nextId=$next exit=$shouldExit")

        // In pager mode the ended page is removed, then the viewer moves to the chosen next page
        // or the screen exits. Outside pager mode the screen exits.
        if (isPagerMode) {
            if (!ended.isNullOrBlank()) {
                removeEndedStreamFromPager(ended)
            }
            if (shouldExit || next.isNullOrBlank()) {
                _streamEnded.tryEmit(Unit)
                return
            }
            // Looked up after removal, so the index is in the shortened list: with [A, B, C], B
            // ended and C next, C is now at index 1.
            val nextIndex = pagerStreams.indexOfFirst { it.streamId == next }
            if (nextIndex < 0) {
                // Next stream is not in the loaded pager list; exit.
                _streamEnded.tryEmit(Unit)
                return
            }
            activePageIndex = nextIndex
            // The scroll request moves the visible pager; onPageSettled then runs the join or
            // switch for that page without waiting for the scroll.
            _scrollToPage.tryEmit(nextIndex)
            onPageSettled(nextIndex)
            return
        }

        _streamEnded.tryEmit(Unit)
    }

    /**
     * Loads the gift list of a category: the given one, else the one used last, else the first
     * category the server lists.
     */
    fun getGiftList(categoryId: String? = null) {
        viewModelScope.launch {
            try {
                // Loading is shown before the category lookup, which may itself be a network call.
                commonLoading.setApiCall(UiState.Loading)
                // Falls back to the cached category, then to the first category from the server.
                val categoryToUse = categoryId
                    ?.takeIf { it.isNotBlank() }
                    ?: giftCategoryId
                    ?: ((when (val result = apiService.getCategoryList()) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    })
                        ?.oData
                        ?.list
                        ?.firstOrNull()
                        ?.id
                        ?.takeIf { it.isNotBlank() })
                // No category from any source ends with a failure state and no list.
                if (categoryToUse == null) {
                    commonLoading.setApiCall(UiState.Failure("No gift categories"))
                    _giftsListResponse.value = null
                    return@launch
                }
                // Cached so later calls without a category skip the category lookup.
                giftCategoryId = categoryToUse
                val res = when (val result = apiService.getGiftList(categoryId = categoryToUse)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // On an error result res is null, so this line throws and the catch below clears
                // the list and shows the exception text.
                commonLoading.setApiCall(UiState.Success(res!!))
                if (res.status.checkForSuccess()) {
                    _giftsListResponse.value = res
                } else {
                    commonLoading.setAlertMessage(res.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _giftsListResponse.value = null
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Flips the follow state of the current host through the toggle API and applies the result to
     * the main state and every page showing that host.
     */
    fun toggleFollow() {
        val id = hostId
        if (id.isBlank()) return
        // The target state is fixed from the state at tap time, not from the server reply.
        val following = !isFollowing
        // A follow-status lookup still running would put back the state read before this toggle.
        followStatusJob?.cancel()
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val res = when (val result = apiService.getToggleUserApi(id)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // An error result leaves res null; this line then throws and the catch shows the
                // exception message.
                commonLoading.setApiCall(UiState.Success(res!!))
                if (res.status.checkForSuccess()) {
                    // Applies the toggled state to this host, if still shown, and to every page
                    // showing the same host.
                    if (hostId == id) isFollowing = following
                    pageStates.values.filter { it.hostId == id }.forEach { it.isFollowing = following }
                } else {
                    commonLoading.setAlertMessage(res.message.handleNull())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Sends a gift to one receiver, the given user or else the host, then credits its coin value
     * to the receiver's gift count in the stream meta.
     */
    fun giveGift(
        giftItem: GiftListResponse.GiftItem?,
        receiverUserId: String? = null,
        onSuccess: () -> Unit = {},
    ) {
        // Trimmed stream id captured before the call and sent to the API; the meta update below
        // reads the property again after the reply.
        val activeStreamId = activeStreamId.trim()
        val giftId = giftItem?.id.handleNull()
        // A blank receiver falls back to the host.
        val targetHostId = receiverUserId?.takeIf { it.isNotBlank() } ?: hostId
        if (giftId.isNotBlank() && targetHostId.isNotBlank()) {
            viewModelScope.launch {
                try {
                    commonLoading.setApiCall(UiState.Loading)
                    NetworkLogs(
                        "LiveViewer",
                        "API give_gift giftId=$giftId receiverId=$targetHostId",
                    )
                    val res = when (
                        val result = apiService.giveGift(giftId, targetHostId, streamId = activeStreamId)
                    ) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                    commonLoading.setApiCall(UiState.Success(res!!))
                    if (res.status.checkForSuccess()) {
                        val streamId = this@WatchLiveStreamingVm.activeStreamId
                        // Price text becomes whole coins: "12.9" gives 12, "-3" gives 0, and a
                        // missing or non-numeric price gives 0.
                        val giftValue =
                            giftItem?.price?.trim()?.toDoubleOrNull()?.toInt()?.coerceAtLeast(0) ?: 0
                        // Without an active stream the gift still counts as sent, but no gift
                        // count is credited.
                        if (streamId.isNotBlank()) {
                            liveStreamMetaRepository.incrementReceivedGiftCount(
                                streamId = streamId,
                                receiverUserId = targetHostId,
                                hostUserId = hostId,
                                coins = giftValue,
                            )
                        }
                        onSuccess()
                    } else {
                        commonLoading.setAlertMessage(res.message.handleNull())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    commonLoading.setAlertMessage(e.message.handleNull())
                }
            }
        } else {
            // A missing gift id or receiver shows a generic alert and sends nothing.
            NetworkLogs(
                "LiveViewer",
                "giveGift skipped giftId=$giftId hostId=$targetHostId",
            )
            commonLoading.setAlertMessage("Unable to send gift")
        }
    }

    /**
     * Sends a gift to the whole live stream and credits its coins to the host and every current
     * on-camera guest in the stream meta.
     */
    fun giveLiveStreamGift(giftItem: GiftListResponse.GiftItem?, onSuccess: () -> Unit) {
        val giftId = giftItem?.id.handleNull()
        val liveStreamId = activeStreamId.trim()
        // Both a gift id and an active stream are required; otherwise a generic alert is shown.
        if (giftId.isBlank() || liveStreamId.isBlank()) {
            NetworkLogs("LiveViewer", "giveLiveStreamGift skipped giftId=$giftId streamId=$liveStreamId")
            commonLoading.alertMessage = "Unable to send gift"
            return
        }
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                NetworkLogs(
                    "LiveViewer",
                    "API give_gift giftId=$giftId live_stream_id=$liveStreamId",
                )
                val response = when (val result = apiService.giveLiveStreamGift(giftId, liveStreamId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // An error result leaves response null and this line throws into the catch below.
                commonLoading.apiCall = UiState.Success(response!!)
                if (checkForSuccess(response.status)) {
                    val coins = giftItem?.price?.trim()?.toDoubleOrNull()?.toInt()?.coerceAtLeast(0) ?: 0
                    // Guests are read from the roster at reply time, so the roster then in place
                    // decides who is credited.
                    val participantIds = videoParticipants.map { it.userId }
                    val senderId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
                    liveStreamMetaRepository.incrementAllOnCameraGiftCounts(
                        liveStreamId,
                        hostId,
                        participantIds,
                        senderId,
                        coins,
                    )
                    onSuccess()
                } else {
                    commonLoading.alertMessage = response.message.handleNull()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.alertMessage = e.message.handleNull()
            }
        }
    }

    /**
     * Fetches gift categories and hands them to onResult, or null on failure, including an
     * exception.
     */
    fun getGiftCategories(onResult: (GiftCategoryListResponse.OData?) -> Unit) {
        viewModelScope.launch {
            try {
                val response = when (val result = apiService.getCategoryList()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // With a null response either branch hands onResult null.
                if (checkForSuccess(response?.status)) {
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
     * Rules for asking to join on camera: the viewer is watching, not joining and not already on
     * camera, is a known user other than the host, is not in the roster, and the roster has fewer
     * than 8 guests (7 allows a request, 8 does not).
     */
    fun canJoinWithVideo(): Boolean {
        if (isOnCamera || !isWatching || isJoining) return false
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (currentUserId.isBlank() || currentUserId == hostId) return false
        if (videoParticipants.any { it.userId == currentUserId }) return false
        return videoParticipants.size < 8
    }

    /**
     * Sends a co-host request for the active stream when canJoinWithVideo allows it.
     */
    fun requestCoHost() {
        val streamId = activeStreamId
        if (streamId.isBlank()) return
        if (!canJoinWithVideo()) {
            NetworkLogs("LiveViewer", "requestCoHost skipped — not allowed")
            return
        }
        // Marked pending before the request starts so the UI reflects it at once; CoHostRequester
        // then runs in the view model scope.
        isCoHostRequestPending = true
        viewModelScope.launch { CoHostRequester(streamId, this@WatchLiveStreamingVm)(this) }
    }

    /**
     * Puts the user on camera with video and mic on, records the seat for the active stream and
     * publishes video-enabled for this user.
     */
    fun onCoHostAccepted() {
        isCoHostRequestPending = false
        isOnCamera = true
        isLocalVideoEnabled = true
        isLocalMicMuted = false
        val streamId = activeStreamId
        if (streamId.isNotBlank()) {
            coHostStreamIds.add(streamId)
        }
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (streamId.isNotBlank() && currentUserId.isNotBlank()) {
            liveStreamMetaRepository.setCoHostVideoEnabled(streamId, currentUserId, true)
        }
        NetworkLogs("LiveViewer", "onCoHostAccepted — now on camera streamId=$streamId")
    }

    /** Resumes co-host publishing when returning to a stream already accepted for (no duplicate request). */
    private fun resumeCoHostAfterPagerReturn(streamId: String) {
        // Only acts for a stream with a held seat that is still active; otherwise the call is
        // ignored.
        if (streamId.isBlank() || !coHostStreamIds.contains(streamId)) return
        if (activeStreamId != streamId) return
        isCoHostRequestPending = false
        isOnCamera = true
        // Changing the nonce makes the screen resume publishing.
        coHostPublishResumeNonce++
        NetworkLogs(
            "LiveViewer",
            "resumeCoHostAfterPagerReturn streamId=$streamId nonce=$coHostPublishResumeNonce",
        )
    }

    /**
     * Stores the local video choice; only while on camera is it also written to the stream meta,
     * and then the active stream and the current user id must both be known.
     */
    fun updateLocalVideoEnabled(enabled: Boolean) {
        isLocalVideoEnabled = enabled
        if (!isOnCamera) return
        val streamId = activeStreamId
        val userId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (streamId.isNotBlank() && userId.isNotBlank()) {
            liveStreamMetaRepository.setCoHostVideoEnabled(streamId, userId, enabled)
        }
    }

    /**
     * Muting always succeeds. Unmuting while the host has muted this user fails, raises
     * showHostMutedAlert and leaves the mic as it was; host muted with muted=false returns false.
     */
    fun trySetLocalMicMuted(muted: Boolean): Boolean {
        if (!muted && isHostMuted) {
            showHostMutedAlert = true
            return false
        }
        isLocalMicMuted = muted
        return true
    }

    fun consumeHostMutedAlert() {
        showHostMutedAlert = false
    }

    /**
     * Empties both roster inputs and the merged roster and marks the snapshot as missing, so the
     * next stream starts with no guests.
     */
    private fun resetVideoParticipants() {
        listParticipants = emptyList()
        acceptedParticipants = emptyList()
        hasCoHostSnapshot = false
        videoRosterReady = false
        videoParticipants = emptyList()
    }

    /**
     * Merges the two roster inputs with mergeLiveGuests, passing hostId along, then copies the
     * result to the active page's co-host list.
     */
    internal fun rebuildVideoParticipants() {
        videoParticipants = mergeLiveGuests(
            listParticipants,
            acceptedParticipants,
            hostId,
        )
        // Only the page of the active stream is synced; with no page state the merge stays in the
        // view model only.
        val streamId = activeStreamId
        if (streamId.isNotBlank()) {
            val pageState = pageStates[streamId]
            if (pageState != null) {
                pageState.syncCoHostsFromLive(videoParticipants)
            }
        }
    }

    /**
     * Takes the user off camera when a co-host snapshot exists and this user is no longer in the
     * roster, unless the active stream is in coHostStreamIds.
     */
    internal fun syncOnCameraFromParticipants() {
        if (!hasCoHostSnapshot) return
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (!isOnCamera || currentUserId.isBlank()) return
        if (videoParticipants.any { it.userId == currentUserId }) return
        // A held seat for the active stream keeps the user on camera even if the roster has not
        // caught up yet.
        if (coHostStreamIds.contains(activeStreamId)) {
            return
        }
        isOnCamera = false
        isLocalVideoEnabled = true
        isHostMuted = false
        isLocalMicMuted = false
    }

    /**
     * While on camera, mirrors this user's video flag from the roster into isLocalVideoEnabled; a
     * user missing from the roster keeps the local value.
     */
    internal fun syncLocalVideoEnabledFromParticipants() {
        if (!isOnCamera) return
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (currentUserId.isBlank()) return
        val mine = videoParticipants.firstOrNull { it.userId == currentUserId } ?: return
        if (!mine.videoEnabled) {
            isLocalVideoEnabled = false
        } else if (!isLocalVideoEnabled) {
            isLocalVideoEnabled = true
        }
    }

    /**
     * Applies this user's entry in the co-host request list: accepted puts or keeps the user on
     * camera and mirrors video and host mute, rejected drops the seat and ends a pending request
     * with an alert.
     */
    internal fun handleMyCoHostStatus(requests: List<CoHostRequest>) {
        val currentUserId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        if (currentUserId.isBlank()) return
        // A request that is gone (the host removed the co-host) ends the seat on this stream, so
        // syncOnCameraFromParticipants takes the user off camera.
        val mine = requests.firstOrNull { it.userId == currentUserId } ?: run { coHostStreamIds.remove(activeStreamId); return }
        // Status is compared ignoring case.
        if (mine.status.equals("accepted", ignoreCase = true)) {
            val streamId = activeStreamId
            // Checked before the add below, so a first acceptance is told apart from a return to a
            // stream already held.
            val isKnownCoHost = streamId.isNotBlank() && streamId in coHostStreamIds
            if (streamId.isNotBlank()) {
                coHostStreamIds.add(streamId)
            }
            // A new seat goes through onCoHostAccepted; a seat known from before only resumes
            // publishing.
            if (!isOnCamera) {
                if (isKnownCoHost) {
                    resumeCoHostAfterPagerReturn(streamId)
                } else {
                    onCoHostAccepted()
                }
            }
            // Video state follows the request entry on every update.
            isLocalVideoEnabled = mine.videoEnabled
            // Mic follows host mute: when the host mutes, the mic is forced muted; when the host
            // lifts a mute, the mic is unmuted once. A user who muted themselves with no host mute
            // keeps that choice.
            val hostMutedBefore = isHostMuted
            isHostMuted = mine.hostMuted
            if (isHostMuted) {
                isLocalMicMuted = true
            } else if (hostMutedBefore) {
                isLocalMicMuted = false
            }
        } else if (mine.status.equals("rejected", ignoreCase = true)) {
            // A rejection drops any seat record; the alert only shows if this user was waiting on
            // a request.
            coHostStreamIds.remove(activeStreamId)
            if (isCoHostRequestPending) {
                isCoHostRequestPending = false
                commonLoading.alertMessage = your_request_to_join_was_declined
            }
        }
    }

    private val _isOnCameraState = MutableStateFlow(false)

    private val _coHostRequestPending = MutableStateFlow(false)

    private val _localVideoEnabled = MutableStateFlow(true)

    private val _hostMuted = MutableStateFlow(false)

    private val _localMicMuted = MutableStateFlow(false)

    private val _showHostMutedAlert = MutableStateFlow(false)

    private val _propagateVideoChange = MutableStateFlow<Pair<String, Boolean?>?>(null)

    /**
     * Starts collecting co-host requests for streamId unless that exact collection is already
     * running.
     */
    private fun observeCoHostRequests(streamId: String) {
        if (streamId.isBlank()) return
        if (observedCoHostStreamId == streamId && coHostRequestsJob?.isActive == true) {
            return
        }
        // Moving to another stream empties the roster first so the old stream's guests are not
        // shown.
        if (observedCoHostStreamId.isNotBlank() && observedCoHostStreamId != streamId) {
            listParticipants = emptyList()
            acceptedParticipants = emptyList()
            rebuildVideoParticipants()
        }
        observedCoHostStreamId = streamId
        coHostRequestsJob?.cancel()
        // Snapshot flag and accepted guests reset until the new collection delivers;
        // listParticipants is kept when the stream is the same.
        hasCoHostSnapshot = false
        acceptedParticipants = emptyList()
        coHostRequestsJob = viewModelScope.launch {
            liveStreamMetaRepository.observeCoHostRequests(streamId).catch {
                // Cancellation is rethrown; other errors end the collection silently.
                if (it is kotlinx.coroutines.CancellationException) {
                    throw it
                }
            }.collect(CoHostRequestsCollector(this@WatchLiveStreamingVm))
        }
    }

    /**
     * Leaves the camera for forStreamId, or the active stream when none is given. The local state
     * and the seat record are cleared on every call; the repository update and seat leave only run
     * if the user was on camera.
     */
    fun leaveCamera(forStreamId: String? = null) {
        val streamId = forStreamId?.takeIf { it.isNotBlank() } ?: activeStreamId
        val userId = sharedPreferenceManager.getCurrentUserIDOnly().orEmpty()
        // Read before clearLocalCoHostState sets isOnCamera to false.
        val shouldLeaveCoHost = isOnCamera && streamId.isNotBlank()
        if (streamId.isNotBlank()) {
            coHostStreamIds.remove(streamId)
        }
        clearLocalCoHostState()
        NetworkLogs("LiveViewer", "leaveCamera streamId=$streamId userId=$userId")
        if (!shouldLeaveCoHost) {
            return
        }
        if (userId.isNotBlank()) {
            // Removes this user from the video participants in the stream meta when the user id is
            // known.
            liveStreamMetaRepository.leaveVideoParticipant(streamId, userId)
        }
        viewModelScope.launch {
            // Runs in the view model scope; the roster is rebuilt afterwards only if the viewer is
            // still on the same stream.
            leaveCoHostSeat(streamId)
            if (activeStreamId == streamId) {
                rebuildVideoParticipants()
            }
        }
    }

    /**
     * Puts every local co-host control back to idle: off camera, no request, video on, mic and
     * host mute off, no alert.
     */
    private fun clearLocalCoHostState() {
        isOnCamera = false
        isCoHostRequestPending = false
        isLocalVideoEnabled = true
        isHostMuted = false
        isLocalMicMuted = false
        showHostMutedAlert = false
    }

    /**
     * Leaves the camera if on it, stops the per-stream observers and tells the backend the viewer
     * left, then calls onComplete whatever the outcome.
     */
    fun leaveStream(onComplete: () -> Unit) {
        if (isOnCamera) {
            leaveCamera()
        }

        // A second call while leaving calls onComplete at once without a second live/leave.
        if (isLeaving) {
            onComplete()
            return
        }

        isLeaving = true
        // Jobs are cancelled synchronously, before the leave request is launched.
        metaJob?.cancel()
        coHostRequestsJob?.cancel()
        coHostRequestsJob = null
        observedCoHostStreamId = ""
        pageMetaJobs.values.forEach { it.cancel() }
        pageMetaJobs.clear()
        pageJoinJobs.values.forEach { it.cancel() }
        pageJoinJobs.clear()

        viewModelScope.launch {
            // In pager mode the backend session stream is left, since pages reached by a channel
            // switch are not joined separately.
            val currentStreamId = if (isPagerMode) {
                backendActiveStreamId ?: activeStreamId
            } else {
                activeStreamId
            }
            // The session of that page is used if its state still exists.
            val currentSessionId = if (isPagerMode) {
                pageStates[currentStreamId]?.sessionId ?: sessionId
            } else {
                sessionId
            }
            try {
                if (currentStreamId.isNotBlank()) {
                    commonLoading.setApiCall(UiState.Loading)
                    NetworkLogs(
                        "LiveViewer",
                        "API live/leave streamId=$currentStreamId sessionId=$currentSessionId"
                    )
                    // A blank session id is sent as "0".
                    when (
                        val res = apiService.leaveLiveStream(
                            currentStreamId,
                            currentSessionId.ifBlank { "0" })
                    ) {
                        is ApiResult.Success -> {
                            res.data?.run {
                                commonLoading.setApiCall(UiState.Success(this))
                                NetworkLogs(
                                    "LiveViewer",
                                    "live/leave status=$status message=${this.message}"
                                )
                                if (!status.checkForSuccess()) {
                                    commonLoading.setAlertMessage(message.handleNull())
                                }
                            }
                        }

                        is ApiResult.Error -> {
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is not reported as an error.
            } catch (e: Exception) {
                e.printStackTrace()
                NetworkLogs("LiveViewer", "live/leave exception=${e.message}")
            } finally {
                // Runs on cancellation too, so the session flag is cleared and onComplete fires.
                backendActiveStreamId = null
                sharedPreferenceManager.isLiveActive = false
                onComplete()
            }
        }
    }

    /**
     * Joins one stream outside the pager: calls live/join, checks the Agora fields and, on
     * success, stores the credentials and starts the stream observers.
     */
    fun joinStream(streamId: String) {
        viewModelScope.launch {
            try {
                isJoining = true
                errorMessage = null
                // Set before the call so observers and logs use the new stream even while the join
                // runs.
                activeStreamId = streamId

                commonLoading.setApiCall(UiState.Loading)
                NetworkLogs("LiveViewer", "API live/join streamId=$streamId")

                val joinResult = apiService.joinLiveStream(streamId = streamId)
                val joinResponse = if (joinResult is ApiResult.Success) joinResult.data else null

                // Checked after the network call so a cancelled job does not touch state.
                if (!isActive) return@launch

                // A missing body, which includes any error result, ends with a failure state and
                // isJoining off.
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
                    // A successful status is not enough: app id, token and channel must all be
                    // non-blank before watching starts.
                    if (agoraAppId.isNullOrBlank() || agoraToken.isNullOrBlank() || agoraChannel.isNullOrBlank()) {
                        errorMessage = "Invalid Agora credentials"
                        isJoining = false
                        NetworkLogs("LiveViewer", "ERROR: invalid agora payload")
                        return@launch
                    }
                    sessionId = joinResponse.resolvedSessionId()
                    agoraCredentials = AgoraCallCredentials(
                        appId = agoraAppId,
                        token = agoraToken,
                        channel = agoraChannel,
                        uid = agoraUid,
                    )
                    // The app id is cached in preferences.
                    sharedPreferenceManager.cacheLiveAgoraAppId(agoraAppId)
                    isWatching = true
                    sharedPreferenceManager.isLiveActive = true
                    isJoining = false
                    // Starts meta, co-host, entry effect and battle observers only after the
                    // credentials are set.
                    observeStreamMeta(streamId)
                    NetworkLogs(
                        "LiveViewer",
                        "✅ join API OK channel=$agoraChannel uid=$agoraUid appId=$agoraAppId tokenLen=${agoraToken.length}",
                    )
                } else {
                    // A rejection shows the server message as an alert rather than keeping it as
                    // the join error.
                    errorMessage = null
                    commonLoading.setAlertMessage(handleNull(joinResponse.message))
                    isJoining = false
                    NetworkLogs("LiveViewer", "ERROR: join failed ${joinResponse.message}")
                }
            } catch (e: CancellationException) {
                // Cancelled: leave the state as it is
            } catch (e: Exception) {
                e.printStackTrace()
                if (!isActive) return@launch
                errorMessage = handleNull(e.message)
                commonLoading.setAlertMessage(handleNull(e.message))
                isJoining = false
                NetworkLogs("LiveViewer", "ERROR: exception=${e.message}")
            }
        }
    }

    /**
     * Enters pager mode from a pending session: builds the pages, copies the already joined
     * stream's credentials and profile into its page, then settles on the start page.
     */
    fun initPagerFromSession(pending: PendingLiveWatchSession) {
        val streams = pending.pagerStreams
        if (streams.isEmpty()) return

        isPagerMode = true
        pagerRegionId = pending.regionId.takeIf { it.isNotBlank() } ?: "1"
        pagerStreams = streams
        // Clamped into the list, so an out-of-range start index lands on the first or last page.
        activePageIndex = pending.startIndex.coerceIn(0, streams.lastIndex)

        val states = streams.mapNotNull { stream ->
            val id = stream.streamId?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            id to LivePagerPageState(stream = stream)
        }.toMap()
        pageStates = states

        val startId = pending.streamId
        val creds = pending.credentials
        // Both a start stream id and credentials are required; otherwise no page carries
        // credentials and onPageSettled handles the start page like any other.
        if (!startId.isNullOrBlank() && creds != null) {
            pageStates[startId]?.let { page ->
                page.credentials = creds
                page.sessionId = pending.sessionId
                page.hostName = pending.hostName.ifBlank { page.hostName }
                page.hostId = pending.hostId.ifBlank { page.hostId }
                page.hostImage = pending.hostImage.ifBlank { page.hostImage }
                page.hostAge = pending.hostAge.ifBlank { page.hostAge }
                page.viewerCount = pending.viewerCount.ifBlank { page.viewerCount }
                // Ready, not Active, so onPageSettled switches the player to it; paymentConfirmed
                // stops it asking for payment again.
                page.joinState = LivePagerJoinState.Ready
                page.errorMessage = null
                page.paymentConfirmed = true
            }
            // The pending session's join becomes the backend session that leaveStream ends.
            backendActiveStreamId = startId
        }

        // The pending session is consumed here.
        pending.clear()
        NetworkLogs("LiveViewer", "pager init size=${streams.size} start=$activePageIndex startId=$startId region=$pagerRegionId")
        startLiveStreamsFeedObservation()
        // Settling on the current index counts as no page change, so nothing is reset before the
        // switch.
        onPageSettled(activePageIndex)
    }

    /**
     * Keeps the pager list in sync with the Firebase live streams feed; only one feed job runs at a time.
     */
    private fun startLiveStreamsFeedObservation() {
        // Nothing starts outside pager mode or while a feed job is still running.
        if (!isPagerMode) return
        if (liveStreamsFeedJob?.isActive == true) return

        liveStreamsFeedJob = viewModelScope.launch {
            liveStreamsHomeFirebaseObserver.observeLiveStreamsFeed().collect(LiveStreamsFeedCollector(this@WatchLiveStreamingVm))
        }
    }

    // Replaces any pending refresh with a new one after the given delay
    internal fun schedulePagerListRefreshFromApi(delayMs: Long) {
        // A new request cancels the pending one, so a burst of calls within delayMs yields a
        // single refresh, delayMs after the last call.
        if (!isPagerMode) return
        pagerListRefreshJob?.cancel()
        pagerListRefreshJob = viewModelScope.launch {
            delay(delayMs)
            refreshPagerFromStreamListApi()
        }
    }

    /**
     * Fetches the first page of up to 50 active streams for pagerRegionId and merges them into the
     * pager. Failures are logged and leave the pager as it is.
     */
    internal suspend fun refreshPagerFromStreamListApi() {
        try {
            NetworkLogs("LiveViewer", "pager stream/list refresh region=$pagerRegionId")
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
            // Checked after the call, so a cancelled refresh or a pager closed meanwhile applies
            // nothing.
            if (!coroutineContext.isActive || !isPagerMode) return
            if (streamListResponse == null || !checkForSuccess(streamListResponse.status)) {
                NetworkLogs(
                    "LiveViewer",
                    "pager stream/list refresh failed status=${streamListResponse?.status} msg=${streamListResponse?.message}",
                )
                return
            }
            // Adopts the region the server reports, if any, for later refreshes.
            streamListResponse.oData?.selectedRegionId?.takeIf { it.isNotBlank() }?.let { pagerRegionId = it }
            applyStreamListToPager(streamListResponse.oData?.activeStreams.orEmpty())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            NetworkLogs("LiveViewer", "pager stream/list refresh error=${e.message}")
        }
    }

    /**
     * Merges a fresh stream list into the pager without reordering or removing pages: known
     * streams are updated in place and unknown ones appended at the end.
     */
    private fun applyStreamListToPager(apiStreams: List<LiveStream>) {
        if (!isPagerMode) return
        val fresh = apiStreams.mapNotNull { s ->
            s.streamId?.takeIf { it.isNotBlank() }?.let { id -> id to s }
        }.toMap()
        // An empty or id-less list leaves the pager as it is, so a bad response cannot clear the
        // pages.
        if (fresh.isEmpty()) {
            NetworkLogs("LiveViewer", "pager stream/list empty — keep current pager")
            return
        }
        // Fresh API values win, blank or missing ones keep what the page already had.
        val pager = pagerStreams.map { existing ->
            val sid = existing.streamId ?: return@map existing
            // Streams missing from the API list keep their old row.
            val apiRow = fresh[sid] ?: return@map existing
            // Only the listed fields come from the API row: a row with viewersCount "" keeps the
            // old count, while a row with coHosts present, even empty, replaces the old list.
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
            // The page's own profile fields follow the merged row where its values are non-blank.
            pageStates[sid]?.let { page ->
                merged.thumbnailUrl?.takeIf { it.isNotBlank() }?.let { page.thumbnailUrl = it }
                merged.hostImage?.takeIf { it.isNotBlank() }?.let { page.hostImage = it }
                merged.hostName?.takeIf { it.isNotBlank() }?.let { page.hostName = it }
                merged.viewerCount?.takeIf { it.isNotBlank() }?.let { page.viewerCount = it }
            }
            merged
        }
        pagerStreams = pager
        // Appended streams exclude ended ones and ids already in the pager.
        val newAppends = fresh.values.filter { s ->
            val id = s.streamId?.takeIf { it.isNotBlank() } ?: return@filter false
            id !in handledEndedStreamIds && pagerStreams.none { it.streamId == id }
        }
        if (newAppends.isNotEmpty()) {
            // Page states are added before the stream list grows, so the new pages have state when
            // they appear in the list.
            var nextStates = pageStates
            newAppends.forEach { s ->
                val id = s.streamId ?: return@forEach
                if (nextStates[id] == null) {
                    // An existing state for the id is kept.
                    nextStates = nextStates + (id to LivePagerPageState(s))
                }
            }
            pageStates = nextStates
            pagerStreams = pagerStreams + newAppends
        }
        NetworkLogs("LiveViewer", "pager stream/list applied size=${pagerStreams.size} appended=${newAppends.size}")
    }

    /**
     * Page state at a pager index, or null for an out-of-range index or a stream without id or
     * state.
     */
    fun pageStateAt(index: Int): LivePagerPageState? {
        val id = pagerStreams.getOrNull(index)?.streamId ?: return null
        return pageStates[id]
    }

    fun activePageState(): LivePagerPageState? = pageStateAt(activePageIndex)

    /** Drops the local co-host state when the pager moves away from the active page while on camera. */
    fun onPagerScrollToPage(index: Int) {
        // Called as a swipe heads to another page; only clears the local camera flags, leaving the
        // seat record and the repository as they are.
        if (!isPagerMode || index !in pagerStreams.indices || index == activePageIndex) return
        val fromStreamId = pagerStreams.getOrNull(activePageIndex)?.streamId.orEmpty()
        NetworkLogs("LiveViewer", "pager leaving streamId=$fromStreamId toward index=$index isOnCamera=$isOnCamera")
        if (isOnCamera) {
            clearLocalCoHostState()
        }
    }

    /** Does not join or leave; only logs the page when it has a state. */
    fun preparePage(index: Int) {
        // Ignores indices outside the pager and pages without state.
        if (!isPagerMode || index !in pagerStreams.indices) return
        val stream = pagerStreams[index]
        val streamId = stream.streamId?.takeIf { it.isNotBlank() } ?: return
        if (pageStates[streamId] == null) return
        NetworkLogs("LiveViewer", "preparePage index=$index streamId=$streamId (no join/leave)")
    }

    /**
     * Makes the page at index the active one. A move to another stream first clears the old
     * stream's camera, roster, player and battle state; then the page's profile is applied and the
     * page is shown a payment prompt, switched to, or joined.
     */
    fun onPageSettled(index: Int) {
        if (!isPagerMode || index !in pagerStreams.indices) return
        // Read before activePageIndex is updated.
        val previousStreamId = pagerStreams.getOrNull(activePageIndex)?.streamId
        val changedIndex = index != activePageIndex
        activePageIndex = index
        val stream = pagerStreams[index]
        val streamId = stream.streamId?.takeIf { it.isNotBlank() } ?: return
        val page = pageStates[streamId] ?: return
        NetworkLogs(
            "LiveViewer",
            "pager settled index=$index streamId=$streamId state=${page.joinState} needsPayment=${page.needsPayment} confirmed=${page.paymentConfirmed}"
        )

        // Settling again on the same stream keeps its roster and player.
        if (changedIndex && streamId != previousStreamId) {
            if (isOnCamera) {
                clearLocalCoHostState()
            }
            resetVideoParticipants()
            clearPlayingVideo()
            page.syncCoHostsFromLive(emptyList())
            // No home channel restore: the player is about to move to the new page.
            stopLivePkBattleSession(restoreHomeChannel = false)
        }

        // Follow status is refreshed from the server for the page's host.
        applyPagerPageUi(page, refreshFollow = true)

        // An unpaid page stops playback and asks for payment; confirmPaymentAndJoin continues from
        // there.
        if (!page.paymentConfirmed) {
            agoraCredentials = null
            playingStreamId = null
            isWatching = false
            isJoining = false
            errorMessage = null
            paymentAlertStreamId = streamId
            _showPaymentAlert.tryEmit(streamId)
            return
        }
        paymentAlertStreamId = null
        when (page.joinState) {
            // A page with credentials or a live session is switched to, with the token refreshed
            // when needed.
            LivePagerJoinState.Ready, LivePagerJoinState.Active -> switchPagerToPage(page)
            // A join already running activates the page if it is still the active one when it
            // finishes; only the loading flags are set here.
            LivePagerJoinState.Joining -> {
                isJoining = true
                isWatching = false
            }
            LivePagerJoinState.Failed, LivePagerJoinState.Idle -> {
                // Only with no backend session and no page credentials does a fresh live/join
                // start; otherwise the existing session is reused by a channel switch with a
                // refreshed token. After the first page has joined, later Idle pages take the
                // switch path.
                if (backendActiveStreamId == null && page.credentials == null) {
                    startJoinPage(streamId = streamId, activateOnSuccess = true, leaveCurrent = false, silent = true)
                } else {
                    switchPagerToPage(page)
                }
            }
        }
        prefetchAdjacent(index)
    }

    /**
     * preparePage ignores out-of-range indices, so settling on index 0 only prepares index 1.
     */
    private fun prefetchAdjacent(settledIndex: Int) {
        preparePage(settledIndex - 1)
        preparePage(settledIndex + 1)
    }

    /**
     * Marks the page paid and, if it is still the active page, joins it at once; another page is
     * handled when it is next settled.
     */
    fun confirmPaymentAndJoin(streamId: String) {
        val page = pageStates[streamId] ?: return
        page.paymentConfirmed = true
        paymentAlertStreamId = null
        // A pending top-up retry is dropped because the viewer has confirmed again.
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

    /**
     * Closes the prompt only if it is for this stream; the page's payment flag is not changed.
     */
    fun dismissPaymentAlert(streamId: String) {
        if (paymentAlertStreamId == streamId) {
            paymentAlertStreamId = null
        }
        NetworkLogs("LiveViewer", "payment alert dismissed streamId=$streamId")
    }

    /**
     * After a top-up, reopens the payment prompt for the stream whose join failed for lack of
     * tokens, if it is still the active page.
     */
    fun onBalanceSheetClosedAfterTopUp() {
        val streamId = pendingRetryAfterTopUpStreamId ?: return
        val page = pageStates[streamId] ?: return
        val activeId = pagerStreams.getOrNull(activePageIndex)?.streamId
        // If the viewer moved on, the retry is dropped.
        if (streamId != activeId) {
            pendingRetryAfterTopUpStreamId = null
            return
        }
        // The page goes back to unpaid and Idle so the prompt's confirm runs a fresh join.
        page.paymentConfirmed = false
        page.joinState = LivePagerJoinState.Idle
        paymentAlertStreamId = streamId
        NetworkLogs("LiveViewer", "re-open StreamingAlertDialog after top-up streamId=$streamId")
        _showPaymentAlert.tryEmit(streamId)
    }

    /**
     * Both words must appear, in any case: "Insufficient Tokens" matches, "insufficient balance"
     * does not.
     */
    private fun isInsufficientTokensMessage(message: String): Boolean {
        return message.contains("insufficient", ignoreCase = true) &&
            message.contains("token", ignoreCase = true)
    }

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
        // Streams without a page state are not joined.
        val page = pageStates[streamId] ?: return
        // A page already Joining is left alone. Failure paths set Failed or Idle so a later join
        // of the page gets past this check.
        if (page.joinState == LivePagerJoinState.Joining) return
        // Any older job for the stream is cancelled; a cancelled job returns without further
        // changes to the page.
        pageJoinJobs[streamId]?.cancel()
        page.joinState = LivePagerJoinState.Joining
        page.errorMessage = null
        val activePageStreamId = pagerStreams.getOrNull(activePageIndex)?.streamId
        // Only the visible page shows the joining state; a background join leaves the screen state
        // alone.
        if (streamId == activePageStreamId && activateOnSuccess) {
            isJoining = true
            isWatching = false
            errorMessage = null
            playingStreamId = null
        }

        pageJoinJobs[streamId] = viewModelScope.launch {
            try {
                // Joins run one at a time under the mutex.
                joinMutex.withLock {
                    if (leaveCurrent && !isPagerMode) {
                        leaveBackendSessionIfNeeded(exceptStreamId = streamId)
                    }
                    if (!isActive) return@withLock

                    NetworkLogs(
                        "LiveViewer",
                        "pager live/join streamId=$streamId leave=$leaveCurrent silent=$silent"
                    )
                    // Any error result is treated as a null response.
                    val response = (apiService.joinLiveStream(
                        streamId
                    ) as? ApiResult.Success<LiveJoinResponse>)?.data


                    // Checked again after the network call so a cancelled join leaves the page as
                    // it is.
                    if (!isActive) return@withLock

                    if (response == null) {
                        page.joinState = LivePagerJoinState.Failed
                        page.errorMessage = "live/join returned null"
                        val stillActive = streamId == pagerStreams.getOrNull(activePageIndex)?.streamId
                        if (stillActive) {
                            errorMessage = null
                            isJoining = false
                            isWatching = false
                        }
                        // Not retried here: a failure that persists (offline) would loop. The page
                        // stays Failed, and settling on it again starts a new join.
                        return@withLock
                    }

                    // A rejected join clears the page's payment and credentials, so settling on it
                    // again shows the payment prompt.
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
                            // top-up. Other rejections show the message.
                            if (isInsufficientTokensMessage(msg)) {
                                // Đừng gọi live/join ngay — đợi user nạp xong.
                                pendingRetryAfterTopUpStreamId = streamId
                                commonLoading.alertMessage = msg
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

                    // A join without app id, token and channel marks the page Failed.
                    if (appId.isNullOrBlank() || token.isNullOrBlank() || channel.isNullOrBlank()) {
                        page.joinState = LivePagerJoinState.Failed
                        page.errorMessage = "Invalid Agora credentials"
                        val stillActive = streamId == pagerStreams.getOrNull(activePageIndex)?.streamId
                        if (stillActive) {
                            errorMessage = null
                            isJoining = false
                            isWatching = false
                        }
                        return@withLock
                    }

                    // Credentials and session go to the page first; the page is Ready even if not
                    // active.
                    page.sessionId = response.resolvedSessionId()
                    page.credentials = AgoraCallCredentials(
                        appId = appId,
                        token = token,
                        channel = channel,
                        uid = uid
                    )
                    page.joinState = LivePagerJoinState.Ready
                    page.errorMessage = null
                    // Meta is observed for each joined page, active or not.
                    observePagerStreamMeta(page)

                    val stillActive = streamId == pagerStreams.getOrNull(activePageIndex)?.streamId
                    // A background join stops here with the page Ready; onPageSettled switches to
                    // it later.
                    if (!activateOnSuccess && !stillActive) {
                        NetworkLogs("LiveViewer", "prefetch join ready streamId=$streamId (not active yet)")
                        return@withLock
                    }
                    // Chỉ gán stream active của backend ở lần join đầu tiên.
                    if (backendActiveStreamId.isNullOrBlank()) {
                        backendActiveStreamId = streamId
                    }
                    // Activates the page on the player.
                    applyActivateUi(page)
                }
            } catch (_: CancellationException) {
                // Job bị huỷ — bỏ qua
            } catch (e: Exception) {
                // Other errors mark the page Failed and, if it is the visible page, clear the
                // loading flags.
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

    /** Leave previous room only when the pager moves to a different channel. */
    private suspend fun leaveBackendSessionIfNeeded(exceptStreamId: String?) {
        // Ends the backend session of the previously joined stream unless it is exceptStreamId. A
        // missing page state just forgets the session id.
        val backendId = backendActiveStreamId ?: return
        if (backendId == exceptStreamId) return
        val state = pageStates[backendId] ?: run {
            backendActiveStreamId = null
            return
        }
        // The old page's meta observer is stopped before leaving.
        pageMetaJobs.remove(backendId)?.cancel()
        try {
            NetworkLogs("LiveViewer", "pager live/leave streamId=$backendId sessionId=${state.sessionId}")
            // The result is ignored; the local state is reset even when the leave fails.
            when (apiService.leaveLiveStream(backendId, state.sessionId.ifBlank { "0" })) {
                is ApiResult.Success -> Unit
                is ApiResult.Error -> Unit
            }
        } catch (e: Exception) {
            NetworkLogs("LiveViewer", "pager leave failed: ${e.message}")
        }
        // The old page drops its credentials and session, so it needs a new join to play again.
        state.joinState = LivePagerJoinState.Idle
        state.credentials = null
        state.sessionId = ""
        backendActiveStreamId = null
    }

    /** Resolves credentials for the page, then activates it or marks it failed. */
    private fun switchPagerToPage(page: LivePagerPageState) {
        // Moves the player to the page: resolves credentials, then activates the page, or marks it
        // Failed when none can be built.
        viewModelScope.launch {
            isJoining = true
            isWatching = false

            val credentials = resolvePagerCredentials(page)
            if (credentials == null) {
                page.joinState = LivePagerJoinState.Failed
                page.errorMessage = "Unable to open stream"
                isJoining = false
                isWatching = false
                NetworkLogs("LiveViewer", "switchPagerToPage failed streamId=${page.streamId} — missing channel/token")
                return@launch
            }

            page.credentials = credentials
            page.errorMessage = null
            applyActivateUi(page)
        }
    }

    /** Reuses matching PK battle or page credentials, otherwise refreshes the token for the page's channel. */
    private suspend fun resolvePagerCredentials(page: LivePagerPageState): AgoraCallCredentials? {
        // Builds credentials for the page. A PK page reuses page or current credentials already on
        // the PK channel; otherwise the page's channel is used with an app id and uid from known
        // credentials and a refreshed token.
        val pkChannel = page.stream.pkChannelName?.takeIf { it.isNotBlank() }
        val isPk = page.stream.isPkBattleActive

        // During a PK battle, credentials already on the PK channel with a token and app id are
        // reused without a refresh.
        if (isPk && !pkChannel.isNullOrBlank()) {
            page.credentials
                ?.takeIf { it.channel == pkChannel && it.token.isNotBlank() && it.appId.isNotBlank() }
                ?.let { return it }
            agoraCredentials
                ?.takeIf { it.channel == pkChannel && it.token.isNotBlank() && it.appId.isNotBlank() }
                ?.let { return it }
        }

        // Channel comes from the stream row, else from the page's own credentials.
        val channel = page.stream.channelName?.takeIf { it.isNotBlank() }
            ?: page.credentials?.channel?.takeIf { it.isNotBlank() }

        // App id and uid are borrowed from the page, the current player, or any page with
        // credentials, in that order.
        val base = page.credentials
            ?: agoraCredentials
            ?: pageStates.values.firstNotNullOfOrNull { it.credentials }
        if (channel.isNullOrBlank() || base == null) {
            NetworkLogs("LiveViewer", "resolvePagerCredentials missing channel=${channel.isNullOrBlank()} base=${base == null}")
            return null
        }

        // Page credentials already on this channel are reused without a refresh.
        page.credentials?.takeIf {
            it.channel == channel && it.token.isNotBlank() && it.appId.isNotBlank()
        }?.let { return it }

        // The borrowed token is kept if the refresh fails or returns nothing.
        var token = base.token
        try {
            NetworkLogs("LiveViewer", "API stream/refresh-token streamId=${page.streamId}")
            val response = apiService.refreshStreamToken(page.streamId)
            val refreshed = when (response) {
                is ApiResult.Success -> response.data
                is ApiResult.Error -> null
            }?.resolvedToken()
            if (!refreshed.isNullOrBlank()) {
                token = refreshed
            } else {
                NetworkLogs("LiveViewer", "refresh-token empty — reuse existing token status=${response.let { if (it is ApiResult.Success) it.data.status else null }}")
            }
        } catch (e: Exception) {
            NetworkLogs("LiveViewer", "refresh-token failed: ${e.message} — reuse existing token")
        }
        // Without any token the page cannot be opened.
        if (token.isBlank()) return null

        // Combines the borrowed app id and uid with the page's channel and the token.
        return AgoraCallCredentials(base.appId, token, channel, base.uid)
    }

    /** Marks the page active and points the player at its credentials. */
    private fun applyActivateUi(page: LivePagerPageState) {
        // Sets the page Active, applies its profile and observers, and hands its credentials to
        // the player.
        page.joinState = LivePagerJoinState.Active
        applyPagerPageUi(page, refreshFollow = false)
        // Cleared until markPlayingVideoReady reports video for this stream.
        playingStreamId = null
        agoraCredentials = page.credentials
        // Changing the nonce tells the screen to switch its Agora channel.
        agoraSwitchNonce++
        isWatching = page.credentials != null
        if (isWatching) {
            sharedPreferenceManager.isLiveActive = true
        }
        isJoining = false
        errorMessage = null
        // Restarts the page's meta observer.
        observePagerStreamMeta(page)
        // Resumes a held co-host seat on this stream after the channel switch.
        maybeResumeCoHostAfterChannelSwitch(page.streamId)
    }

    /**
     * Waits 450 ms after a channel switch, then resumes publishing if the stream is still active
     * and the seat still held.
     */
    private fun maybeResumeCoHostAfterChannelSwitch(streamId: String) {
        val id = streamId
        if (id.isBlank() || id !in coHostStreamIds) return
        viewModelScope.launch {
            delay(450L)
            if (!isActive || activeStreamId != id || id !in coHostStreamIds) return@launch
            resumeCoHostAfterPagerReturn(id)
        }
    }

    fun markPlayingVideoReady() {
        // Reports the active stream as playing. Outside pager mode it requires watching; in pager
        // mode the stream must be the settled page and that page Active.
        val id = activeStreamId?.takeIf { it.isNotBlank() } ?: return
        if (!isPagerMode && !isWatching) return
        if (isPagerMode) {
            val expectedId = pagerStreams.getOrNull(activePageIndex)?.streamId.orEmpty()
            if (expectedId.isBlank() || id != expectedId) return
            val page = pageStates[id] ?: return
            if (page.joinState != LivePagerJoinState.Active) return
        }
        playingStreamId = id
        // A loading state still shown from a join is closed now that video is on screen.
        if (commonLoading.apiCall is UiState.Loading) {
            commonLoading.apiCall = UiState.Success(Unit)
        }
        NetworkLogs("LiveViewer", "playingStreamId ready=$id")
    }

    fun clearPlayingVideo() {
        playingStreamId = null
    }

    /**
     * Copies the page's stream id, session and host profile to the screen state, restarts the
     * per-stream observers and timer for it, and optionally refreshes the follow status.
     */
    internal fun applyPagerPageUi(page: LivePagerPageState, refreshFollow: Boolean = false) {
        activeStreamId = page.streamId
        sessionId = page.sessionId
        applyHostProfile(
            page.hostName,
            page.hostId,
            page.hostImage,
            page.hostAge,
            page.viewerCount,
            page.sessionId,
        )
        // Taken from the page after applyHostProfile, which may have reset it on a host change.
        isFollowing = page.isFollowing
        if (refreshFollow) {
            // A page without host id falls back to the current host.
            refreshHostFollowStatus(page.hostId.ifBlank { hostId })
        }
        observeCoHostRequests(page.streamId)
        entryEffectSupport.start(page.streamId)
        startWatchElapsedTicker(page.streamId, page.stream.startedAt)
        observeLiveBattleForStream(page.streamId, page.stream)
    }

    /**
     * Counts the seconds since startedAtGmt once per second. A missing or unparsable start time
     * stops the counter and hides the text.
     */
    private fun startWatchElapsedTicker(streamId: String, startedAtGmt: String?) {
        val startedMs = parseGmtDateTimeToInstant(startedAtGmt.orEmpty())?.toEpochMilliseconds() ?: 0L
        if (startedMs <= 0L) {
            NetworkLogs("LiveViewer", "timer skip — no started_at streamId=$streamId")
            stopWatchElapsedTicker()
            return
        }
        // Same stream, same start and a running job: nothing to restart.
        if (liveElapsedStreamId == streamId && liveElapsedJob?.isActive == true && liveStartedAtMs == startedMs) {
            return
        }
        liveElapsedJob?.cancel()
        liveElapsedStreamId = streamId
        liveStartedAtMs = startedMs
        // Set at once so the text is right before the first tick; a start 90.5 s ago gives 90, and
        // a start in the future gives 0.
        liveElapsedSeconds =
            ((Clock.System.now().toEpochMilliseconds() - liveStartedAtMs) / 1000L).toInt().coerceAtLeast(0)
        liveElapsedJob = viewModelScope.launch {
            while (isActive) {
                liveElapsedSeconds =
                    ((Clock.System.now().toEpochMilliseconds() - liveStartedAtMs) / 1000L)
                        .toInt()
                        .coerceAtLeast(0)
                delay(1000)
            }
        }
        NetworkLogs(
            "LiveViewer",
            "timer start streamId=$streamId startedAt=$startedAtGmt elapsed=${liveElapsedSeconds}s",
        )
    }

    /**
     * Resets the counter and its stream; liveElapsedTimeText becomes null.
     */
    private fun stopWatchElapsedTicker() {
        liveElapsedJob?.cancel()
        liveElapsedJob = null
        liveStartedAtMs = 0L
        liveElapsedStreamId = ""
        liveElapsedSeconds = 0
    }

    /**
     * Replaces the page's meta observer; PagerStreamMetaCollector receives the page and this view
     * model.
     */
    private fun observePagerStreamMeta(page: LivePagerPageState) {
        val streamId = page.streamId
        if (streamId.isBlank()) return
        pageMetaJobs[streamId]?.cancel()
        pageMetaJobs[streamId] = viewModelScope.launch {
            // Errors end the collection after logging.
            liveStreamMetaRepository.observeStream(streamId)
                .catch { error ->
                    NetworkLogs(
                        "LiveViewer",
                        "pager meta ws error streamId=$streamId err=${error.message}",
                    )
                }
                .collect(PagerStreamMetaCollector(page, streamId, this@WatchLiveStreamingVm))
        }
    }

    /**
     * Handles the end of a pager stream once per id. A background page is removed quietly; for the
     * active page, playback is cleared and the ended dialog shows with the page to move to.
     */
    internal fun handlePagerStreamEnded(streamId: String) {
        val endedIndex = pagerStreams.indexOfFirst { it.streamId == streamId }
        if (endedIndex < 0) return
        // add returns false for an id already handled, so duplicate end events stop here.
        if (!handledEndedStreamIds.add(streamId)) return
        NetworkLogs("LiveViewer", "pager stream ended streamId=$streamId")
        pageMetaJobs[streamId]?.cancel()
        pageMetaJobs.remove(streamId)
        val currentStreamId = pagerStreams.getOrNull(activePageIndex)?.streamId
        val isActiveStreamEnded = streamId == currentStreamId
        // An ended background page is removed from the pager without a dialog.
        if (!isActiveStreamEnded) {
            removeEndedStreamFromPager(streamId)
            return
        }

        // Prefer the following page, otherwise fall back to the previous one.
        val nextStreamId = when {
            // With three pages and index 2 ending, index 1 is chosen; a single page gives null,
            // and the dialog then exits.
            endedIndex < pagerStreams.lastIndex -> pagerStreams[endedIndex + 1].streamId
            endedIndex > 0 -> pagerStreams[endedIndex - 1].streamId
            else -> null
        }?.takeIf { it.isNotBlank() }

        // The ended stream no longer holds a backend session.
        if (backendActiveStreamId == streamId) {
            backendActiveStreamId = null
        }
        if (activeStreamId == streamId) {
            agoraCredentials = null
            playingStreamId = null
            isWatching = false
            isJoining = false
        }

        presentStreamEndedDialog(
            endedStreamId = streamId,
            nextStreamId = nextStreamId,
            shouldExit = nextStreamId == null,
        )
    }

    /**
     * Stores the dialog's outcome and shows it; onStreamEndedDialogDismissed acts on it.
     */
    internal fun presentStreamEndedDialog(
        endedStreamId: String,
        nextStreamId: String?,
        shouldExit: Boolean,
    ) {
        pendingEndedStreamId = endedStreamId
        pendingEndedNextStreamId = nextStreamId
        pendingEndedShouldExit = shouldExit
        showStreamEndedDialog = true
    }

    /**
     * Removes a stream's page, jobs and backend session, and keeps the pager on the same stream
     * where possible.
     */
    private fun removeEndedStreamFromPager(streamId: String) {
        if (pagerStreams.none { it.streamId == streamId }) return
        val activeBeforeRemove = pagerStreams.getOrNull(activePageIndex)?.streamId
        val removingActive = activeBeforeRemove == streamId
        // Stream to stay on, if the removed page is not the active one.
        val stayOnStreamId = activeBeforeRemove?.takeIf { it.isNotBlank() && it != streamId }

        pageJoinJobs[streamId]?.cancel()
        pageJoinJobs.remove(streamId)
        pageMetaJobs[streamId]?.cancel()
        pageMetaJobs.remove(streamId)

        pagerStreams = pagerStreams.filterNot { it.streamId == streamId }
        pageStates = pageStates - streamId
        if (backendActiveStreamId == streamId) {
            backendActiveStreamId = null
        }

        // The index follows the stayed-on stream: with [A, B, C] on B and A removed, the pager
        // moves to index 0, still B. Removing the active page keeps the index, clamped to the new
        // end.
        val newIndex = when {
            pagerStreams.isEmpty() -> 0
            stayOnStreamId != null -> pagerStreams.indexOfFirst { it.streamId == stayOnStreamId }
                .coerceIn(0, pagerStreams.lastIndex)
            else -> activePageIndex.coerceIn(0, (pagerStreams.lastIndex).coerceAtLeast(0))
        }
        activePageIndex = newIndex
        // A scroll is requested only when another page was removed; after the active page is
        // removed, the dismissed dialog scrolls to the next page.
        if (!removingActive) {
            _scrollToPage.tryEmit(newIndex)
        }
        NetworkLogs(
            "LiveViewer",
            "removed ended streamId=$streamId remaining=${pagerStreams.size} activePage=${activePageIndex}",
        )
    }

    /**
     * Stops the jobs and resets the stream, pager, co-host and PK state so the view model can
     * start again.
     */
    fun clear() {
        // Leaves the camera first, while the active stream id still names the seat.
        if (isOnCamera) leaveCamera()
        // No home channel restore; the player is being torn down.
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
        videoRosterReady = false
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
        showStreamEndedDialog = false
        pendingEndedStreamId = null
        pendingEndedNextStreamId = null
        pendingEndedShouldExit = false
        agoraCredentials = null
        isWatching = false
        sharedPreferenceManager.isLiveActive = false
        isJoining = false
        hostId = ""
        hostImage = ""
        hostAge = ""
        viewerCount = ""
        isFollowing = false
        sessionId = ""
        activeStreamId = ""
        hasHandledEnded = false
        isLeaving = false
        isPagerMode = false
        pagerRegionId = "1"
        pagerStreams = emptyList()
        activePageIndex = 0
        pageStates = emptyMap()
        backendActiveStreamId = null
        agoraSwitchNonce = 0
        coHostPublishResumeNonce = 0
        coHostStreamIds.clear()
        errorMessage = null
        paymentAlertStreamId = null
        pendingRetryAfterTopUpStreamId = null
        playingStreamId = null
        videoParticipants = emptyList()
        isOnCamera = false
        isCoHostRequestPending = false
        hostVideoEnabled = true
        hostGiftCount = 0
        isLocalVideoEnabled = true
        isHostMuted = false
        isLocalMicMuted = false
        showHostMutedAlert = false
        pendingCoHostRequest = null
    }

    /**
     * Score of a seat as text: "0" for a blank id, an unknown seat or a blank score.
     */
    fun livePkSeatScore(userId: String?): String {
        val key = userId?.trim().orEmpty()
        if (key.isBlank()) return "0"
        return livePkSeatScores[key]?.takeIf { it.isNotBlank() } ?: "0"
    }

    /**
     * Shows the intermission seconds during the result overlay, else the round seconds; 125 gives
     * "PK  02:05".
     */
    fun livePkTimerDisplayText(): String {
        val totalSeconds = if (livePkEndUiVisible || livePkIntermissionActive) {
            livePkIntermissionSeconds
        } else {
            livePkRemainingSeconds
        }
        val mins = totalSeconds / 60
        val secs = totalSeconds % 60
        return "PK  ${mins.toString().padStart(2, '0')}:${secs.toString().padStart(2, '0')}"
    }

    /**
     * Share of the bar for the left, initiator, side: 0.5 when both are zero or equal, else left
     * over total held within 0.18 to 0.82. Scores 90 and 10 give 0.82, 30 and 70 give 0.3.
     */
    fun livePkScoreBarRedFraction(): Float {
        val left = livePkLeftScore.toFloatOrNull() ?: 0f
        val right = livePkRightScore.toFloatOrNull() ?: 0f
        val total = left + right
        if (total <= 0f || left == right) return 0.5f
        return (left / total).coerceIn(0.18f, 0.82f)
    }

    fun livePkBattleLeftTiles(mutedRemoteUsers: Map<Int, Boolean>): List<LiveVideoTile> {
        // Fall back to the single initiator participant until the full team is known.
        val team = pkInitiatorTeam.ifEmpty { listOfNotNull(pkInitiatorParticipant) }
        return team.map { toViewerPkTile(it, mutedRemoteUsers) }
    }

    fun livePkBattleRightTiles(mutedRemoteUsers: Map<Int, Boolean>): List<LiveVideoTile> {
        // Fall back to the single acceptor participant until the full team is known.
        val team = pkAcceptorTeam.ifEmpty { listOfNotNull(pkAcceptorParticipant) }
        return team.map { toViewerPkTile(it, mutedRemoteUsers) }
    }

    /**
     * Builds a PK tile for a participant. The tile is local only when it is this user and the user
     * is on camera; its gift count is the live seat score when numeric, else the participant's own
     * count.
     */
    private fun toViewerPkTile(
        participant: LiveVideoParticipant,
        mutedRemoteUsers: Map<Int, Boolean>
    ): LiveVideoTile {
        // The stored user object is preferred, then the bare id.
        val localUserId = sharedPreferenceManager.getCurrentUser()?.id
            ?: sharedPreferenceManager.currentUserIDOnly.orEmpty()
        val isLocal = participant.userId.isNotBlank() && participant.userId == localUserId && isOnCamera
        val score = livePkSeatScore(participant.userId)
            .toIntOrNull()
            ?: participant.giftCount

        return LiveVideoTile(
            userId = participant.userId,
            agoraUid = if (isLocal) {
                // For the local tile, the uid of the current Agora credentials is used when
                // positive.
                agoraCredentials?.uid?.takeIf { it > 0 } ?: participant.agoraUid
            } else {
                participant.agoraUid
            },
            name = participant.name,
            image = participant.image,
            isLocal = isLocal,
            isHost = false,
            isAdmin = participant.isAdmin,
            videoEnabled = if (isLocal) isLocalVideoEnabled else participant.videoEnabled,
            giftCount = score.coerceAtLeast(0),
            isLocallyMuted = mutedRemoteUsers[participant.agoraUid] ?: false
        )
    }

    /**
     * Starts observing the battle state of streamId unless already doing so, and bootstraps a PK
     * from the stream list when the row says a battle is active.
     */
    private fun observeLiveBattleForStream(streamId: String, stream: LiveStream? = null) {
        val target = streamId.takeIf { it.isNotBlank() } ?: return
        val resolvedStream = stream ?: pageStates[target]?.stream
        // The home channel is captured before any battle can move the player.
        captureHomeStreamChannel(resolvedStream)

        // Already observing: only bootstrap when the list shows a battle while no PK session is
        // active.
        if (observedLiveBattleStreamId == target && liveBattleJob?.isActive == true) {
            if (stream?.isPkBattleActive == true && !isLivePkActive) {
                bootstrapPkFromStreamList(stream)
            }
            return
        }
        observedLiveBattleStreamId = target
        liveBattleJob?.cancel()
        liveBattleJob = viewModelScope.launch {
            liveStreamMetaRepository.observeLiveBattle(target).collect { battle ->
                applyLiveBattleState(battle)
            }
        }
        if (stream?.isPkBattleActive == true) {
            bootstrapPkFromStreamList(stream)
        }
    }

    private fun bootstrapPkFromStreamList(stream: LiveStream) {
        // The battle id is the part after the last underscore of the PK channel, kept only if all
        // digits: "live_pk_42" gives "42", "pk_x1" gives nothing and no session starts.
        val battleId = stream.pkChannelName?.substringAfterLast('_')?.takeIf { it.all(Char::isDigit) }.orEmpty()
        if (battleId.isBlank()) return
        // The same battle already running: nothing to do.
        if (isLivePkActive && livePkBattleId == battleId) return
        NetworkLogs("LiveViewerPk", "bootstrap battle from list pk_channel=${stream.pkChannelName}")
        startLivePkBattleSession(battleId)
    }

    /**
     * Applies one realtime battle update. An unmatched or ended battle plays the end sequence or
     * tears the session down; a matched one updates scores and starts or refreshes the session.
     */
    internal fun applyLiveBattleState(battle: LiveBattleFirebase?) {
        val battleId = battle?.normalizedBattleId().orEmpty()
        val endedFromStream = battle?.isEnded == true

        val matched = battle?.isMatched == true && !endedFromStream
        val matchedKey = if (matched) battleId else ""

        if (!matched) {
            // While the result overlay or intermission is up, an unmatched update leaves it
            // running.
            if (shouldKeepLivePkEndUi()) {
                if (isLivePkStarted && !livePkEndUiVisible && !livePkIntermissionActive) {
                    beginLivePkEndSequence()
                }
                return
            }
            // Nothing to tear down when no PK is active and the player is not on a PK-looking
            // channel.
            if (!isLivePkActive && !looksLikePkChannel(agoraCredentials?.channel.orEmpty())) {
                lastLiveBattleMatchedKey = null
                return
            }
            // A battle that ended after starting shows the result; any other unmatched state stops
            // the session and returns to the home channel.
            if (endedFromStream && isLivePkStarted && !livePkEndUiVisible) {
                beginLivePkEndSequence()
            } else {
                stopLivePkBattleSession(true)
            }
            lastLiveBattleMatchedKey = null
            return
        }

        // Updates for a battle whose end already ran are dropped.
        if (battleId.isNotBlank() && battleId == finishedLivePkBattleId) {
            return
        }

        livePkSharedChatId = FirebaseChatConstants.livePkChatThreadId(battleId)

        if (battle != null) {
            applyLiveBattleScores(battle)
            // The literal "null" is treated as no winner.
            if (battle.winnerTeam.isNotBlank() && !battle.winnerTeam.equals("null", ignoreCase = true)) {
                livePkWinnerTeam = battle.winnerTeam
            }
        }

        // Detects the first update that reports the round started.
        val justStarted = battle?.isStarted == true && !isLivePkStarted
        if (battle?.isStarted == true) {
            isLivePkStarted = true
        }

        // A repeat of the running battle only reloads the details when the round just started.
        if (matchedKey == lastLiveBattleMatchedKey && isLivePkActive) {
            if (justStarted) loadLiveBattleDetails(battleId)
            return
        }
        lastLiveBattleMatchedKey = matchedKey
        startLivePkBattleSession(battleId)
    }

    /**
     * Copies total and per-seat scores from the realtime battle; a change in the set of seats
     * reloads the battle details after 400 ms, with a newer change restarting the wait.
     */
    private fun applyLiveBattleScores(battle: LiveBattleFirebase) {
        livePkLeftScore = battle.initiatorScore.ifBlank { "0" }
        livePkRightScore = battle.acceptorScore.ifBlank { "0" }
        val seatKeys = battle.seats.keys.toSet()
        val participantsChanged = seatKeys != lastLivePkSeatIds
        lastLivePkSeatIds = seatKeys
        livePkSeatScores = battle.seats.mapValues { (_, seat) -> seat.score.ifBlank { "0" } }

        if (participantsChanged && isLivePkActive && livePkBattleId.isNotBlank()) {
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
     * Marks a PK session active for battleId, clears the result flags, keeps the home channel and
     * seeds tiles, then loads the battle details.
     */
    private fun startLivePkBattleSession(battleId: String) {
        if (battleId.isBlank()) return
        isLivePkActive = true
        livePkBattleId = battleId
        livePkSharedChatId = FirebaseChatConstants.livePkChatThreadId(battleId)
        livePkEndUiVisible = false
        livePkIntermissionActive = false
        livePkOutcomeIsDraw = false
        livePkOutcomeLeftWon = false
        captureHomeStreamChannel(pageStates[activeStreamId]?.stream)
        seedViewerLivePkTilesForSmoothStart()
        loadLiveBattleDetails(battleId)
    }

    /**
     * Fills missing left and right lead participants from the active page's host, so the battle
     * layout has tiles before the details arrive.
     */
    private fun seedViewerLivePkTilesForSmoothStart() {
        if (pkInitiatorParticipant != null && pkAcceptorParticipant != null) return
        val page = pageStates[activeStreamId]
        val stream = page?.stream
        val hostUserId = stream?.hostId.orEmpty().ifBlank { page?.hostId.orEmpty() }.ifBlank { null } ?: return
        // The host's Agora uid is its numeric user id, else the current positive uid, else 0.
        val hostUid = hostUserId.toIntOrNull()
            ?: agoraCredentials?.uid?.takeIf { it > 0 }
            ?: 0
        val hostDisplayName = stream?.hostName.orEmpty().ifBlank { page?.hostName.orEmpty() }.ifBlank { hostName }
        val hostDisplayImage = stream?.hostImage.orEmpty().ifBlank { page?.hostImage.orEmpty() }.ifBlank { hostImage }
        val hostParticipant = LiveVideoParticipant(
            hostUserId,
            hostUid,
            hostDisplayName,
            hostDisplayImage,
            0L,
            hostVideoEnabled,
            giftCount = hostGiftCount
        )
        // Only missing sides are filled; loaded participants are kept.
        if (pkInitiatorParticipant == null) pkInitiatorParticipant = hostParticipant
        if (pkAcceptorParticipant == null) {
            // Placeholder tile until the real opponent is loaded.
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

    /**
     * Ends the PK session: stops both countdowns and clears scores, teams and flags. With
     * restoreHomeChannel the player switches back to the stream's own channel.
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
        livePkRoundMinutes = 0
        livePkRemainingSeconds = 0
        livePkEndUiVisible = false
        livePkIntermissionActive = false
        livePkIntermissionSeconds = 0
        livePkWinnerTeam = ""
        livePkSeatScores = emptyMap()
        livePkSharedChatId = ""
        livePkOutcomeIsDraw = false
        livePkOutcomeLeftWon = false
        pkInitiatorParticipant = null
        pkAcceptorParticipant = null
        pkInitiatorTeam = emptyList()
        pkAcceptorTeam = emptyList()
        lastLivePkSeatIds = emptySet()
        lastLiveBattleMatchedKey = null
        if (restoreHomeChannel) restoreHomeStreamChannel()
    }

    /**
     * Saves the stream's own channel credentials in homeAgoraCredentials. With a known home
     * channel the base is, in order, saved credentials on it, current ones on it, saved non-PK,
     * current non-PK, then any; the saved result carries the home channel.
     */
    private fun captureHomeStreamChannel(stream: LiveStream?) {
        val homeCh = stream?.channelName?.takeIf { it.isNotBlank() }
        val currentAgora = agoraCredentials
        val existing = homeAgoraCredentials
        if (homeCh != null) {
            // Prefer credentials already on the home channel, then any non-PK ones.
            val base = when {
                existing != null && existing.channel == homeCh -> existing
                currentAgora != null && currentAgora.channel == homeCh -> currentAgora
                existing != null && !looksLikePkChannel(existing.channel) -> existing
                currentAgora != null && !looksLikePkChannel(currentAgora.channel) -> currentAgora
                else -> existing ?: currentAgora
            }
            if (base != null) {
                homeAgoraCredentials = AgoraCallCredentials(base.appId, base.token, homeCh, base.uid)
                return
            }
        }
        // Without a home channel name, current non-PK credentials are saved only if nothing is
        // saved yet.
        if (existing == null && currentAgora != null && !looksLikePkChannel(currentAgora.channel)) {
            homeAgoraCredentials = currentAgora
        }
    }

    /**
     * Matches "pk_battle" anywhere or a "live_pk" prefix, ignoring case: "x_PK_BATTLE_3" and
     * "live_pk_9" match, blank does not.
     */
    private fun looksLikePkChannel(channel: String): Boolean {
        val trimmedChannel = channel.trim()
        if (trimmedChannel.isBlank()) return false
        return trimmedChannel.contains("pk_battle", ignoreCase = true) ||
                trimmedChannel.startsWith("live_pk", ignoreCase = true)
    }

    /**
     * Switches Agora back to the active stream's home channel after a PK battle,
     * refreshing the stream token first.
     */
    private fun restoreHomeStreamChannel() {
        // Needs an active stream; the home channel comes from its stream row, else from the saved
        // non-PK credentials.
        val sid = activeStreamId?.takeIf { it.isNotBlank() } ?: return
        val page = pageStates[sid]
        val streamForChannel = page?.stream
            ?: pagerStreams.find { it.streamId == sid }
        val homeCh = streamForChannel?.channelName?.takeIf { it.isNotBlank() }
            ?: homeAgoraCredentials?.channel?.takeIf { !looksLikePkChannel(it) }
        if (homeCh.isNullOrBlank()) {
            NetworkLogs("LiveViewerPk", "restore skipped — no home channel_name")
            return
        }
        val currentCh = agoraCredentials?.channel
        // Already on the home channel: only the PK flags on the row are cleared.
        if (currentCh == homeCh) {
            NetworkLogs("LiveViewerPk", "already on home channel=$homeCh")
            clearPkFlagsOnPagerStream(sid)
            return
        }
        viewModelScope.launch {
            // App id and uid come from the saved home credentials, then the current ones, then the
            // page's.
            val base = homeAgoraCredentials
                ?: agoraCredentials
                ?: pageStates[sid]?.credentials
            if (base == null || base.appId.isBlank()) {
                NetworkLogs("LiveViewerPk", "restore failed — missing base credentials")
                return@launch
            }
            // The base token is kept if the refresh fails or returns nothing.
            var token = base.token
            try {
                NetworkLogs("LiveViewerPk", "API stream/refresh-token for home channel streamId=$sid")
                when (val r = apiService.refreshStreamToken(sid)) {
                    is ApiResult.Success -> {
                        val t = r.data.resolvedToken()
                        if (!t.isNullOrBlank()) token = t
                    }

                    is ApiResult.Error -> Unit
                }
            } catch (e: Exception) { NetworkLogs("LiveViewerPk", "restore refresh-token failed: ${e.message}") }
            if (token.isBlank()) {
                NetworkLogs("LiveViewerPk", "restore failed — empty token")
                return@launch
            }
            val next = AgoraCallCredentials(
                appId = base.appId,
                token = token,
                channel = homeCh,
                uid = base.uid
            )
            NetworkLogs("LiveViewerPk", "restore home Agora channel=$homeCh (was=${agoraCredentials?.channel})")
            // The new credentials go to the saved home, the player and the page, and the nonce
            // makes the screen switch.
            homeAgoraCredentials = next
            agoraCredentials = next
            pageStates[sid]?.credentials = next
            clearPkFlagsOnPagerStream(sid)
            playingStreamId = null
            isWatching = true
            agoraSwitchNonce++
        }
    }

    /**
     * Marks the row as not in a PK battle and drops its PK channel, so later reads of the row no
     * longer bootstrap the battle.
     */
    private fun clearPkFlagsOnPagerStream(streamId: String) {
        if (streamId.isBlank()) return
        pagerStreams = pagerStreams.map {
            if (it.streamId == streamId) it.copy(isPkBattle = "0", pkChannelName = null) else it
        }
    }

    /**
     * Fetches the details of battleId, by default the current battle, in the view model scope;
     * blank ids are ignored.
     */
    private fun loadLiveBattleDetails(battleId: String = livePkBattleId) {
        val id = battleId.trim()
        if (id.isBlank()) return
        viewModelScope.launch {
            fetchLiveBattleDetails(id)
            NetworkLogs(
                "LabApiPkFlow",
                "live_battle_applied battleId=$id isStarted=$isLivePkStarted roundMin=$livePkRoundMinutes shareChat=$livePkSharedChatId"
            )
        }
    }

    /** Applies battle details to the PK state and the two host seats. */
    fun applyLiveBattleDetails(battle: LiveBattleDetailsResponse.Battle) {
        // Applies battle details from the API: ids, round length, winner, totals, lead
        // participants, teams, then the shared channel and the round timer, in that order.
        isLivePkActive = true
        livePkBattleId = battle.id.ifBlank { livePkBattleId }
        livePkInitiatorId = battle.initiatorId
        livePkAcceptorId = battle.acceptorId
        livePkSharedChatId = FirebaseChatConstants.livePkChatThreadId(livePkBattleId)
        // Round length from text, at least 0: "5" gives 5, "-2" gives 0, "abc" gives 0.
        livePkRoundMinutes = battle.roundMinutes.toIntOrNull()?.coerceAtLeast(0) ?: 0
        if (battle.winnerTeam.isNotBlank() && !battle.winnerTeam.equals("null", ignoreCase = true)) {
            livePkWinnerTeam = battle.winnerTeam
        }
        livePkLeftScore = battle.initiatorScore.ifBlank { "0" }
        livePkRightScore = battle.acceptorScore.ifBlank { "0" }
        val initEmbedded = battle.initiator
        val accEmbedded = battle.acceptor
        // Ids fall back to the embedded user objects when the top-level id is blank.
        val initiatorId = battle.initiatorId.ifBlank { initEmbedded?.id.orEmpty() }
        val acceptorId = battle.acceptorId.ifBlank { accEmbedded?.id.orEmpty() }
        if (initiatorId.isNotBlank()) {
            // Lead tile of the initiator; its uid is the numeric user id or 0, its name
            // "Initiator" when none is given, its gift count the live seat score.
            pkInitiatorParticipant = LiveVideoParticipant(
                userId = initiatorId,
                agoraUid = initiatorId.toIntOrNull() ?: 0,
                name = initEmbedded?.displayName?.ifBlank { "Initiator" } ?: "Initiator",
                image = initEmbedded?.imageUrl.orEmpty(),
                giftCount = livePkSeatScore(initiatorId).toIntOrNull() ?: 0
            )
        }
        if (acceptorId.isNotBlank()) {
            pkAcceptorParticipant = LiveVideoParticipant(
                userId = acceptorId,
                agoraUid = acceptorId.toIntOrNull() ?: 0,
                name = accEmbedded?.displayName?.ifBlank { "Acceptor" } ?: "Acceptor",
                image = accEmbedded?.imageUrl.orEmpty(),
                giftCount = livePkSeatScore(acceptorId).toIntOrNull() ?: 0
            )
        }
        applyLivePkTeamMembers(battle)
        applySharedChannelCredentials(battle.sharedChannel)
        applyLivePkBattleTimer(battle)
    }

    /**
     * Builds a participant from a team member; a blank id gives null. The gift count is scoreRaw
     * when numeric, else the live seat score, else 0: "12" gives 12, "" falls back to the seat.
     */
    private fun toParticipant(
        userId: String,
        name: String,
        image: String,
        scoreRaw: String = "0"
    ): LiveVideoParticipant? {
        val id = userId.trim()
        if (id.isBlank()) return null
        return LiveVideoParticipant(
            userId = id,
            agoraUid = id.toIntOrNull() ?: 0,
            name = name.ifBlank { "Player" },
            image = image,
            giftCount = scoreRaw.toIntOrNull() ?: livePkSeatScore(id).toIntOrNull() ?: 0
        )
    }

    /**
     * Splits team members into initiator and acceptor sides by team name, ignoring case and
     * surrounding spaces, keeps one entry per user, and falls back to the lead participant for an
     * empty side.
     */
    private fun applyLivePkTeamMembers(battle: LiveBattleDetailsResponse.Battle) {
        val parsed = battle.teamMembers.mapNotNull { member ->
            val userId = member.userId.ifBlank { member.user?.id.orEmpty() }
            // Members with any other team value are dropped.
            val team = member.team.orEmpty().trim().lowercase()
            toParticipant(
                userId = userId,
                name = member.user?.displayName.orEmpty(),
                image = member.user?.imageUrl.orEmpty(),
                scoreRaw = member.score
            )?.let { team to it }
        }
        val initiators = parsed
            .filter { it.first == "initiator" }
            .map { it.second }
            .distinctBy { it.userId }
        val acceptors = parsed
            .filter { it.first == "acceptor" }
            .map { it.second }
            .distinctBy { it.userId }

        val initiatorList = initiators.ifEmpty { listOfNotNull(pkInitiatorParticipant) }
        val acceptorList = acceptors.ifEmpty { listOfNotNull(pkAcceptorParticipant) }
        // Each side's primary user is moved first, and the lead participants follow the new first
        // entries.
        pkInitiatorTeam = initiatorList.prioritize(battle.initiatorId)
        pkAcceptorTeam = acceptorList.prioritize(battle.acceptorId)
        pkInitiatorParticipant = pkInitiatorTeam.firstOrNull() ?: pkInitiatorParticipant
        pkAcceptorParticipant = pkAcceptorTeam.firstOrNull() ?: pkAcceptorParticipant

    }

    // Moves the participant whose id matches primaryId to the front of the team.
    private fun List<LiveVideoParticipant>.prioritize(primaryId: String): List<LiveVideoParticipant> {
        // Reorders so primaryId is first: [B, A, C] with A gives [A, B, C]. A blank id, an absent
        // user or a list of one returns the list unchanged.
        if (primaryId.isBlank() || size <= 1) return this
        val primary = firstOrNull { it.userId == primaryId } ?: return this
        return listOf(primary) + filterNot { it.userId == primaryId }
    }

    /**
     * Switches the player to the battle's shared channel when the details supply a channel, a
     * token, an app id and a positive uid; app id and uid fall back to the current and then the
     * saved home credentials.
     */
    private fun applySharedChannelCredentials(shared: LiveBattleDetailsResponse.SharedChannel?) {
        val channel = shared?.agoraChannel.orEmpty()
        val token = shared?.agoraToken.orEmpty()
        val appId = shared?.agoraAppId.orEmpty().ifBlank {
            agoraCredentials?.appId.orEmpty().ifBlank { homeAgoraCredentials?.appId.orEmpty() }
        }
        val uid = shared?.agoraUid?.toIntOrNull()
            ?: agoraCredentials?.uid
            ?: homeAgoraCredentials?.uid
            ?: 0
        // Incomplete shared channel data leaves the player where it is.
        if (channel.isBlank() || token.isBlank() || appId.isBlank() || uid <= 0) {
            NetworkLogs("LiveViewerPk", "shared_channel incomplete channelBlank=${channel.isBlank()} tokenBlank=${token.isBlank()} appIdBlank=${appId.isBlank()} uid=$uid")
            return
        }

        // The home channel is saved first if missing or if the saved one is itself a PK channel.
        if (homeAgoraCredentials == null || looksLikePkChannel(homeAgoraCredentials?.channel.orEmpty())) {
            captureHomeStreamChannel(pageStates[activeStreamId]?.stream)
        }
        val previous = agoraCredentials
        val next = AgoraCallCredentials(
            appId = appId,
            token = token,
            channel = channel,
            uid = uid
        )
        // Same channel, token and uid: no switch, so repeated detail loads do not reconnect.
        if (previous?.channel == next.channel && previous?.token == next.token && previous?.uid == next.uid) {
            return
        }

        NetworkLogs("LiveViewerPk", "switch Agora to shared channel=$channel uid=$uid")
        // The nonce bump makes the screen switch; the active page keeps the shared credentials
        // too.
        agoraCredentials = next
        agoraSwitchNonce += 1
        pageStates[activeStreamId]?.credentials = next
        isWatching = true
        playingStreamId = null
    }

    /**
     * Sets the round timer from battle details unless the result is already showing. A round
     * reported ended after starting, or started with no time left, begins the end sequence;
     * otherwise the countdown runs from the remaining seconds.
     */
    private fun applyLivePkBattleTimer(battle: LiveBattleDetailsResponse.Battle) {
        if (livePkEndUiVisible || livePkIntermissionActive) return
        val backendEnded = battle.isEnded
        if (backendEnded && isLivePkStarted) {
            beginLivePkEndSequence()
            return
        }

        val remaining = battle.remainingSeconds()
        // Positive remaining time counts as started even without the started flag.
        val battleStarted = battle.isStarted || remaining > 0
        if (battleStarted) {
            isLivePkStarted = true
        }

        if (battleStarted && remaining <= 0 && battle.isStarted) {
            beginLivePkEndSequence()
            return
        }

        // Without remaining time the display uses displaySeconds.
        livePkRemainingSeconds = if (remaining > 0) remaining else battle.displaySeconds()
        // The countdown only ticks while the round has started and time remains.
        livePkCountdownArmed = remaining > 0 && isLivePkStarted
        if (livePkCountdownArmed) {
            ensureLivePkCountdownRunning()
        } else if (!isLivePkStarted) {
            // Before the start any countdown job is stopped.
            livePkCountdownJob?.cancel()
            livePkCountdownJob = null
        }
    }

    /**
     * Starts the per-second countdown unless one is running or there is nothing to count.
     */
    private fun ensureLivePkCountdownRunning() {
        if (!livePkCountdownArmed || livePkRemainingSeconds <= 0) return
        if (livePkCountdownJob?.isActive == true) return
        livePkCountdownJob = viewModelScope.launch {
            // Decrements once per second while the session is active and armed; 3 reaches 0 after
            // three ticks.
            while (isLivePkActive && livePkCountdownArmed && livePkRemainingSeconds > 0) {
                delay(1_000)
                livePkRemainingSeconds = (livePkRemainingSeconds - 1).coerceAtLeast(0)
            }
            // Reaching zero in a started session shows the result.
            if (isLivePkActive && isLivePkStarted && livePkRemainingSeconds <= 0) {
                beginLivePkEndSequence()
            }
        }
    }

    private fun shouldKeepLivePkEndUi(): Boolean = livePkEndUiVisible || livePkIntermissionActive

    /**
     * A "draw" or "tie" winner, ignoring case, is a draw; another real winner is not; with no
     * winner, equal scores are a draw, and unparsable scores count as 0.
     */
    private fun isLivePkDraw(): Boolean {
        val winner = livePkWinnerTeam.trim()
        if (winner.equals("draw", ignoreCase = true) || winner.equals("tie", ignoreCase = true)) {
            return true
        }
        if (winner.isNotBlank() && !winner.equals("null", ignoreCase = true)) {
            return false
        }
        val left = livePkLeftScore.toIntOrNull() ?: 0
        val right = livePkRightScore.toIntOrNull() ?: 0
        return left == right
    }

    /**
     * A draw is not a win; a named winner decides; otherwise the left score must be higher, so 10
     * against 7 is true.
     */
    private fun didInitiatorWinLivePk(): Boolean {
        if (isLivePkDraw()) return false
        val winner = livePkWinnerTeam.trim()
        if (winner.equals("initiator", ignoreCase = true)) return true
        if (winner.equals("acceptor", ignoreCase = true)) return false
        val left = livePkLeftScore.toIntOrNull() ?: 0
        val right = livePkRightScore.toIntOrNull() ?: 0
        return left > right
    }

    /**
     * Runs once per battle end: stops the countdown, fixes the outcome, shows the overlay, records
     * the battle as finished, reloads its final details and starts the intermission.
     */
    private fun beginLivePkEndSequence() {
        if (livePkEndUiVisible || livePkIntermissionActive) return
        if (!isLivePkStarted) return
        livePkCountdownArmed = false
        livePkCountdownJob?.cancel()
        livePkCountdownJob = null
        livePkRemainingSeconds = 0
        livePkOutcomeIsDraw = isLivePkDraw()
        livePkOutcomeLeftWon = didInitiatorWinLivePk()
        livePkEndUiVisible = true
        isLivePkActive = true
        isLivePkStarted = true
        // Recording the finished id makes applyLiveBattleState ignore further matched updates for
        // it.
        livePkBattleId.takeIf { it.isNotBlank() }?.let { battleId ->
            finishedLivePkBattleId = battleId
            loadLiveBattleDetails(battleId)
        }
        startLivePkEndIntermission()
    }

    /**
     * Counts 5 seconds down, then hides the overlay and ends the session, returning to the home
     * channel.
     */
    private fun startLivePkEndIntermission() {
        livePkIntermissionJob?.cancel()
        livePkIntermissionActive = true
        livePkIntermissionSeconds = 5
        livePkIntermissionJob = viewModelScope.launch {
            while (livePkIntermissionSeconds > 0) {
                delay(1000L)
                livePkIntermissionSeconds = (livePkIntermissionSeconds - 1).coerceAtLeast(0)
            }
            livePkEndUiVisible = false
            livePkIntermissionActive = false
            stopLivePkBattleSession(true)
        }
    }

    /**
     * Loads the viewers sheet: stream detail for counts and co-hosts, then the pending requests.
     * Each part updates only if its own call succeeded.
     */
    fun loadViewersSheet() {
        val streamId = activeStreamId?.toString().orEmpty()
        if (streamId.isBlank()) return
        viewModelScope.launch {
            isViewersSheetLoading = true
            apiCallCustome = UiState.Loading
            try {
                NetworkLogs("LiveStream", "API stream/detail + stream/co_host_requests streamId=$streamId")
                val detailApi = apiService.getStreamDetail(streamId)
                val detailResponse = when (detailApi) {
                    is ApiResult.Success -> detailApi.data
                    is ApiResult.Error -> null
                }
                // The two calls run one after the other.
                val requestsApi = apiService.getCoHostRequests(streamId)
                val requestsResponse = when (requestsApi) {
                    is ApiResult.Success -> requestsApi.data
                    is ApiResult.Error -> null
                }

                // A failed call leaves a null response; the other call's result is still applied.
                apiCallCustome = (requestsResponse ?: detailResponse)?.let { UiState.Success(it) }
                    ?: UiState.Failure("Unable to load viewers")
                // A cancelled load applies nothing.
                if (!isActive) return@launch

                val detail = detailResponse?.oData?.stream
                if (detailResponse?.status?.checkForSuccess() == true) {
                    sheetViewerCount = detail?.viewersCount.orEmpty()
                    sheetCoHosts = detail?.coHosts.orEmpty()
                    // Server co-host count, or the list size when blank.
                    sheetCoHostCount =
                        detail?.coHostsCount.orEmpty().ifBlank { sheetCoHosts.size.toString() }
                }
                if (requestsResponse?.status?.checkForSuccess() == true) {
                    sheetRequests = requestsResponse.oData?.requests.orEmpty()
                }
                NetworkLogs(
                    "LiveStream",
                    "viewers sheet coHosts=${sheetCoHosts.size} requests=${sheetRequests.size} coHostsCount=${sheetCoHostCount} viewers=$sheetViewerCount"
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                NetworkLogs("LiveStream", "loadViewersSheet exception: ${e.message}")
            } finally {
                // Skipped when the coroutine was cancelled.
                if (isActive) {
                    isViewersSheetLoading = false
                }
            }
        }
    }

    /**
     * Answers the prompt's pending request; with none, the request id is blank and nothing is
     * sent.
     */
    fun respondCoHostRequest(action: String, onAccepted: (() -> Unit)? = null) {
        respondCoHostRequest(
            requestId = pendingCoHostRequest?.requestId.orEmpty(),
            action = action,
            onAccepted = onAccepted,
        )
    }

    /**
     * Data for an animated gift; each instance gets a random id by default, so equal gifts can be
     * told apart.
     */
    data class FlyingGiftData(
        val giftImageUrl: String,
        val giftTitle: String,
        val giftPrice: String,
        val id: String = Random.nextInt().toString(),
        val startX: Float = 0f,
        val startY: Float = 0f
    )

    /**
     * Sends the host's answer to a co-host request, then reloads the sheet. The prompt is cleared
     * if it showed this request, even when the answer is not sent.
     */
    fun respondCoHostRequest(requestId: String, action: String, onAccepted: (() -> Unit)? = null) {
        val streamId = activeStreamId?.toString().orEmpty()
        if (streamId.isBlank() || requestId.isBlank()) {
            if (pendingCoHostRequest?.requestId == requestId) pendingCoHostRequest = null
            return
        }
        if (pendingCoHostRequest?.requestId == requestId) pendingCoHostRequest = null

        /**
         * Shows the server message on failure, calls onAccepted only for a successful accept, and
         * reloads the viewers sheet either way.
         */
        fun handleSuccess(res: CommonAPIResponse) {
            if (!checkForSuccess(res.status)) {
                commonLoading.setAlertMessage(handleNull(res.message))
            }
            // onAccepted only runs for action "accept" with a successful status.
            if (action == "accept" && res.status != null && checkForSuccess(res.status)) {
                onAccepted?.invoke()
            }
            loadViewersSheet()
        }

        viewModelScope.launch {
            try {
                apiCallCustome = UiState.Loading
                NetworkLogs("LiveStream", "respondCoHostRequest action=$action requestId=$requestId")
                // An error result yields no data and ends in the exception log below
                val res = when (val result = apiService.respondCoHostRequest(streamId, requestId, action)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!
                apiCallCustome = UiState.Success(res)
                if (!isActive) return@launch
                NetworkLogs("LiveStream", "respondCoHostRequest status=${res.status} msg=${res.message}")
                handleSuccess(res)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                NetworkLogs("LiveStream", "respondCoHostRequest exception: ${e.message}")
            }
        }
    }

    /**
     * Removes a co-host from the stream, then reloads the sheet; the count and the host-mute set
     * change at once.
     */
    fun kickCoHost(coHostUserId: String) {
        val streamId = activeStreamId?.toString().orEmpty()
        if (streamId.isBlank() || coHostUserId.isBlank()) return
        // Set from the current list size before the call; the reload below brings the server
        // count.
        sheetCoHostCount = (sheetCoHosts.size).toString()
        coHostHostMutedIds = coHostHostMutedIds - coHostUserId
        viewModelScope.launch {
            try {
                apiCallCustome = UiState.Loading
                NetworkLogs("LiveStream", "API stream/kick_co_host streamId=$streamId coHostUserId=$coHostUserId")
                // An error result yields no data and ends in the exception log below
                val res = when (val result = apiService.kickCoHost(streamId, coHostUserId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!
                apiCallCustome = UiState.Success(res)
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

    /**
     * Toggles the host mute of one co-host: the local set changes at once and the flag is written
     * to the stream meta.
     */
    fun toggleCoHostHostMuted(coHostUserId: String) {
        val streamId = activeStreamId?.toString().orEmpty()
        if (streamId.isBlank() || coHostUserId.isBlank()) return
        val nextMuted = coHostUserId !in coHostHostMutedIds
        coHostHostMutedIds = if (nextMuted) {
            coHostHostMutedIds + coHostUserId
        } else {
            coHostHostMutedIds - coHostUserId
        }
        liveStreamMetaRepository.setCoHostHostMuted(streamId, coHostUserId, nextMuted)
        NetworkLogs("LiveStream", "toggleCoHostHostMuted userId=$coHostUserId muted=$nextMuted")
    }

    /** The host as the default receiver of a gift sent from the watch screen. */
    fun hostGiftTarget(): LiveGiftTarget? =
        hostId.takeIf { it.isNotBlank() }?.let { LiveGiftTarget(it, hostName.ifBlank { "Host" }, hostImage) }

    /** Keeps the wallet balance shown in the gift sheet in step with the refreshed profile. */
    fun onProfileUpdated(response: ProfileUserModel?) {
        // Only a present wallet value replaces the balance.
        response?.oData?.user?.walletTokens?.let { myBalance = it }
    }

    /** Mutes or unmutes one guest's audio for this viewer only. */
    fun toggleTileAudio(tile: LiveVideoTile, isMuted: Boolean, controller: VideoCallController?) {
        // Tiles without a positive uid cannot be muted. The choice is stored, then applied to the
        // call when a controller exists.
        if (tile.agoraUid <= 0) return
        toggleRemoteUserMute(tile.agoraUid, isMuted)
        controller?.muteRemoteAudioStream(tile.agoraUid, isMuted)
    }

    /** Reacts to the call's events: remote video comes and goes with the broadcasters. */
    fun onVideoCallEvent(event: VideoCallEvent, controller: VideoCallController, onRemoteVideo: (Boolean) -> Unit) {
        // RemoteJoined reattaches video and marks the stream playing; RemoteLeft reports remote
        // video only while a remote uid remains; errors and connection changes are only logged.
        when (event) {
            VideoCallEvent.RemoteJoined -> {
                controller.reattachRemoteVideoIfNeeded()
                markPlayingVideoReady()
                onRemoteVideo(true)
            }
            VideoCallEvent.RemoteLeft -> onRemoteVideo(controller.knownRemoteUids().isNotEmpty())
            is VideoCallEvent.Error -> NetworkLogs("LiveViewer", "Agora event ERROR: ${event.message}")
            is VideoCallEvent.ConnectionStateChanged -> NetworkLogs("LiveViewer", "Agora event: connection ${event.state}")
        }
    }
}
