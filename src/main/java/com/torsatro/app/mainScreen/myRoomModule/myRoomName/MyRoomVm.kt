/*
 * Holds the state a voice-room screen draws and the actions it triggers, mixing REST calls through
 * ApiService with live Firebase room nodes. Loading a room feeds helpers that derive owner status,
 * the family seat lock and per-seat flags, while startFirebaseRoomListener attaches collectors for
 * the room node and its latest join, and applyPkBattleState can add one more on the PK opponent's
 * room. stopFirebaseRoomListener, also run from onCleared, cancels those collectors and resets
 * their baselines. Seat mute, lock, approval and payment maps are keyed by seat number and merged
 * from both sources, with Firebase values overriding API ones. Entry effects run one at a time:
 * one is shown, the screen consumes it, it is marked seen and the next is fetched.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.EntryEffectData
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.bottomSheets.pkRoomSheet.PkInviteRoom
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.family.FamilyDetailResponse
import com.torsatro.app.models.music.MusicListResponse
import com.torsatro.app.models.profile.RelationshipsListResponse
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.models.room.GetBackgroundsResponse
import com.torsatro.app.models.room.GetMikeLayoutsResponse
import com.torsatro.app.models.room.GetMikeSkinsResponse
import com.torsatro.app.models.room.GetPkBattleResponse
import com.torsatro.app.models.room.HonorParticipantsListResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.SeatRequestsListResponse
import com.torsatro.app.models.room.CreateRoomBattleRequest
import com.torsatro.app.models.room.StartRoomBattleRequest
import com.torsatro.app.models.room.isBattleActive
import com.torsatro.app.models.room.isCurrentUserRoomOwner
import com.torsatro.app.models.room.resolvedFamilyId
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.AlreadyJoinedEntry
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.LatestJoinModel
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.room.PkBattleFirebase
import com.torsatro.app.shared.room.PkInviteFirebase
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserver
import com.torsatro.app.shared.room.RoomVoiceFirebaseRepository
import com.torsatro.app.shared.room.TeamBattleFirebase
import kotlinx.coroutines.Job
import com.torsatro.app.models.voiceEffects.VoiceEffectsListResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Screen state of the room the current user hosts or moderates: room details, the live Firebase
 * mirror of seats and battles, the mic-request queue, seat settings, invites, music and the PK
 * battle scores.
 */
class MyRoomVm(
    val chatRepository: ChatRepository,
    val sharedPreferenceManager: SharedPreferenceManager,
    val apiService: ApiService,
    val commonLoading: CommonLoading,
    private val roomVoiceFirebaseObserver: RoomVoiceFirebaseObserver,
    private val roomVoiceFirebaseRepository: RoomVoiceFirebaseRepository,
    val roomChatRepository: RoomChatRepository
) : SharedBaseViewModel<MyRoomVm.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    /**
     * Set by getRoomDetail, startFirebaseRoomListener and loadBattleDetailsIfActive; the PK
     * helpers compare battle room ids against it to decide which side is this room.
     */
    var roomId by mutableStateOf("")

    internal val _roomDetailResponse = MutableStateFlow<RoomDetailsResponse?>(null)
    val roomDetailResponse: StateFlow<RoomDetailsResponse?> = _roomDetailResponse

    /**
     * Written only through rememberIfRoomOwner, and read by refreshMicQueueVisibility to gate the
     * mic-request badge.
     */
    var isRoomOwner by mutableStateOf(false)
        private set

    // ── Family seat lock ─────────────────────────────────────────────────────

    @set:JvmName("seatsLockedForFamilyMismatchValue")
    var seatsLockedForFamilyMismatch by mutableStateOf(false)

    fun setSeatsLockedForFamilyMismatch(locked: Boolean) {
        seatsLockedForFamilyMismatch = locked
    }

    /**
     * The setter is renamed for the same JVM signature reason as the seat lock flag, leaving
     * setRoomFamilyDetails as the callable setter.
     */
    @set:JvmName("roomFamilyDetailsValue")
    var roomFamilyDetails by mutableStateOf<FamilyDetailResponse.OData?>(null)

    fun setRoomFamilyDetails(details: FamilyDetailResponse.OData?) {
        roomFamilyDetails = details
    }

    /**
     * Id whose details were last requested; loadRoomFamilyDetails uses it with roomFamilyDetails
     * to skip a repeat fetch for the same family.
     */
    internal var loadedRoomFamilyId: String = ""

    // ── Firebase mirror ──────────────────────────────────────────────────────

    internal var lastFirebaseSeatOccupancy: Map<String, String> = emptyMap()
    /**
     * Seat number to occupant map shown on screen, while lastFirebaseSeatOccupancy is the plain
     * copy that stopFirebaseRoomListener resets to empty.
     */
    var firebaseSeatOccupancy by mutableStateOf<Map<String, String>>(emptyMap())
    /**
     * Combined with isRoomOwner in refreshMicQueueVisibility; a count of zero hides the
     * pending-request state.
     */
    var queueListCount by mutableStateOf(0)
    internal var lastFirebaseBattleId: String = ""
    internal var lastFirebasePkStarted = false
    /**
     * Cleared by stopFirebaseRoomListener, so the next listener start treats its first snapshot as
     * a fresh baseline again.
     */
    internal var hasReceivedFirebaseRoomSnapshot = false
    var firebaseBackgroundImage by mutableStateOf<String?>(null)
    var firebaseMusicFileUrl by mutableStateOf<String?>(null)
    /**
     * These four maps share one format, seat number to a string flag, filled from the API by the
     * syncSeat functions and from Firebase by the applyFirebase functions.
     */
    var firebaseSeatMuteStatus by mutableStateOf<Map<String, String>>(emptyMap())
    var firebaseSeatLockStatus by mutableStateOf<Map<String, String>>(emptyMap())
    var firebaseSeatApprovalStatus by mutableStateOf<Map<String, String>>(emptyMap())
    var firebaseSeatPaymentStatus by mutableStateOf<Map<String, String>>(emptyMap())
    /**
     * Null until checkAndHandleIsRefreshed has read the value once, which is what makes that first
     * read a baseline rather than a change.
     */
    private var lastRefreshedValue: String? = null
    var lastIsChatLockedValue: String? = null
    /**
     * The two listener jobs are cancelled and nulled together in stopFirebaseRoomListener, so only
     * one pair of collectors follows a room at a time.
     */
    private var firebaseRoomListenerJob: Job? = null
    private var latestJoinJob: Job? = null

    /** The mic-request queue has requests waiting and the current user can answer them. */
    var hasPendingMicRequests by mutableStateOf(false)
        private set

    /**
     * Latest join record for the room, fed by the collector that startFirebaseRoomListener
     * attaches to observeLatestJoin.
     */
    var latestJoinData by mutableStateOf<LatestJoinModel?>(null)

    // ── Entry effects ────────────────────────────────────────────────────────

    var entryEffectData by mutableStateOf<EntryEffectData?>(null)
    /**
     * A LinkedHashSet keeps insertion order; markSeenAndContinue removes an index once its entry
     * has been shown or skipped.
     */
    internal val pendingEntryIndexes: MutableSet<String> = LinkedHashSet()
    /**
     * Consumed from the front by processNextEntryEffect, so joins play in the order they were
     * queued.
     */
    internal val entryEffectQueue = ArrayDeque<AlreadyJoinedEntry>()
    /**
     * Room whose already-joined entries are being observed; markSeenAndContinue needs it non-blank
     * before it marks anything seen.
     */
    private var alreadyJoinedRoomId: String = ""
    private var alreadyJoinedObserverJob: Job? = null

    // ── Lists loaded for the room ────────────────────────────────────────────

    internal val _seatRequestsResponse = MutableStateFlow<SeatRequestsListResponse?>(null)
    val seatRequestsResponse: StateFlow<SeatRequestsListResponse?> = _seatRequestsResponse
    var selectedSeatRequest by mutableStateOf<SeatRequestsListResponse.SeatRequest?>(null)

    internal val _backgroundsResponse = MutableStateFlow<GetBackgroundsResponse?>(null)
    val backgroundsResponse: StateFlow<GetBackgroundsResponse?> = _backgroundsResponse

    internal val _voiceEffectsListResponse = MutableStateFlow(VoiceEffectsListResponse())
    val voiceEffectsListResponse: StateFlow<VoiceEffectsListResponse> = _voiceEffectsListResponse

    private val _mikeLayoutsResponse = MutableStateFlow<GetMikeLayoutsResponse?>(null)
    val mikeLayoutsResponse: StateFlow<GetMikeLayoutsResponse?> = _mikeLayoutsResponse
    private val _mikeSkinsResponse = MutableStateFlow<GetMikeSkinsResponse?>(null)
    val mikeSkinsResponse: StateFlow<GetMikeSkinsResponse?> = _mikeSkinsResponse

    internal val _userProfileViewResponse = MutableStateFlow<UserProfileViewResponse?>(null)
    val userProfileViewResponse: StateFlow<UserProfileViewResponse?> = _userProfileViewResponse
    private val _relationships = MutableStateFlow<List<RelationshipsListResponse.RelationshipUser>>(emptyList())
    /**
     * Held so that a new getRelationships call cancels the previous request before it can
     * overwrite the list with stale data.
     */
    private var relationshipsJob: Job? = null
    val relationships: StateFlow<List<RelationshipsListResponse.RelationshipUser>> = _relationships

    private var _currentUser by mutableStateOf<SingleUserModel?>(null)
    val currentUser: SingleUserModel? get() = _currentUser

    // ── Seat settings and invites ────────────────────────────────────────────

    var selectedSeatNumber by mutableStateOf<String?>(null)
    var selectedSeatForSettings by mutableStateOf<RoomDetailsResponse.Seat?>(null)
    var showSeatSelletings by mutableStateOf(false)
    var showMicRequestModeSheet by mutableStateOf(false)

    var inviteSeatNumber by mutableStateOf<String?>(null)
    var unseatedParticipants by mutableStateOf<List<HonorParticipantsListResponse.Participant>>(emptyList())
        private set
    var isLoadingUnseated by mutableStateOf(false)
        private set
    var unseatedHasMore by mutableStateOf(false)
        private set
    var showUnseatedEmptyScreen by mutableStateOf(false)
        private set
    /**
     * The last page loaded successfully; pagination asks for this value plus one, and a failed
     * page leaves it unchanged so the same page is retried.
     */
    private var unseatedPage = 1
    /**
     * Users whose invite request is still in flight; inviteUserToSeat uses it to ignore repeated
     * taps for the same user.
     */
    private var invitingUserIds by mutableStateOf<Set<String>>(emptySet())
    /**
     * Users invited during this sheet session; clearUnseatedParticipants empties it together with
     * the in-flight set.
     */
    private var invitedUserIds by mutableStateOf<Set<String>>(emptySet())

    // ── Music ────────────────────────────────────────────────────────────────

    var musicList by mutableStateOf<List<MusicListResponse.Music>>(emptyList())
        private set
    var currentMusic by mutableStateOf<MusicListResponse.Music?>(null)
    var isAgoraRoomMusicActive by mutableStateOf(false)
    var isRoomMusicDisabled by mutableStateOf(false)
    var pauseRoomMusicForPreview = false
    var wasAgoraMusicPlayingBeforePreview = false
    /**
     * A plain MutableState read through value rather than a delegate; updateMusicList keeps it
     * equal to currentMusic being non-null.
     */
    val hasSelectedMusic = mutableStateOf(false)

    // ── Team battle ──────────────────────────────────────────────────────────

    var isBattleStarted by mutableStateOf(false)
    var battleUiStep by mutableStateOf(0)
    var latestTeamBattle by mutableStateOf<TeamBattleFirebase?>(null)
        private set

    // ── PK battle ────────────────────────────────────────────────────────────

    var pkInvite by mutableStateOf<PkInviteFirebase?>(null)
        private set
    var pkBattle by mutableStateOf<PkBattleFirebase?>(null)
        private set
    internal var pkEndInFlight = false
    var pkOpponentRoomDetails by mutableStateOf<RoomDetailsResponse.OData?>(null)
    internal var lastPkOpponentOccupancy: Map<String, String> = emptyMap()
    var pkOpponentSeatOccupancy by mutableStateOf<Map<String, String>>(emptyMap())
    private var pkOpponentJob: Job? = null
    /**
     * Opponent room currently observed; applyPkBattleState compares against it so repeated battle
     * snapshots for the same opponent do not restart the observer.
     */
    private var pkOpponentRoomId: String = ""

    /**
     * Renamed setter for the same JVM clash reason as the other explicit setters; the two PK
     * objects are stored exactly as passed in.
     */
    @set:JvmName("pkBattleDetailsValue")
    var pkBattleDetails by mutableStateOf<GetPkBattleResponse.Battle?>(null)

    fun setPkBattleDetails(battle: GetPkBattleResponse.Battle?) {
        pkBattleDetails = battle
    }

    @set:JvmName("pkScoreboardValue")
    var pkScoreboard by mutableStateOf<GetPkBattleResponse.Scoreboard?>(null)

    fun setPkScoreboard(scoreboard: GetPkBattleResponse.Scoreboard?) {
        pkScoreboard = scoreboard
    }

    var pkInviteRooms by mutableStateOf<List<PkInviteRoom>>(emptyList())
    var pkSentInvites by mutableStateOf<List<PkInviteRoom>>(emptyList())
    var showPkInviteChatLabel by mutableStateOf(false)
    var battleHasEnded by mutableStateOf(false)
    var battleEndUiVisible by mutableStateOf(false)
    var showBattleResultDialog by mutableStateOf(false)

    /**
     * Scores are kept as strings; both the Firebase and the API paths replace a blank score with
     * "0" before storing it.
     */
    var pkMyScore by mutableStateOf("0")
    var pkOpponentScore by mutableStateOf("0")
    var pkWinnerRoomId by mutableStateOf("")
    var pkMyMvp by mutableStateOf<GetPkBattleResponse.ScoreboardUser?>(null)
        private set
    var pkOpponentMvp by mutableStateOf<GetPkBattleResponse.ScoreboardUser?>(null)
        private set
    /** Seconds of the PK round left when the battle was last loaded. */
    var pkSecondsRemaining by mutableStateOf(0L)
        private set

    // ── Room details ─────────────────────────────────────────────────────────

    fun getRoomDetail(roomId: String, showLoader: Boolean = true) {
        // The id is stored before the request starts, so other members see the new room even while
        // the load is still running.
        this.roomId = roomId
        // Delegates to the suspend overload that takes the loader flag first; a caller passing
        // showLoader false refreshes without the blocking loader.
        viewModelScope.launch { getRoomDetail(showLoader, roomId) }
    }

    internal fun rememberIfRoomOwner(roomData: RoomDetailsResponse.OData?) {
        // Compares the room against the current user id from shared preferences; with no stored
        // user the id passed is null.
        isRoomOwner = roomData.isCurrentUserRoomOwner(sharedPreferenceManager.getCurrentUser()?.id)
    }

    internal fun updateFamilySeatLock(roomData: RoomDetailsResponse.OData?) {
        // Example: a room family "f9" and a stored family "f2" lock the seats, a matching "f9"
        // unlocks them, and a blank room family always unlocks them.
        val roomFamilyId = roomData.resolvedFamilyId()
        // A room without a family never locks its seats; otherwise only members of that family sit.
        seatsLockedForFamilyMismatch = roomFamilyId.isNotBlank() &&
            sharedPreferenceManager.myFamilyId != roomFamilyId
    }

    internal fun loadRoomFamilyDetails(roomData: RoomDetailsResponse.OData?) {
        val familyId = roomData.resolvedFamilyId()
        // A room without a family clears both the details and the remembered id, so joining a
        // family room later always triggers a fresh load.
        if (familyId.isBlank()) {
            roomFamilyDetails = null
            loadedRoomFamilyId = ""
            return
        }
        // Skips the request only when the same family was requested before and its details
        // actually arrived; if the earlier load left details null, the next call retries.
        if (familyId == loadedRoomFamilyId && roomFamilyDetails != null) return
        // The id is recorded before the coroutine runs, so a second call for the same family made
        // while details are still null starts another load.
        loadedRoomFamilyId = familyId
        viewModelScope.launch { loadRoomFamilyDetails(familyId) }
    }

    /** API seat flags fill only the seats Firebase has not reported yet; Firebase values win. */
    internal fun syncSeatMuteFromApi(roomData: RoomDetailsResponse.OData?) {
        // With plus, the right-hand map wins on equal keys. Example: API {"1":"0","2":"1"} plus
        // Firebase {"2":"0"} gives {"1":"0","2":"0"}.
        firebaseSeatMuteStatus = seatMap(roomData) { it.micMuted } + firebaseSeatMuteStatus
    }

    internal fun syncSeatLockFromApi(roomData: RoomDetailsResponse.OData?) {
        firebaseSeatLockStatus = seatMap(roomData) { it.isLocked } + firebaseSeatLockStatus
    }

    internal fun syncSeatApprovalFromApi(roomData: RoomDetailsResponse.OData?) {
        firebaseSeatApprovalStatus = seatMap(roomData) { it.requiresApproval } + firebaseSeatApprovalStatus
        // Approval and payment come from two fields of the same seat and are merged separately,
        // each keeping any Firebase value already held for that seat.
        firebaseSeatPaymentStatus = seatMap(roomData) { it.requiresPayment } + firebaseSeatPaymentStatus
    }

    private fun seatMap(
        roomData: RoomDetailsResponse.OData?,
        value: (RoomDetailsResponse.MikeSeat) -> String?
    ): Map<String, String> = roomData?.mikeSeats.orEmpty().mapNotNull { seat ->
        val number = seat?.seatNumber ?: return@mapNotNull null
        value(seat)?.let { number to it }
    }.toMap()

    internal fun refreshMicQueueVisibility() {
        // Example: an owner with three queued requests sees them pending; a non-owner never does,
        // whatever the count.
        hasPendingMicRequests = isRoomOwner && queueListCount > 0
    }

    internal fun getMikeLayouts() {
        viewModelScope.launch {
            // A failed or non-success result leaves the previously loaded layouts in place instead
            // of clearing them.
            val data = (apiService.getMikeLayouts() as? ApiResult.Success)?.data
            if (data?.status.checkForSuccess()) _mikeLayoutsResponse.value = data
        }
    }

    internal fun getMikeSkins() {
        viewModelScope.launch {
            // Same pattern as the layouts: only a successful response replaces the stored skins.
            val data = (apiService.getMikeSkins() as? ApiResult.Success)?.data
            if (data?.status.checkForSuccess()) _mikeSkinsResponse.value = data
        }
    }

    fun fillUserDetails(userModel: SingleUserModel) {
        _currentUser = userModel
    }

    /** Fetches this user's relationship list. Calls [callback] when the request went through. */
    fun getRelationships(userId: String, callback: () -> Unit) {
        relationshipsJob?.cancel()
        // The list is cleared before the request starts, so a blank id, a failure or a non-success
        // status all leave it empty.
        _relationships.value = emptyList()
        if (userId.isBlank()) return
        relationshipsJob = viewModelScope.launch {
            try {
                val response = (apiService.getRelationships("1", "20", userId) as? ApiResult.Success)?.data
                // A non-success status still reaches the callback, with an empty list; only a
                // thrown exception skips it.
                _relationships.value = if (response?.status.checkForSuccess()) response?.oData?.list.orEmpty() else emptyList()
                callback()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // ── Firebase listener ────────────────────────────────────────────────────

    /** Follows Rooms/{roomId} and the room's latest join; the first snapshot only sets a baseline. */
    fun startFirebaseRoomListener(roomId: String) {
        // Stopping first cancels any previous room's collectors and resets the snapshot baselines
        // before the new room is followed.
        stopFirebaseRoomListener()
        this.roomId = roomId
        firebaseRoomListenerJob = viewModelScope.launch {
            // The collector receives both this view model and the room id, so its updates go into
            // this instance's mirror state.
            roomVoiceFirebaseObserver.observe(roomId).collect(MyRoomVmFirebaseRoomListener(this@MyRoomVm, roomId))
        }
        latestJoinJob = viewModelScope.launch {
            // Null latest-join values are filtered out, so the collector only ever sees real join
            // records.
            roomChatRepository.observeLatestJoin(roomId).filterNotNull().collect(MyRoomVmLatestJoinCollector(this@MyRoomVm))
        }
    }

    fun stopFirebaseRoomListener() {
        firebaseRoomListenerJob?.cancel()
        latestJoinJob?.cancel()
        pkOpponentJob?.cancel()
        firebaseRoomListenerJob = null
        latestJoinJob = null
        pkOpponentJob = null
        // Clearing the opponent id makes the next matched battle start a new opponent observer
        // even if it names the same room.
        pkOpponentRoomId = ""
        lastFirebaseSeatOccupancy = emptyMap()
        lastFirebaseBattleId = ""
        lastFirebasePkStarted = false
        hasReceivedFirebaseRoomSnapshot = false
        // Also ends the entry-effect observation and empties its queue, since those joins belong
        // to the room being left.
        stopObservingAlreadyJoined()
    }

    override fun onCleared() {
        // Runs the full listener teardown before the base class clears, so no collector outlives
        // the view model.
        stopFirebaseRoomListener()
        super.onCleared()
    }

    fun applyFirebaseSeatMuteState(seatMuteStatus: Map<String, String>) {
        // Empty updates are ignored; otherwise incoming seats override and other seats keep their
        // earlier flags, so an update never removes a seat from the map.
        if (seatMuteStatus.isNotEmpty()) firebaseSeatMuteStatus = firebaseSeatMuteStatus + seatMuteStatus
    }

    fun applyFirebaseSeatLockState(seatLockStatus: Map<String, String>) {
        if (seatLockStatus.isNotEmpty()) firebaseSeatLockStatus = firebaseSeatLockStatus + seatLockStatus
    }

    fun applyFirebaseSeatApprovalState(
        seatRequiresApproval: Map<String, String>,
        seatRequiresPayment: Map<String, String>
    ) {
        // Each map is merged on its own, so an update carrying only payment flags leaves the
        // approval map as it was.
        if (seatRequiresApproval.isNotEmpty()) firebaseSeatApprovalStatus = firebaseSeatApprovalStatus + seatRequiresApproval
        if (seatRequiresPayment.isNotEmpty()) firebaseSeatPaymentStatus = firebaseSeatPaymentStatus + seatRequiresPayment
    }

    /** A battle id appearing starts the battle UI; the id going blank ends it. */
    internal fun onFirebaseBattleIdChanged(battleId: String) {
        isBattleStarted = battleId.isNotBlank()
        // Only the end of a battle resets the step to 0; a new id leaves the current step as it
        // is.
        if (battleId.isBlank()) battleUiStep = 0
    }

    internal fun applyFirebaseTeamBattle(teamBattle: TeamBattleFirebase?) {
        latestTeamBattle = teamBattle
        // The battle counts as started only when the normalized id is non-blank; a null team
        // battle stops it.
        isBattleStarted = teamBattle?.normalizedBattleId().orEmpty().isNotBlank()
    }

    internal fun applyPkInviteState(invite: PkInviteFirebase?) {
        // An invite with a blank invitation id is stored as null, the same as no invite.
        pkInvite = invite?.takeIf { it.invitationId.isNotBlank() }
    }

    /** A matched PK battle follows the opponent room's seats; scores come from the battle node. */
    internal fun applyPkBattleState(battle: PkBattleFirebase?) {
        pkBattle = battle
        // The opponent id is used only for a matched battle; any other state yields a blank id,
        // which stops observing the opponent.
        val opponentRoomId = battle?.takeIf { it.isMatched() }?.normalizedOpponentRoomId().orEmpty()
        if (battle != null && battle.isMatched()) {
            pkMyScore = battle.myRoomScore.ifBlank { "0" }
            pkOpponentScore = battle.opponentScore.ifBlank { "0" }
            // The winner id is trimmed and the text "null" in any case is treated as no winner.
            // Example: " NULL " gives an empty pkWinnerRoomId.
            pkWinnerRoomId = battle.winnerRoomId.trim().takeUnless { it.equals("null", true) }.orEmpty()
        }
        // Returning when the opponent is unchanged keeps the running observer and its occupancy
        // across score-only snapshots.
        if (opponentRoomId == pkOpponentRoomId) return
        pkOpponentJob?.cancel()
        pkOpponentJob = null
        pkOpponentRoomId = opponentRoomId
        // Both occupancy maps are cleared before the new observer starts, so seats from the
        // previous opponent never show against the new one.
        lastPkOpponentOccupancy = emptyMap()
        pkOpponentSeatOccupancy = emptyMap()
        if (opponentRoomId.isBlank()) {
            // With no opponent the opponent room details are cleared too, hiding the opposing
            // side.
            pkOpponentRoomDetails = null
            return
        }
        pkOpponentJob = viewModelScope.launch {
            roomVoiceFirebaseObserver.observe(opponentRoomId).collect(MyRoomVmPkOpponentCollector(this@MyRoomVm, opponentRoomId))
        }
    }

    internal fun checkAndHandleIsRefreshed(roomId: String) {
        viewModelScope.launch {
            try {
                val currentValue = chatRepository.getIsRefreshed(roomId)
                // The first read is the baseline; a later change reloads the room.
                val previous = lastRefreshedValue
                lastRefreshedValue = currentValue
                // Example: reads of "a" then "a" do nothing, and a following "b" reloads the room
                // without the loader; a failed read leaves the baseline unchanged.
                if (previous != null && previous != currentValue) getRoomDetail(roomId, showLoader = false)
            } catch (e: Exception) {
                NetworkLogs("CheckParam", "Error checking is_refreshed: ${e.message}")
            }
        }
    }

    internal fun checkAndHandleIsChatLocked(roomId: String) {
        viewModelScope.launch {
            try {
                // Only records the value; a failed read is logged and the earlier value kept.
                lastIsChatLockedValue = chatRepository.getIsChatLocked(roomId)
            } catch (e: Exception) {
                NetworkLogs("CheckParam", "Error checking is_chat_locked: ${e.message}")
            }
        }
    }

    // ── Entry effects ────────────────────────────────────────────────────────

    fun startObservingAlreadyJoined(roomId: String) {
        if (roomId.isBlank()) return
        // Calling again for the room already observed is a no-op while its job runs, so the queue
        // is not cleared by repeated starts.
        if (alreadyJoinedRoomId == roomId && alreadyJoinedObserverJob?.isActive == true) return
        // Switching rooms first clears the pending indexes, the queue and any shown effect from
        // the previous room.
        stopObservingAlreadyJoined()
        alreadyJoinedRoomId = roomId
        alreadyJoinedObserverJob = viewModelScope.launch {
            roomChatRepository.observeAlreadyJoined(roomId).collect(MyRoomVmAlreadyJoinedCollector(this@MyRoomVm))
        }
    }

    fun stopObservingAlreadyJoined() {
        alreadyJoinedObserverJob?.cancel()
        alreadyJoinedObserverJob = null
        alreadyJoinedRoomId = ""
        pendingEntryIndexes.clear()
        entryEffectQueue.clear()
        entryEffectData = null
    }

    /** Shows the next queued join whose user has an entry frame; others are marked seen at once. */
    internal fun processNextEntryEffect() {
        // Only one effect is shown at a time; the next entry is taken when the current one is
        // consumed or skipped.
        if (entryEffectData != null) return
        val entry = entryEffectQueue.removeFirstOrNull() ?: return
        viewModelScope.launch {
            val user = try {
                (apiService.getUserProfile(entry.userId) as? ApiResult.Success)?.data?.oData?.user
            } catch (e: Exception) {
                // A failed profile fetch is treated like a user without an entry frame, so the
                // entry is skipped instead of blocking the queue.
                null
            }
            // A blank frame url counts as no frame.
            val entryImageUrl = user?.frames?.entry?.takeIf { it.isNotBlank() }
            if (user != null && entryImageUrl != null) {
                entryEffectData = EntryEffectData(
                    userId = entry.userId,
                    joinIndex = entry.index,
                    roomId = alreadyJoinedRoomId,
                    userName = user.name.handleNull(),
                    userImageUrl = user.userImageUrl.handleNull(),
                    entryImageUrl = entryImageUrl,
                )
            } else {
                // Skipped entries are marked seen right away so the same join is not queued again,
                // and the queue moves on.
                markSeenAndContinue(entry.index)
            }
        }
    }

    internal suspend fun markSeenAndContinue(index: String) {
        // Marking seen needs both a room and an index; local cleanup and moving on happen even
        // when either is blank.
        if (alreadyJoinedRoomId.isNotBlank() && index.isNotBlank()) {
            roomChatRepository.markAlreadyJoinedSeen(alreadyJoinedRoomId, index)
        }
        pendingEntryIndexes.remove(index)
        // Clearing the shown effect before continuing lets the guard in processNextEntryEffect
        // pass; the next entry is fetched in its own coroutine rather than by nesting deeper.
        entryEffectData = null
        processNextEntryEffect()
    }

    fun consumeEntryEffect() {
        val finished = entryEffectData ?: return
        // Cleared at once so the screen stops showing it even before marking seen completes.
        entryEffectData = null
        viewModelScope.launch { markSeenAndContinue(finished.joinIndex) }
    }

    // ── Mic-request queue ────────────────────────────────────────────────────

    /** Accepts or rejects one seat request; the queue is reloaded either way. */
    fun handleSeatRequest(roomId: String, requestId: String, action: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            try {
                // The loader covers only the request; reloading the queue and the room afterwards
                // runs without the blocking loader.
                commonLoading.apiCall = UiState.Loading
                val response = (apiService.handleSeatRequest(roomId, requestId, action) as? ApiResult.Success)?.data
                commonLoading.apiCall = UiState.Empty
                if (response?.status.checkForSuccess()) {
                    // Both reloads follow success, so the accepted or rejected request drops out
                    // of the list and any seat change shows.
                    getSeatRequestsList(false, roomId)
                    getRoomDetail(roomId, showLoader = false)
                    onSuccess()
                } else {
                    commonLoading.alertMessage = response?.message.handleNull()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.alertMessage = e.message.handleNull()
            }
        }
    }

    // ── Seat settings ────────────────────────────────────────────────────────

    /** Writes the seat's mic flag to Firebase and posts the mute announcement in the room chat. */
    fun updateSeatMuteInFirebase(
        roomId: String,
        seatNumber: String,
        isMuted: Boolean,
        seatUserName: String?,
        onResult: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            val success = try {
                // The Firebase write is the only step whose failure makes the result false; the
                // chat message does not change the result.
                roomVoiceFirebaseRepository.updateSeatMicMuteStatus(roomId, seatNumber, isMuted)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (success) {
                // The local mirror is set to "1" or "0" right away, the same string flags the
                // other seat maps hold, so the screen shows the change without waiting for the
                // listener.
                applyFirebaseSeatMuteState(mapOf(seatNumber to if (isMuted) "1" else "0"))
                // The announcement needs the occupant's name; an empty seat or an unnamed occupant
                // is muted silently.
                if (!seatUserName.isNullOrBlank()) sendSeatMuteMessage(isMuted, seatNumber, seatUserName, roomId)
            }
            onResult(success)
        }
    }

    fun updateSeatLockInFirebase(roomId: String, seatNumber: String, isLocked: Boolean, onResult: (Boolean) -> Unit) {
        viewModelScope.launch {
            val success = try {
                // Same flow as the mute update, without any chat announcement.
                roomVoiceFirebaseRepository.updateSeatLockStatus(roomId, seatNumber, isLocked)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (success) applyFirebaseSeatLockState(mapOf(seatNumber to if (isLocked) "1" else "0"))
            onResult(success)
        }
    }

    /** Sets whether taking the seat needs the owner's approval and whether it costs [price]. */
    fun setSeatApproval(
        roomId: String,
        seatNumber: String,
        requiresApproval: Boolean,
        requiresPayment: Boolean,
        price: String,
        onSuccess: () -> Unit,
        showLoader: Boolean = true
    ) {
        viewModelScope.launch {
            try {
                // The loader is optional so the flag can be changed silently, for example as part
                // of another flow.
                if (showLoader) commonLoading.apiCall = UiState.Loading
                val response = (apiService.setSeatApproval(
                    roomId, seatNumber, if (requiresApproval) "1" else "0", if (requiresPayment) "1" else "0", price
                ) as? ApiResult.Success)?.data
                if (showLoader) commonLoading.apiCall = UiState.Empty
                if (response?.status.checkForSuccess()) onSuccess()
                else commonLoading.alertMessage = response?.message.handleNull()
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.alertMessage = e.message.handleNull()
            }
        }
    }

    // ── Invite audience to a seat ────────────────────────────────────────────

    fun getUnseatedParticipants(roomId: String, isPagination: Boolean) {
        // Requests are not overlapped: while a page loads, further calls, including a first-page
        // reload, are ignored.
        if (isLoadingUnseated) return
        // Example: after page 2 has loaded, pagination asks for page 3 and a fresh load asks for
        // page 1.
        val page = if (isPagination) unseatedPage + 1 else 1
        isLoadingUnseated = true
        viewModelScope.launch {
            try {
                val response = (apiService.getUnseatedParticipants(roomId, page.toString(), "20") as? ApiResult.Success)?.data
                if (response?.status.checkForSuccess()) {
                    val items = response?.oData?.unseatedParticipants.orEmpty()
                    // A fresh load replaces the list, while pagination appends, so duplicates from
                    // the server would appear twice.
                    unseatedParticipants = if (isPagination) unseatedParticipants + items else items
                    unseatedPage = page
                    // More pages are assumed only when hasMore is exactly "1".
                    unseatedHasMore = response?.oData?.pagination?.hasMore == "1"
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                isLoadingUnseated = false
                // Set after every attempt, failures included, so an empty list after a failed
                // first load still shows the empty screen.
                showUnseatedEmptyScreen = unseatedParticipants.isEmpty()
            }
        }
    }

    fun clearUnseatedParticipants() {
        unseatedParticipants = emptyList()
        unseatedPage = 1
        unseatedHasMore = false
        showUnseatedEmptyScreen = false
        invitingUserIds = emptySet()
        invitedUserIds = emptySet()
    }

    fun isInvitingUser(userId: String): Boolean = userId in invitingUserIds

    /**
     * The server status "invited" counts as well, so users invited before this sheet opened still
     * show as invited.
     */
    fun isUserInvited(userId: String, status: String?): Boolean = userId in invitedUserIds || status == "invited"

    fun inviteUserToSeat(roomId: String, invitedUserId: String, suggestedSeat: String?, onSuccess: () -> Unit) {
        // A blank id or one already in flight is ignored, so a double tap sends a single request.
        if (invitedUserId.isBlank() || invitedUserId in invitingUserIds) return
        invitingUserIds = invitingUserIds + invitedUserId
        viewModelScope.launch {
            try {
                val response = (apiService.inviteToSeat(roomId, invitedUserId, suggestedSeat.orEmpty()) as? ApiResult.Success)?.data
                if (response?.status.checkForSuccess()) {
                    invitedUserIds = invitedUserIds + invitedUserId
                    onSuccess()
                } else {
                    commonLoading.alertMessage = response?.message.handleNull()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.alertMessage = e.message.handleNull()
            } finally {
                // The finally block clears the in-flight mark on success, failure or exception
                // alike.
                invitingUserIds = invitingUserIds - invitedUserId
            }
        }
    }

    fun updateParticipantSeatStatus(userId: String, seatStatus: String) {
        unseatedParticipants = unseatedParticipants.map { participant ->
            if ((participant.id ?: participant.userId ?: participant.user?.id) == userId) participant.copy(status = seatStatus)
            else participant
        }
    }

    // ── Room follow, music, battles ──────────────────────────────────────────

    /** Follows or unfollows the room. */
    fun toggleRoom(roomId: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            try {
                val response = (apiService.toggleRoomFollow(roomId) as? ApiResult.Success)?.data
                if (response?.status.checkForSuccess()) onSuccess()
                else commonLoading.alertMessage = response?.message.handleNull()
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.alertMessage = e.message.handleNull()
            }
        }
    }

    fun updateMusicList(musics: List<MusicListResponse.Music>?) {
        musicList = musics.orEmpty()
        // The item flagged "1" becomes current; when none is flagged, including an empty list, the
        // previous current track is kept.
        currentMusic = musicList.firstOrNull { it.isSelected == "1" } ?: currentMusic
        hasSelectedMusic.value = currentMusic != null
    }

    /** Starts the room's team battle; the team battle sheet also gives the round's minutes and the owner's team. */
    fun startTeamBattle(roomId: String, onSuccess: () -> Unit, roundMinutes: Int? = null, ownerTeam: String = "") {
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                // Without round minutes the plain start request is sent; with them the battle is
                // created with its minutes and the owner's team.
                val result = if (roundMinutes == null) apiService.startRoomBattle(StartRoomBattleRequest(roomId))
                else apiService.createRoomBattle(CreateRoomBattleRequest(roomId, roundMinutes, ownerTeam))
                val response = (result as? ApiResult.Success)?.data
                commonLoading.apiCall = UiState.Empty
                if (response?.status.checkForSuccess()) {
                    // The flag is set from the API reply, before any Firebase battle id arrives to
                    // confirm it.
                    isBattleStarted = true
                    onSuccess()
                } else {
                    commonLoading.alertMessage = response?.message.handleNull()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.alertMessage = e.message.handleNull()
            }
        }
    }

    /** After the room loads: a running team battle shows the battle seats; a PK battle loads its scores. */
    fun loadBattleDetailsIfActive(roomId: String, room: RoomDetailsResponse.OData) {
        this.roomId = roomId
        isBattleStarted = room.isBattleActive()
        // The PK battle is loaded whatever isBattleActive returned, since the flag above describes
        // the team battle.
        viewModelScope.launch { loadPkBattle(roomId) }
    }

    /** The room on the other side of the PK battle. */
    fun pkGiftRoomId(): String {
        val battle = pkBattleDetails
        return when {
            // Before battle details load, the opponent id from the Firebase battle is used, or an
            // empty string when there is none.
            battle == null -> pkBattle?.normalizedOpponentRoomId().orEmpty()
            // Example: with roomId "r1", a battle of roomA "r1" and roomB "r2" gives "r2"; any
            // other roomId gives roomA's id.
            battle.roomAId == roomId -> battle.roomBId
            else -> battle.roomAId
        }
    }

    internal fun applyPkBattleScores(battle: GetPkBattleResponse.Battle?) {
        battle ?: return
        val mineIsA = battle.roomAId == roomId
        // Example: roomId "r1", roomA "r2" scoring "120" and roomB "r1" with a blank score give
        // pkMyScore "0" and pkOpponentScore "120".
        pkMyScore = (if (mineIsA) battle.roomAScore else battle.roomBScore).ifBlank { "0" }
        pkOpponentScore = (if (mineIsA) battle.roomBScore else battle.roomAScore).ifBlank { "0" }
    }

    internal fun applyPkBattleMvps(scoreboard: GetPkBattleResponse.Scoreboard?, battle: GetPkBattleResponse.Battle?) {
        val mineIsA = battle?.roomAId == roomId
        // The MVPs are split by the same room-A test as the scores, so each side's MVP stays with
        // its score.
        pkMyMvp = if (mineIsA) scoreboard?.roomAMvp else scoreboard?.roomBMvp
        pkOpponentMvp = if (mineIsA) scoreboard?.roomBMvp else scoreboard?.roomAMvp
    }

    internal fun applyPkBattleTimer(battle: GetPkBattleResponse.Battle?) {
        // Example: " 45 " gives 45, "-3" is raised to 0, and text that is not a number or a
        // missing value gives 0.
        pkSecondsRemaining = battle?.secondsRemaining?.trim()?.toLongOrNull()?.coerceAtLeast(0L) ?: 0L
    }
}

/** The room-chat announcement posted when an admin mutes or unmutes a seat. */
internal fun buildSeatMuteChatMessage(
    isMuted: Boolean,
    adminName: String,
    seatNumber: String,
    seatUserName: String
): String = "$adminName ${if (isMuted) "muted" else "unmuted"} $seatUserName on seat $seatNumber"
