/*
 * Holds the state of a voice room screen and merges REST replies from ApiService with live values
 * from a Firebase room observer and the room chat repository. Room requests are numbered as they
 * are sent, and applyRoomDetails drops any reply older than the one shown. After a reply is
 * applied, getRoom and refreshRoomData sync per-seat mute, lock, approval, payment and price into
 * maps where a value already set from Firebase wins over the API. Entries queued in
 * entryEffectQueue become entry effects one at a time: one profile fetch, then a wait for
 * consumeEntryEffect before the next. Seat, room, invite and profile actions launch on
 * viewModelScope and report loading and errors through commonLoading, and
 * startFirebaseRoomListener and stopFirebaseRoomListener bracket a room session and reset the
 * per-room state.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.EntryEffectData
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.isValidPasswordRoom
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.extensionFunctions.isInsufficientBalance
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.models.family.FamilyDetailResponse
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.profile.RelationshipsListResponse
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.models.room.HonorParticipantsListResponse
import com.torsatro.app.models.room.RoomAdminListResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.models.room.resolvedFamilyId
import com.torsatro.app.models.room.withPreservedRoomAgora
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.AlreadyJoinedEntry
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.RoomChatModel
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserver
import com.torsatro.app.shared.room.SeatInviteFirebase
import com.torsatro.app.shared.room.TeamBattleFirebase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LoveTalksVM(
    val chatRepository: ChatRepository,
    val sharedPreferenceManager: SharedPreferenceManager,
    val apiService: ApiService,
    val commonLoading: CommonLoading,
    private val roomVoiceFirebaseObserver: RoomVoiceFirebaseObserver,
    private val roomChatRepository: RoomChatRepository
) : SharedBaseViewModel<LoveTalksVM.ScreenInterface>() {

    /**
     * Screen callbacks for this view model, supplied to SharedBaseViewModel as its type argument.
     */
    interface ScreenInterface : ShareViewModelInterface {

        fun moveToNextScreen()
    }

    /**
     * A property and a function of this class share this name; Kotlin tells them apart by call
     * syntax, so reportMessage(...) always reaches the function.
     */
    var reportMessage: RoomChatModel? by mutableStateOf(null)

    /**
     * Compared with seat user ids to compute isInMicSeat. When it is blank, the
     * inactive-participant check and applySeatInviteState use the stored user's id instead.
     */
    var currentUserId by mutableStateOf("")

    /**
     * Recomputed by getRoom and refreshRoomData only after a reply is applied: true when a mike
     * seat's user id equals currentUserId.
     */
    var isInMicSeat by mutableStateOf(false)

    var isGiftEffect by mutableStateOf(true)

    var soundQuality by mutableStateOf("high")

    var showInvitePopup by mutableStateOf(false)

    var showBackDialogue by mutableStateOf(false)

    var showOnlineUserSheet by mutableStateOf(false)

    var showBottomProfile by mutableStateOf(false)

    /**
     * The seat whose profile is open. updateSeatUserFollowed and updateSeatUserAdmin patch it
     * along with the room details, so the open sheet shows the same flags as the seat lists.
     */
    var bottomProfileData by mutableStateOf<RoomDetailsResponse.Seat?>(null)

    var showMessageFriendSheet by mutableStateOf(false)

    var showInfoBottomSheet by mutableStateOf(false)

    var showSeatMutedByAdminDialog by mutableStateOf(false)

    var showSeatLockedByAdminDialog by mutableStateOf(false)
    var showFamilyRoomSeatsLockedDialog by mutableStateOf(false)

    var showJoinSeatPaymentDialog by mutableStateOf(false)

    var pendingPaidJoinSeatNumber by mutableStateOf<String?>(null)

    var showSeatInviteDialog by mutableStateOf(false)

    /**
     * Set by applySeatInviteState. It can stay set while showSeatInviteDialog is false, which is
     * how a dismissed invite is held without being shown.
     */
    var pendingSeatInvite by mutableStateOf<SeatInviteFirebase?>(null)

    /** True when the current user's family differs from the room's family; room seats are locked. */
    var seatsLockedForFamilyMismatch: Boolean by mutableStateOf(false)
        private set

    /** Room's family details. */
    var roomFamilyDetails: FamilyDetailResponse.OData? by mutableStateOf(null)
        internal set

    /**
     * Family id whose details were last requested. loadRoomFamilyDetails sets it before launching
     * the fetch and clears it when the room has no family.
     */
    internal var loadedRoomFamilyId: String = ""

    var selectedFilters2 by mutableStateOf("0")

    private var alreadyJoinedObserverJob: Job? = null

    /**
     * Signature of the invite last accepted or rejected; applySeatInviteState keeps an invite with
     * this signature hidden. Forgetting it is what lets the same invite pop up again.
     */
    private var dismissedSeatInviteSignature: String? = null

    internal var firebaseQueueListCount: Int = 0

    private var firebaseRoomListenerJob: Job? = null

    /**
     * Set by joinRoom for the whole attempt and kept after a success. While it is true,
     * applyRoomDetails forces alreadyJoined to "1". A failed join resets it, and so does getRoom
     * for a different room id.
     */
    private var hasAttemptedJoin = false

    /**
     * Makes the inactive-participant close callback fire at most once. Only getRoom for a room id
     * other than the cached one clears it.
     */
    private var hasClosedForInactiveParticipant = false

    internal var hasReceivedFirebaseRoomSnapshot = false

    /**
     * True while a profile fetch for an entry effect is running; processNextEntryEffect starts
     * nothing while it is set.
     */
    private var isFetchingEntryEffect = false

    /**
     * Stops joinSeat from sending a second request while one is in flight; the request's finally
     * block clears it.
     */
    private var isJoiningSeat = false

    /** Room requests sent (getRoom, refreshRoomData), and the newest of them whose reply is shown. */
    private var roomRequestsSent = 0
    /**
     * Never decreases. applyRoomDetails drops any reply whose request number is below it, because
     * a newer reply is already on screen.
     */
    private var roomReplyShown = 0

    internal var lastFirebaseBattleStartedAtMs: Long = 0L

    internal var lastFirebasePkStarted = false
    /**
     * Written only by recomputeForcedMuteState: true when the current user's mike seat resolves to
     * muted.
     */
    private val _isForcedMuted = MutableStateFlow(false)
    val isForcedMuted: StateFlow<Boolean> = _isForcedMuted

    private val _roomDetailsResponse = MutableStateFlow<RoomDetailsResponse.OData?>(null)
    val roomDetailsResponse: StateFlow<RoomDetailsResponse.OData?> get() = _roomDetailsResponse

    internal var lastFirebaseSeatOccupancy: Map<String, String> = emptyMap()

    /** Team PK battle id from Firebase. */
    internal var lastFirebaseBattleId: String = ""
    var latestTeamBattle by mutableStateOf<TeamBattleFirebase?>(null)

    /**
     * Internal, so other code in the module can set it; updateSeatUserFollowed rewrites its follow
     * flag in place.
     */
    internal val _userProfileViewResponse = MutableStateFlow<UserProfileViewResponse?>(null)
    val userProfileViewResponse: StateFlow<UserProfileViewResponse?> = _userProfileViewResponse

    private val _relationships = MutableStateFlow<List<RelationshipsListResponse.RelationshipUser>>(emptyList())
    /**
     * The latest relationships request, kept so that a new call can cancel it before its own
     * request starts.
     */
    private var relationshipsJob: Job? = null
    val relationships: StateFlow<List<RelationshipsListResponse.RelationshipUser>> = _relationships

    var pkSharedChatId by mutableStateOf("")
    var pkBattleStarted by mutableStateOf(false)

    var entryEffectData by mutableStateOf<EntryEffectData?>(null)
    private var alreadyJoinedRoomId: String = ""
    /**
     * Keeps insertion order. markSeenAndContinue removes an index once its entry is handled; both
     * observer start and stop empty it.
     */
    internal val pendingEntryIndexes: MutableSet<String> = LinkedHashSet()
    /**
     * Entries waiting for an effect. processNextEntryEffect takes them from the front, and both
     * observer start and stop clear the queue.
     */
    internal val entryEffectQueue = ArrayDeque<AlreadyJoinedEntry>()

    private val _isRefreshed = MutableStateFlow("0")
    val isRefreshed: StateFlow<String> = _isRefreshed

    /**
     * Null until checkAndHandleIsRefreshed first reads a value, which only records a baseline.
     * onCleared sets it back to null.
     */
    private var lastRefreshedValue: String? = null

    /**
     * Last chat-lock value read. It starts null, so the first read that isn't null counts as a
     * change.
     */
    var lastIsChatLockedValue: String? = null
    /**
     * These per-seat maps are keyed by seat number, and a value of "1" means the flag is on.
     * Firebase updates overwrite entries and API replies only add seats that are missing. This
     * class never removes an entry, and stopFirebaseRoomListener leaves the maps as they are.
     */
    var firebaseSeatMuteStatus by mutableStateOf<Map<String, String>>(emptyMap())
    var firebaseSeatLockStatus by mutableStateOf<Map<String, String>>(emptyMap())
    var firebaseSeatApprovalStatus by mutableStateOf<Map<String, String>>(emptyMap())
    var firebaseSeatPaymentStatus by mutableStateOf<Map<String, String>>(emptyMap())
    var firebaseSeatPrice by mutableStateOf<Map<String, String>>(emptyMap())
    var firebaseBackgroundImage by mutableStateOf<String?>(null)
    /**
     * Survives stopFirebaseRoomListener while VoiceRoomSessionManager reports a connection.
     */
    var firebaseMusicFileUrl by mutableStateOf<String?>(null)
    private val _giftCategoryListResponse=MutableStateFlow<GiftCategoryListResponse?>(null)
    val giftCategoryListResponse: StateFlow<GiftCategoryListResponse?> = _giftCategoryListResponse
    private val _honorParticipantsListResponse=MutableStateFlow<HonorParticipantsListResponse.OData?>(null)
    private val _roomAdminListResponse=MutableStateFlow<RoomAdminListResponse.OData?>(null)
    /**
     * Read by joinRoom and isFormValid; neither method takes the password as an argument.
     */
    var password by mutableStateOf("")
    var passwordError by mutableStateOf<String?>(null)
    var showPassword by mutableStateOf(false)

    /**
     * The room that joinRoom sends. getRoom and refreshRoomData take their id as a parameter and
     * don't touch this.
     */
    var roomId by mutableStateOf("")
    var roomName by mutableStateOf("")
    var roomImage by mutableStateOf("")

    /**
     * Set by the insufficient-balance branches of joinSeat and seat-invite accept, after they
     * clear the pending alert.
     */
    var showRecharge by mutableStateOf(false)

    /**
     * Private Compose state holding the signed-in user's profile.
     */
    private var _currentUser by mutableStateOf<SingleUserModel?>(null)

    val currentUser: SingleUserModel?
        get() = _currentUser

    /**
     * Starts one collection of the room's Firebase stream. Calling stopFirebaseRoomListener first
     * cancels any earlier job, so two rooms never feed this view model at once. The tracking
     * fields are then reset again before the launch.
     */
    fun startFirebaseRoomListener(roomId: String, onNotInActiveParticipants: (() -> Unit)? = null) {
        stopFirebaseRoomListener()
        firebaseQueueListCount = 0
        lastFirebaseSeatOccupancy = emptyMap()
        lastFirebaseBattleId = ""
        lastFirebaseBattleStartedAtMs = 0L
        lastFirebasePkStarted = false
        hasReceivedFirebaseRoomSnapshot = false
        // The job runs until stopFirebaseRoomListener cancels it or viewModelScope ends. The
        // collector receives this view model, the room id and the optional close callback.
        firebaseRoomListenerJob = viewModelScope.launch {
            roomVoiceFirebaseObserver.observe(roomId)
                .collect(FirebaseRoomListener<Unit>(this@LoveTalksVM, roomId, onNotInActiveParticipants))
        }
    }

    /**
     * Ends the room session on this side. It cancels the listener, clears battle, PK, background
     * and seat-invite state, and forgets the dismissed invite signature.
     */
    fun stopFirebaseRoomListener() {
        firebaseRoomListenerJob?.cancel()
        firebaseRoomListenerJob = null
        lastFirebaseSeatOccupancy = emptyMap()
        hasReceivedFirebaseRoomSnapshot = false
        firebaseQueueListCount = 0
        lastFirebaseBattleId = ""
        lastFirebaseBattleStartedAtMs = 0L
        lastFirebasePkStarted = false
        latestTeamBattle = null
        pkSharedChatId = ""
        pkBattleStarted = false
        firebaseBackgroundImage = null
        clearSeatInviteState()
        // Music URL is kept while the voice session is still connected, so audio that outlives the
        // screen keeps its source.
        if(!VoiceRoomSessionManager.isConnected) {
            firebaseMusicFileUrl = null
        }
        // Also empties the entry-effect queue, because stopping the observer clears it.
        stopObservingAlreadyJoined()
    }

    override fun onCleared() {
        // Stops the listener before the base class clears, so the job and the already-joined
        // observer are cancelled first.
        stopFirebaseRoomListener()
        super.onCleared()
        lastRefreshedValue = null
    }

    /**
     * Idempotent for the current room: getRoom and refreshRoomData call this after every
     * successful status, and a running observer for the same id is left alone. A blank id is
     * ignored.
     */
    fun startObservingAlreadyJoined(roomId: String) {
        if (roomId.isBlank()) return
        if (alreadyJoinedRoomId == roomId && alreadyJoinedObserverJob?.isActive == true) return
        // A different room, or a finished job, gets a full reset of the queue, the pending indexes
        // and the current effect before collecting again.
        stopObservingAlreadyJoined()
        alreadyJoinedRoomId = roomId
        pendingEntryIndexes.clear()
        entryEffectQueue.clear()
        entryEffectData = null
        isFetchingEntryEffect = false
        alreadyJoinedObserverJob = viewModelScope.launch {
            roomChatRepository.observeAlreadyJoined(roomId).collect(AlreadyJoinedCollector(this@LoveTalksVM))
        }
    }

    fun stopObservingAlreadyJoined() {
        alreadyJoinedObserverJob?.cancel()
        alreadyJoinedObserverJob = null
        alreadyJoinedRoomId = ""
        pendingEntryIndexes.clear()
        entryEffectQueue.clear()
        entryEffectData = null
        isFetchingEntryEffect = false
    }

    /**
     * Starts the next entry only when no effect is shown and no fetch is running. That makes
     * effects play strictly one after another in queue order. An empty queue ends here.
     */
    internal fun processNextEntryEffect() {
        if (entryEffectData != null || isFetchingEntryEffect) return
        val entry = entryEffectQueue.removeFirstOrNull() ?: return
        fetchVipEntryEffect(entry)
    }

    /**
     * Turns an entry into an effect by loading the joining user's profile. Only a user with a
     * non-blank entry frame gets an effect; any other outcome marks the entry seen and moves on.
     */
    private fun fetchVipEntryEffect(entry: AlreadyJoinedEntry) {
        // Set before the launch so a processNextEntryEffect call that comes before the coroutine
        // runs cannot start a second fetch.
        isFetchingEntryEffect = true
        viewModelScope.launch {
            try {
                // An error result or a reply without data gives a null user, which takes the
                // no-frame branch below.
                val response = (apiService.getUserProfile(entry.userId) as? ApiResult.Success)?.data
                val user = response?.oData?.user
                val entryImageUrl = user?.frames?.entry?.takeIf { it.isNotBlank() }
                if (user != null && entryImageUrl != null) {
                    // The effect carries alreadyJoinedRoomId as read when the reply arrives. For
                    // the image, a non-null userImageUrl wins over userImage.
                    entryEffectData = EntryEffectData(
                        userId = entry.userId,
                        joinIndex = entry.index,
                        roomId = alreadyJoinedRoomId,
                        userName = user.name.handleNull(),
                        userImageUrl = user.userImageUrl?.handleNull() ?: user.userImage.handleNull(),
                        entryImageUrl = entryImageUrl,
                    )
                } else {
                    NetworkLogs("CheckParam", "No entry frame for user=${entry.userId} framesNull=${user?.frames == null}")
                    // The flag drops before markSeenAndContinue because that call may start the
                    // next entry's fetch, which sets the flag again.
                    isFetchingEntryEffect = false
                    markSeenAndContinue(entry.index)
                }
            } catch (e: Exception) {
                // Any failure is handled like a missing frame, so one bad profile call skips its
                // entry instead of stalling the queue.
                NetworkLogs("CheckParam", "fetchVipEntryEffect error: ${e.message}")
                isFetchingEntryEffect = false
                markSeenAndContinue(entry.index)
            } finally {
                // On success the flag drops here while entryEffectData stays set, so the queue
                // waits until consumeEntryEffect runs. A fetch chained from this one keeps its flag.
                if (entryEffectData?.joinIndex == entry.index) isFetchingEntryEffect = false
            }
        }
    }

    /**
     * Suspends until the repository records the index as seen, but only when both room and index
     * are non-blank. It then drops the index from the pending set, clears the current effect and
     * pulls the next entry.
     */
    internal suspend fun markSeenAndContinue(index: String) {
        val rId = alreadyJoinedRoomId
        if (rId.isNotBlank() && index.isNotBlank()) {
            roomChatRepository.markAlreadyJoinedSeen(rId, index)
        }
        pendingEntryIndexes.remove(index)
        // Clearing the effect is what lets processNextEntryEffect pass its first check.
        entryEffectData = null
        processNextEntryEffect()
    }

    /**
     * Called when the shown effect has finished. It clears the effect at once, then marks it seen
     * and continues in a coroutine. With no effect shown, nothing is marked and the queue is not
     * advanced.
     */
    fun consumeEntryEffect() {
        val finished = entryEffectData
        entryEffectData = null
        viewModelScope.launch {
            finished?.let { markSeenAndContinue(it.joinIndex) }
        }
    }

    /**
     * Refreshes the room when the shared is_refreshed value changes. The first read only records a
     * baseline. For example, a baseline of "3" followed by a read of "4" stores "4", publishes it
     * and calls getRoom; a second read of "4" does nothing.
     */
    internal fun checkAndHandleIsRefreshed(roomId: String) {
        viewModelScope.launch {
            try {
                val currentValue = chatRepository.getIsRefreshed(roomId)

                if (lastRefreshedValue == null) {
                    lastRefreshedValue = currentValue
                    _isRefreshed.value = currentValue
                    return@launch
                }

                if (lastRefreshedValue != currentValue) {
                    lastRefreshedValue = currentValue
                    _isRefreshed.value = currentValue
                    NetworkLogs("CheckParam", "is_refreshed changed to: $currentValue - Refreshing room data")
                    // The callback is empty; the refresh is only wanted for its effect on the
                    // cached details.
                    getRoom(roomId) { }
                }
            } catch (e: Exception) {
                NetworkLogs("CheckParam", "Error checking is_refreshed: ${e.message}")
            }
        }
    }

    /**
     * Records and logs a change in the chat-lock value read from the repository; nothing else is
     * updated here.
     */
    internal fun checkAndHandleIsChatLocked(roomId: String) {
        viewModelScope.launch {
            try {
                val currentValue = chatRepository.getIsChatLocked(roomId)

                if (lastIsChatLockedValue != currentValue) {
                    lastIsChatLockedValue = currentValue
                    NetworkLogs("CheckParam", "is_chat_locked changed to: $currentValue - Refreshing room data")

                }
            } catch (e: Exception) {
                NetworkLogs("CheckParam", "Error checking is_chat_locked: ${e.message}")
            }
        }
    }

    /**
     * Increments the shared is_refreshed value. Other clients watching it through
     * checkAndHandleIsRefreshed then see a change. Success and failure are only logged.
     */
    fun incrementIsRefreshed(roomId: String) {
        viewModelScope.launch {
            try {
                val result = chatRepository.incrementIsRefreshed(roomId)
                if (result.isSuccess) {
                    val newValue = result.getOrNull()
                    NetworkLogs("CheckParam", "is_refreshed incremented to: $newValue")
                }
                result.onFailure { error ->
                    NetworkLogs("CheckParam", "Failed to increment is_refreshed: ${error.message}")
                }
            } catch (e: Exception) {
                NetworkLogs("CheckParam", "Error incrementing is_refreshed: ${e.message}")
            }
        }
    }

    /**
     * Loads the room and applies the reply when it is still the newest. It then updates the family
     * lock, the family details, isInMicSeat, the seat maps and the forced-mute state, and makes
     * sure the already-joined observer runs.
     */
    fun getRoom(id: String, onSuccess: (RoomDetailsResponse.OData) -> Unit) {
        // Opening a different room resets both per-room guards, so a join can be tried and the
        // close check can fire again for the new room.
        if (_roomDetailsResponse.value?.room?.id != id) {
            hasAttemptedJoin = false
            hasClosedForInactiveParticipant = false
        }
        // Numbered before the launch, in call order. applyRoomDetails uses the number to drop a
        // reply that arrives after a newer one.
        val request = ++roomRequestsSent

        viewModelScope.launch {
            try {
                val result = apiService.getRoom(id)
                // An error result makes the !! throw, which lands in the catch below.
                val success = (result as? ApiResult.Success)?.data!!
                if (checkForSuccess(success.status)) {
                    val incoming = success.oData
                    if (incoming != null) {
                        // onSuccess runs before the staleness check, so the caller sees a reply
                        // even when applyRoomDetails then drops it.
                        onSuccess(incoming)
                        // A dropped reply leaves the launch here, skipping the seat syncs and the
                        // observer start that the newer reply performs.
                        if (!applyRoomDetails(incoming, request)) return@launch
                        updateFamilySeatLock(incoming)
                        loadRoomFamilyDetails(incoming)
                        // The current user is on a mic seat when one of the seats holds their id
                        val mikeSeats= incoming.mikeSeats?.filter {
                            it?.user?.id == currentUserId
                        }
                        val userData=mikeSeats?.firstOrNull()?.user
                        isInMicSeat= userData!=null
                        NetworkLogs("CheckParam","LoveTalksVm getRoom isInMicSeat ${isInMicSeat}")
                        syncSeatMuteFromApi(incoming)
                        syncSeatLockFromApi(incoming)
                        syncSeatApprovalFromApi(incoming)
                        updateForcedMuteStatus(incoming)
                    }
                    // Runs on any successful status, even when oData is null (a dropped older reply leaves it to the newer one).
                    startObservingAlreadyJoined(id)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed load lifts the family seat lock, so seats are not left locked by a room
                // that could not be read.
                seatsLockedForFamilyMismatch = false
            }
        }
    }

    /**
     * Reloads the room like getRoom and can also close the screen. With onNotInActiveParticipants
     * set, it closes when the user had joined but is missing from the active participants. Unlike
     * getRoom, it never resets the join or close guards.
     */
    fun refreshRoomData(id: String, onNotInActiveParticipants: (() -> Unit)? = null) {
        val request = ++roomRequestsSent
        viewModelScope.launch {
            try {
                // Only a successful result carries data; an error result fails here and ends in the catch
                val response = when (val result = apiService.getRoom(id)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!
                // Loading ends here for any reply, before the status is checked.
                commonLoading.apiCall = UiState.Success(response)
                if (checkForSuccess(response.status)){
                    response.oData?.let {responseRoom->

                        // Room details as they were before this refresh
                        val previousRoomDetails = _roomDetailsResponse.value

                        // A reply older than the one shown is dropped. A refresh that checks the participants then asks
                        // again, so the check runs on the newest reply even when the newer refresh doesn't check.
                        if (!applyRoomDetails(responseRoom, request)) {
                            if (onNotInActiveParticipants != null) refreshRoomData(id, onNotInActiveParticipants)
                            return@let
                        }

                        // Family lock, family details, mic seat and seat maps are updated in the
                        // same order as in getRoom.
                        updateFamilySeatLock(responseRoom)

                        loadRoomFamilyDetails(responseRoom)

                        isInMicSeat = responseRoom.mikeSeats?.filter { it?.user?.id == currentUserId }?.firstOrNull()?.user != null

                        NetworkLogs("CheckParam","LoveTalksVm refreshRoomData isInMicSeat ${isInMicSeat}")

                        // Sync seat mute, lock and approval status from the API
                        syncSeatMuteFromApi(responseRoom)
                        syncSeatLockFromApi(responseRoom)
                        syncSeatApprovalFromApi(responseRoom)
                        updateForcedMuteStatus(responseRoom)
                        // Example: the user had joined, so the previous alreadyJoined is "1", and
                        // the new activeParticipants lists only other ids. isInActiveParticipants
                        // is false, the guard is set and the callback runs. A null list counts as
                        // present and never closes; an empty list does close.
                        if (onNotInActiveParticipants != null && !hasClosedForInactiveParticipant) {
                            val userId = currentUserId.ifBlank { sharedPreferenceManager.getCurrentUser()?.id ?: "" }
                            // Read from the details as they were before this reply, so a user who
                            // had not joined yet is never closed out by a reply that lacks them.
                            val hasJoinedBeforeCheck = previousRoomDetails?.room?.alreadyJoined == "1" || VoiceRoomSessionManager.isConnected
                            val activeParticipants = responseRoom.activeParticipants
                            // Treat missing activeParticipants as still in the room
                            val isInActiveParticipants = activeParticipants?.any { it?.id == userId } ?: true
                            if (userId.isNotBlank() && hasJoinedBeforeCheck && !isInActiveParticipants) {
                                hasClosedForInactiveParticipant = true
                                NetworkLogs("CheckParam", "LoveTalks user $userId not in active_participants, closing screen")
                                onNotInActiveParticipants()
                            }
                        }

                    }
                    // Runs after any successful status, including one with no oData.
                    startObservingAlreadyJoined(id)

                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Frees the user's seat. On success it hides the profile sheet and reloads the room through
     * refreshRoomData, which also ends the loading state. A failure status shows the server
     * message.
     */
    fun leaveSeat(roomId: String) {
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                val response = when (val result = apiService.leaveSeat(roomId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!

                if (checkForSuccess(response.status)){
                    showBottomProfile = false
                    refreshRoomData(roomId)
                }else{
                    commonLoading.alertMessage = response.message.handleNull()
                }

            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.alertMessage = e.message.handleNull()
            }
        }

    }
    /**
     * Leaves the room on the server. On success it ends the Firebase session before calling
     * onSuccess. On an error result the !! throws and the catch shows that exception's message.
     */
    fun leaveRoom(roomId: String, onSuccess: () -> Unit = {}) {
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                val response = when (val result = apiService.leaveRoom(roomId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!
                commonLoading.apiCall = UiState.Success(response)

                if (checkForSuccess(response.status)) {
                    // Listeners stop first, so nothing from this room is collected while the
                    // caller navigates away.
                    stopFirebaseRoomListener()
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
     * Flips the follow flag for userId in the room seats, the open bottom profile and the opened
     * profile view, all to one shared value. The current value comes from the first source that
     * knows it, else "0". Example: an opened profile with isFollowing "1" gives newFollowed "0"
     * everywhere. Only seats is patched; mikeSeats is left as it is. Nothing happens without
     * cached room details.
     */
    fun updateSeatUserFollowed(userId: String) {
        _roomDetailsResponse.value ?: return
        val profile = _userProfileViewResponse.value?.oData
        val profileMatches = profile?.user?.id == userId
        // Current follow state: opened profile first, then the bottom profile seat, then the room's seats
        val isFollowing = when {
            profileMatches && profile?.user?.isFollowing != null -> profile?.user?.isFollowing
            bottomProfileData?.user?.id == userId -> bottomProfileData?.user?.followed
            else -> null
        } ?: _roomDetailsResponse.value?.seats?.firstOrNull { it?.user?.id == userId }?.user?.followed
        ?: "0"
        val newFollowed = if (isFollowing == "1") "0" else "1"
        _roomDetailsResponse.value = _roomDetailsResponse.value?.let { room ->
            room.copy(
                seats = room.seats?.map { seat ->
                    if (seat?.user?.id == userId) {
                        seat.copy(user = seat.user?.copy(followed = newFollowed))
                    } else {
                        seat
                    }
                }
            )
        }
        if (bottomProfileData?.user?.id == userId) {
            bottomProfileData = bottomProfileData?.let { seat ->
                seat.copy(user = seat.user?.copy(followed = newFollowed))
            }
        }
        if (profileMatches && profile != null) {
            _userProfileViewResponse.value = _userProfileViewResponse.value?.copy(
                oData = profile.copy(
                    user = profile.user?.copy(isFollowing = newFollowed)
                )
            )
        }
    }

    /**
     * Sets the admin flag to "1" or "0" on every seat in seats and mikeSeats held by userId,
     * matched by user.id or userId, and on the open bottom profile. Blank ids and a missing room
     * are ignored.
     */
    fun updateSeatUserAdmin(userId: String, isAdmin: Boolean) {
        if (userId.isBlank()) return
        _roomDetailsResponse.value ?: return
        val newAdminFlag = if (isAdmin) "1" else "0"
        _roomDetailsResponse.value = _roomDetailsResponse.value?.let { room ->
            room.copy(
                seats = room.seats?.map { seat ->
                    if (seat?.user?.id == userId || seat?.userId == userId) {
                        seat.copy(isAdmin = newAdminFlag)
                    } else {
                        seat
                    }
                },
                mikeSeats = room.mikeSeats?.map { seat ->
                    if (seat?.user?.id == userId || seat?.userId == userId) {
                        seat.copy(isAdmin = newAdminFlag)
                    } else {
                        seat
                    }
                }
            )
        }
        if (bottomProfileData?.user?.id == userId || bottomProfileData?.userId == userId) {
            bottomProfileData = bottomProfileData?.copy(isAdmin = newAdminFlag)
        }
    }

    /**
     * Requests a seat. A family mismatch shows its dialog without any request. On success the room
     * is refreshed, and the approval-pending text is surfaced as an alert. A failure with
     * insufficient balance opens recharge instead of an alert.
     */
    fun joinSeat(roomId: String, seatNumber: String) {
        if (seatsLockedForFamilyMismatch) {
            showFamilyRoomSeatsLockedDialog = true
            return
        }
        // Drops taps that arrive while a join is in flight.
        if (isJoiningSeat) return
        isJoiningSeat = true
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                val res = when (val apiResult = apiService.joinSeat(roomId, seatNumber)) {
                    is ApiResult.Success -> apiResult.data
                    is ApiResult.Error -> null
                }
                // The loading state is replaced before the result is handled, whatever the
                // outcome.
                commonLoading.apiCall = UiState.Failure("")
                if (res != null && res.status.checkForSuccess()) {
                    refreshRoomData(roomId)
                    // Only this exact server text becomes an alert on success; any other success
                    // message stays silent.
                    if (res.message == "Seat request sent. Waiting for admin approval.") {
                        commonLoading.alertMessage = res.message.handleNull()
                    }
                } else {
                    // With no message in the reply, the message of commonLoading.apiException is
                    // used instead.
                    val message = res?.message.handleNull().ifBlank {
                        commonLoading.apiException?.message.handleNull()
                    }
                    // Insufficient balance clears the pending alert and exception so that only the
                    // recharge screen shows.
                    if (isInsufficientBalance(res?.status, message)) {
                        commonLoading.alertMessage = ""
                        commonLoading.apiException = null
                        showRecharge = true
                    } else if (message.isNotEmpty()) {
                        commonLoading.alertMessage = message
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                val message = ex.message.handleNull()
                if (isInsufficientBalance(null, message)) {
                    commonLoading.alertMessage = ""
                    commonLoading.apiException = null
                    showRecharge = true
                } else {
                    commonLoading.alertMessage = message
                }
            } finally {
                isJoiningSeat = false
            }
        }
    }


    /**
     * Decides whether the current user's seat invite is shown. Invites are keyed by user id. No
     * user id clears the invite but keeps the dismissed signature. No invite for this user forgets
     * the signature too, so the same invite can show again later. A user already on a mike seat
     * sees nothing.
     */
    internal fun applySeatInviteState(seatInvites: Map<String, SeatInviteFirebase>) {
        val userId = currentUserId.takeUnless { it.isBlank() }
            ?: sharedPreferenceManager.getCurrentUser()?.id
            ?: ""
        if (userId.isBlank()) {
            clearSeatInviteState(keepDismissed = true)
            return
        }

        val latestInvite = seatInvites[userId]
        if (latestInvite == null) {
            clearSeatInviteState()
            return
        }

        val activeRoom = _roomDetailsResponse.value
        // Uses the stored user's id, through findCurrentUserMikeSeat, rather than currentUserId.
        val alreadySeated = activeRoom?.let { findCurrentUserMikeSeat(it) != null } == true
        if (alreadySeated) {
            clearSeatInviteState(keepDismissed = true)
            return
        }

        // A dismissed invite stays pending but hidden until its signature changes.
        if (latestInvite.signature == dismissedSeatInviteSignature) {
            pendingSeatInvite = latestInvite
            showSeatInviteDialog = false
            return
        }

        pendingSeatInvite = latestInvite
        showSeatInviteDialog = true
    }

    /**
     * keepDismissed is false by default, which also forgets the dismissed signature.
     */
    private fun clearSeatInviteState(keepDismissed: Boolean = false) {
        showSeatInviteDialog = false
        pendingSeatInvite = null
        if (!keepDismissed) {
            dismissedSeatInviteSignature = null
        }
    }

    /**
     * Dismissing an invite sends a reject action; the invite is not just closed locally.
     */
    fun dismissSeatInvite(roomId: String) {
        handleSeatInvite(roomId, "reject")
    }

    fun acceptSeatInvite(roomId: String) {
        handleSeatInvite(roomId, "accept")
    }

    /**
     * Sends the user's answer to the pending invite. The dialog hides and the signature counts as
     * dismissed before the request, so Firebase updates during the call don't reopen it. An
     * accepted invite refreshes the room.
     */
    private fun handleSeatInvite(roomId: String, action: String) {
        if (roomId.isBlank()) return
        val inviteSnapshot = pendingSeatInvite
        dismissedSeatInviteSignature = inviteSnapshot?.signature
        showSeatInviteDialog = false

        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                val response = when (val result = apiService.handleSeatInvite(roomId, action)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // An error result makes the !! throw, and the catch handles it like a failure.
                commonLoading.apiCall = UiState.Success(response!!)
                if (response.status.checkForSuccess()) {
                    if (action == "accept") {
                        refreshRoomData(roomId)
                    }
                    val msg = handleNull(response.message)
                    if (msg.isNotEmpty()) commonLoading.alertMessage = msg
                } else {
                    val msg = handleNull(response.message)
                    // An accept refused for balance forgets the signature and opens recharge, so
                    // the invite can show again after topping up.
                    if (action == "accept" && isInsufficientBalance(response.status, msg)) {
                        commonLoading.alertMessage = ""
                        commonLoading.apiException = null
                        dismissedSeatInviteSignature = null
                        showRecharge = true
                    } else {
                        commonLoading.alertMessage = msg
                        // The dialog comes back only when no newer invite has been handled
                        // meanwhile, which is when the dismissed signature still equals this one.
                        if (inviteSnapshot?.signature == dismissedSeatInviteSignature) {
                            dismissedSeatInviteSignature = null
                            pendingSeatInvite = inviteSnapshot
                            showSeatInviteDialog = true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val msg = handleNull(e.message)
                if (action == "accept" && isInsufficientBalance(null, msg)) {
                    commonLoading.alertMessage = ""
                    commonLoading.apiException = null
                    dismissedSeatInviteSignature = null
                    showRecharge = true
                } else {
                    commonLoading.alertMessage = msg
                    if (inviteSnapshot?.signature == dismissedSeatInviteSignature) {
                        dismissedSeatInviteSignature = null
                        pendingSeatInvite = inviteSnapshot
                        showSeatInviteDialog = true
                    }
                }
            }
        }
    }

    /**
     * Finds the stored user's mike seat, reading seat.userId first and user.id when it is null. It
     * returns null when no stored user exists.
     */
    private fun findCurrentUserMikeSeat(roomData: RoomDetailsResponse.OData): RoomDetailsResponse.MikeSeat? {
        val currentUserId = sharedPreferenceManager.getCurrentUser()?.id ?: return null
        return roomData.mikeSeats?.firstOrNull { seat ->
            val seatUserId = seat?.userId ?: seat?.user?.id
            seatUserId == currentUserId
        }
    }

    /**
     * Prefers the user's mike seat, converted with toSeat, and only then searches the plain seats
     * list by the same id rule.
     */
    private fun findCurrentUserSeat(roomData: RoomDetailsResponse.OData): RoomDetailsResponse.Seat? {
        findCurrentUserMikeSeat(roomData)?.toSeat()?.let { return it }
        return roomData.seats?.firstOrNull { seat ->
            val seatUserId = seat?.userId ?: seat?.user?.id
            seatUserId == sharedPreferenceManager.getCurrentUser()?.id
        }
    }

    /**
     * The Firebase value for the seat wins over the API value, and missing both gives "0".
     * Example: Firebase has "3" to "0" and the API says "1", so seat 3 resolves to "0". A blank
     * seat number skips Firebase.
     */
    private fun resolveSeatIsMuted(seatNumber: String?, apiMicMuted: String?): String {
        if (seatNumber.isNullOrBlank()) return apiMicMuted ?: "0"
        return firebaseSeatMuteStatus[seatNumber] ?: apiMicMuted ?: "0"
    }

    /**
     * False when the user holds no mike seat or the seat has no usable user id. Otherwise it
     * applies the same Firebase-first rule the UI uses.
     */
    private fun isCurrentUserSeatAdminMuted(roomData: RoomDetailsResponse.OData): Boolean {
        val currentSeat = findCurrentUserMikeSeat(roomData) ?: return false
        val seatUserId = currentSeat.userId ?: currentSeat.user?.id ?: return false
        if (seatUserId.isBlank()) return false
        val effectiveMicMuted = resolveSeatIsMuted(currentSeat.seatNumber, currentSeat.micMuted)
        return effectiveMicMuted == "1"
    }

    /**
     * Merges a Firebase update into the mute map, where incoming keys overwrite. Example:
     * {"1":"0","2":"1"} plus {"2":"0"} gives {"1":"0","2":"0"}. An empty update changes nothing,
     * and the forced-mute state is recomputed after a merge.
     */
    fun applyFirebaseSeatMuteState(seatMuteStatus: Map<String, String>) {
        if (seatMuteStatus.isEmpty()) return
        firebaseSeatMuteStatus = firebaseSeatMuteStatus + seatMuteStatus
        recomputeForcedMuteState()
    }

    /**
     * Same merge as the mute map; the lock state feeds only isSeatLocked and isMicSeatLocked, so
     * nothing is recomputed.
     */
    fun applyFirebaseSeatLockState(seatLockStatus: Map<String, String>) {
        if (seatLockStatus.isEmpty()) return
        firebaseSeatLockStatus = firebaseSeatLockStatus + seatLockStatus
    }

    /**
     * Each map is merged only when its update is non-empty, so an update carrying only prices
     * leaves approval and payment as they were.
     */
    fun applyFirebaseSeatApprovalState(
        seatRequiresApproval: Map<String, String>,
        seatRequiresPayment: Map<String, String>,
        seatPrice: Map<String, String> = emptyMap()
    ) {
        if (seatRequiresApproval.isNotEmpty()) {
            firebaseSeatApprovalStatus = firebaseSeatApprovalStatus + seatRequiresApproval
        }
        if (seatRequiresPayment.isNotEmpty()) {
            firebaseSeatPaymentStatus = firebaseSeatPaymentStatus + seatRequiresPayment
        }
        if (seatPrice.isNotEmpty()) {
            firebaseSeatPrice = firebaseSeatPrice + seatPrice
        }
    }

    /** Resolves lock state: Firebase value for the seat → API — otherwise "0". */
    private fun resolveSeatIsLocked(seatNumber: String?, apiIsLocked: String?): String {
        if (seatNumber.isNullOrBlank()) return apiIsLocked ?: "0"
        return firebaseSeatLockStatus[seatNumber] ?: apiIsLocked ?: "0"
    }

    /**
     * A room without a family never locks seats. Otherwise seats lock when the user has no family
     * or a different one. Example: room family "12" with the user's family blank or "7" locks, and
     * "12" unlocks.
     */
    private fun updateFamilySeatLock(roomData: RoomDetailsResponse.OData) {
        val roomFamilyId = roomData.resolvedFamilyId()
        if (roomFamilyId.isNullOrBlank()) {
            seatsLockedForFamilyMismatch = false
            return
        }
        val myFamilyId = sharedPreferenceManager.myFamilyId
        seatsLockedForFamilyMismatch = myFamilyId.isNullOrBlank() || myFamilyId != roomFamilyId
    }

    /**
     * Fetches the family details for the room's familyId, unless they are already loaded.
     */
    fun loadRoomFamilyDetails(roomData: RoomDetailsResponse.OData) {
        // A room without a family clears the details. A new family id is recorded before its fetch
        // launches. The fetch is skipped only when details for the same id are already present, so
        // a call made while the first fetch is still out starts another.
        val familyId = roomData.resolvedFamilyId()
        if (familyId.isNullOrBlank()) {
            roomFamilyDetails = null
            loadedRoomFamilyId = ""
            return
        }
        if (familyId == loadedRoomFamilyId && roomFamilyDetails != null) return
        loadedRoomFamilyId = familyId
        viewModelScope.launch {
            fetchRoomFamilyDetails(familyId)
        }
    }

    // ── Public lock / mute queries ────────────────────────────────────────────

    /** Room-level lock **or** a different family context. */
    fun isSeatLocked(seatNumber: String, apiIsLocked: String? = null): Boolean =
        seatsLockedForFamilyMismatch || resolveSeatIsLocked(seatNumber, apiIsLocked) == "1"

    /** Seat lock state only, ignoring the family-mismatch lock. */
    fun isMicSeatLocked(seatNumber: String?, apiIsLocked: String? = null): Boolean =
        resolveSeatIsLocked(seatNumber, apiIsLocked) == "1"

    /**
     * Same result as isSeatMicMuted, but accepts a null seat number, which resolves from the API
     * value alone.
     */
    fun seatIsMuted(seatNumber: String?, apiMicMuted: String?): Boolean =
        resolveSeatIsMuted(seatNumber, apiMicMuted) == "1"

    /**
     * Returns true if this seat requires the user to request approval before taking it.
     *
     * The Firebase value for the seat wins over the API value; default is "0".
     */
    fun seatRequiresApproval(seatNumber: String, apiRequiresApproval: String? = null): Boolean {
        // For blank seat numbers, skip Firebase map (keyed by seat number).
        val resolved = when {
            // Firebase first, then the API, then "0"; only "1" means approval is required.
            seatNumber.isNotBlank() -> {
                firebaseSeatApprovalStatus[seatNumber]
                    ?: apiRequiresApproval
                    ?: "0"
            }
            else -> apiRequiresApproval ?: "0"
        }
        return resolved == "1"
    }

    /**
     * Returns true if this seat is paid.
     *
     * Same resolution order as [seatRequiresApproval] but checks the paid flag.
     */
    fun seatRequiresPayment(seatNumber: String, apiRequiresPayment: String? = null): Boolean {
        // For blank seat numbers, skip Firebase map (keyed by seat number).
        val resolved = when {
            // Same order as approval: Firebase, then the API, then "0".
            seatNumber.isNotBlank() -> {
                firebaseSeatPaymentStatus[seatNumber]
                    ?: apiRequiresPayment
                    ?: "0"
            }
            else -> apiRequiresPayment ?: "0"
        }
        return resolved == "1"
    }

    /**
     * Seat price text: Firebase first, then API, then "0".
     */
    fun seatPrice(seatNumber: String, apiPrice: String?): String {
        // Picks the Firebase price, else the API price, and trims it. A whole number loses its
        // decimals: "12.0" becomes "12" and "1e3" becomes "1000". Other numbers keep their text,
        // so "12.50" stays "12.50". Text that isn't a number is returned trimmed, and null or
        // blank gives "0".
        val raw = (if (seatNumber.isNotBlank()) firebaseSeatPrice[seatNumber] else null) ?: apiPrice
        val trimmed = raw?.trim().orEmpty()
        val priceVal = trimmed.toDoubleOrNull()
        return when {
            priceVal == null -> trimmed.ifBlank { "0" }
            priceVal % 1.0 == 0.0 -> priceVal.toLong().toString()
            else -> trimmed
        }
    }

    /**
     * Non-null seat number, otherwise identical to seatIsMuted.
     */
    fun isSeatMicMuted(seatNumber: String, apiMicMuted: String? = null): Boolean {
        return resolveSeatIsMuted(seatNumber, apiMicMuted) == "1"
    }

    /**
     * Sync API seat mute data into the Firebase mirror.
     *
     * Only seat entries that don't exist in Firebase yet are added. Existing
     * Firebase entries are never overwritten by API data.
     */
    private fun syncSeatMuteFromApi(roomData: RoomDetailsResponse.OData) {
        // Seats without a number or a mute value are skipped. Example: the API gives
        // {"1":"1","2":"0"} while Firebase holds {"1":"0"}; only "2" is added, and seat 1 stays
        // "0".
        val apiMuteMap = roomData.mikeSeats?.mapNotNull { seat ->
            val seatNumber = seat?.seatNumber ?: return@mapNotNull null
            val micMuted = seat.micMuted ?: return@mapNotNull null
            seatNumber to micMuted
        }?.toMap() ?: emptyMap()

        if (apiMuteMap.isEmpty()) return

        // Only add API seats that don't exist in Firebase yet.
        val newSeatMuteMap = apiMuteMap.filter {
            !firebaseSeatMuteStatus.containsKey(it.key)
        }

        if (newSeatMuteMap.isNotEmpty()) {
            val mergedMuteMap = firebaseSeatMuteStatus + newSeatMuteMap
            firebaseSeatMuteStatus = mergedMuteMap

            // After merging new seat entries, the cached forced-mute state must be recomputed.
            recomputeForcedMuteState()
        }

    }

    /**
     * Same rule as the mute sync: the API only fills seats Firebase hasn't set, and no recompute
     * is needed.
     */
    private fun syncSeatLockFromApi(roomData: RoomDetailsResponse.OData) {
        val apiLockMap = roomData.mikeSeats?.mapNotNull { seat ->
            val seatNumber = seat?.seatNumber ?: return@mapNotNull null
            val isLocked = seat.isLocked ?: return@mapNotNull null
            seatNumber to isLocked
        }?.toMap() ?: emptyMap()
        if (apiLockMap.isEmpty()) return
        val newSeatLockMap = apiLockMap.filter {
            !firebaseSeatLockStatus.containsKey(it.key)
        }
        if (newSeatLockMap.isNotEmpty()) {
            firebaseSeatLockStatus = firebaseSeatLockStatus + newSeatLockMap
        }
    }

    /**
     * Approval, payment and price each follow the same fill-missing-only rule, independently, so a
     * seat can have a Firebase price yet take its approval flag from the API.
     */
    private fun syncSeatApprovalFromApi(roomData: RoomDetailsResponse.OData) {
        val apiApprovalMap = roomData.mikeSeats?.mapNotNull { seat ->
            val seatNumber = seat?.seatNumber ?: return@mapNotNull null
            val requiresApproval = seat.requiresApproval ?: return@mapNotNull null
            seatNumber to requiresApproval
        }?.toMap() ?: emptyMap()
        if (apiApprovalMap.isNotEmpty()) {
            val newSeatApprovalMap = apiApprovalMap.filter {
                !firebaseSeatApprovalStatus.containsKey(it.key)
            }
            if (newSeatApprovalMap.isNotEmpty()) {
                firebaseSeatApprovalStatus = firebaseSeatApprovalStatus + newSeatApprovalMap
            }
        }

        val apiPaymentMap = roomData.mikeSeats?.mapNotNull { seat ->
            val seatNumber = seat?.seatNumber ?: return@mapNotNull null
            val requiresPayment = seat.requiresPayment ?: return@mapNotNull null
            seatNumber to requiresPayment
        }?.toMap() ?: emptyMap()
        if (apiPaymentMap.isNotEmpty()) {
            val newSeatPaymentMap = apiPaymentMap.filter {
                !firebaseSeatPaymentStatus.containsKey(it.key)
            }
            if (newSeatPaymentMap.isNotEmpty()) {
                firebaseSeatPaymentStatus = firebaseSeatPaymentStatus + newSeatPaymentMap
            }
        }

        val apiPriceMap = roomData.mikeSeats?.mapNotNull { seat ->
            val seatNumber = seat?.seatNumber ?: return@mapNotNull null
            val price = seat.price ?: return@mapNotNull null
            seatNumber to price
        }?.toMap() ?: emptyMap()
        if (apiPriceMap.isNotEmpty()) {
            val newSeatPriceMap = apiPriceMap.filter {
                !firebaseSeatPrice.containsKey(it.key)
            }
            if (newSeatPriceMap.isNotEmpty()) {
                firebaseSeatPrice = firebaseSeatPrice + newSeatPriceMap
            }
        }

    }

    /**
     * Recomputes from the cached details, which applyRoomDetails has already set to this reply at
     * both call sites.
     */
    private fun updateForcedMuteStatus(roomData: RoomDetailsResponse.OData) {
        recomputeForcedMuteState()
    }

    /** Recompute the cached forced-mute state from the cached room details. */
    private fun recomputeForcedMuteState() {
        // With no room loaded, the user cannot be forced muted.
        val roomData = _roomDetailsResponse.value
        if (roomData == null) {
            _isForcedMuted.value = false
            return
        }
        val newValue = isCurrentUserSeatAdminMuted(roomData)
        // The flow is written only on a change.
        if (_isForcedMuted.value != newValue) {
            _isForcedMuted.value = newValue
        }
    }

    /** Reads the admin-mute state from the cached room details without a request. */
    fun isCurrentUserSeatAdminMuted(): Boolean {
        // False with no cached room; otherwise the same check used for isForcedMuted.
        val roomData = _roomDetailsResponse.value ?: return false
        return isCurrentUserSeatAdminMuted(roomData)
    }

    /**
     * Loads the gift categories. On an error result, the !! throws, and the catch nulls the list
     * and shows the exception message.
     */
    fun getCategoryList() {
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                val result = apiService.getCategoryList("1", "10000")
                val data = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.apiCall = UiState.Success(data!!)
                if (checkForSuccess(data.status)) {
                    _giftCategoryListResponse.value = data
                } else {
                    commonLoading.alertMessage = handleNull(data.message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                _giftCategoryListResponse.value = null
                commonLoading.alertMessage = handleNull(e.message)
            }
        }
    }

    fun getHonorParticipantsListResponse(): StateFlow<HonorParticipantsListResponse.OData?> =
        _honorParticipantsListResponse


    // Active participants (fetched via REST)
    fun getActiveParticipants(id: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                val result = apiService.getActiveParticipants(id)
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // On an Error result `response!!` throws, the catch only prints it, and onSuccess
                // never run.
                commonLoading.apiCall = UiState.Success(response!!)
                // onSuccess runs only when the status succeeds and oData is present.
                if (response.status.checkForSuccess()) {
                    response.oData?.let {
                        _honorParticipantsListResponse.value = it
                        onSuccess.invoke()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Admin list (fetched via REST)
    val roomAdminListResponse: StateFlow<RoomAdminListResponse.OData?> get() = _roomAdminListResponse

    /**
     * Loads the admin list. The loading state is shown only before the first list arrives, so
     * later reloads happen without it. onSuccess runs only after a successful status with data.
     */
    fun getAdmins(id: String, onSuccess: () -> Unit) {
        viewModelScope.launch {
            try {
                if (_roomAdminListResponse.value == null)
                    commonLoading.apiCall = UiState.Loading
                val result = apiService.getAdmins(id)
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.apiCall = UiState.Success(response!!)
                if (response.status.checkForSuccess()) {
                    response.oData?.let {
                        _roomAdminListResponse.value = it
                        onSuccess.invoke()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Shows [incoming], the reply to room request [request]. Replies can arrive out of order: one to an older request
     * than the reply shown is dropped (false), so it cannot undo what the newer one drew.
     */
    private fun applyRoomDetails(incoming: RoomDetailsResponse.OData, request: Int): Boolean {
        // Example: getRoom sends request 4 and refreshRoomData request 5. Reply 5 arrives first
        // and sets the shown number to 5; reply 4 then fails 4 < 5 and returns false. A reply
        // equal to the shown number is accepted.
        if (request < roomReplyShown) return false
        roomReplyShown = request
        val prev = _roomDetailsResponse.value

        // Keep alreadyJoined as "1":
        // - `hasAttemptedJoin = true`: user hit Join, keep the room marked as joined
        // - `hasAttemptedJoin = false` (spectator): never flip a "1" already shown
        val keepAlreadyJoined = if (!hasAttemptedJoin) {
            prev?.room?.alreadyJoined == "1"
        } else {
            true
        }

        // The stored value is the incoming reply with that flag, passed through
        // withPreservedRoomAgora together with the previous details.
        _roomDetailsResponse.value = incoming
            .copy(
                room = incoming.room?.copy(alreadyJoined = if (keepAlreadyJoined) "1" else incoming.room?.alreadyJoined),
            )
            .withPreservedRoomAgora(prev)
        return true
    }

    /**
     * Sends the current roomId and password. onSuccess receives roomId; onFailure runs once the
     * alert with the server's refusal is closed. Only one attempt runs at a time until a failure resets hasAttemptedJoin.
     */
    fun joinRoom(onFailure: (() -> Unit)? = null, onSuccess: ((String) -> Unit)? = null) {
        // Sends roomId and password once. A success keeps the guard set until getRoom loads
        // another room; a failure or an exception clears it so the user can retry.
        if (hasAttemptedJoin) {
            NetworkLogs("CheckParam", "LoveTalksVM joinRoom already attempted, skipping")
            return
        }
        hasAttemptedJoin = true

        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                val result = apiService.joinRoom(roomId, password)
                val response = when (result) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                commonLoading.apiCall = UiState.Success(response!!)

                if (response.status.checkForSuccess()) {
                    // Keep existing data, only update joined status and overlay the
                    // agora credentials the server returns when they are not blank.
                    val currentData = _roomDetailsResponse.value
                    // With no cached details this is null, and the cached details become null.
                    val updatedData = currentData?.copy(
                        room = currentData.room?.copy(alreadyJoined = "1"),
                        agoraToken = response.oData?.agoraToken.keep(currentData.agoraToken),
                        agoraChannel = response.oData?.agoraChannel.keep(currentData.agoraChannel),
                        agoraUid = response.oData?.agoraUid.keep(currentData.agoraUid),
                        agoraAppId = response.oData?.agoraAppId.keep(currentData.agoraAppId),
                        agoraRtmToken = response.oData?.agoraRtmToken.keep(currentData.agoraRtmToken),
                    )
                    _roomDetailsResponse.value = updatedData
                    onSuccess?.invoke(roomId)
                } else {
                    // Join failed (a wrong password, say): the server's reason is shown, and a retry is allowed
                    commonLoading.alertMessage = response.message.handleNull()
                    hasAttemptedJoin = false
                    // Waits for the alert to be closed, which makes alertMessage empty, then calls
                    // onFailure; snapshotFlow turns that Compose state into a flow.
                    onFailure?.let { snapshotFlow { commonLoading.alertMessage }.first { message -> message.isEmpty() }; it() }
                }
            } catch (e: Exception) {
                // An exception allows a retry but shows no alert and skips onFailure.
                hasAttemptedJoin = false
            }
        }
    }

    /**
     * The checks read the `password` property, not the arguments. `requiredMsg` is the error text
     * for a blank password and `invalidMsg` the text for one that fails isValidPasswordRoom.
     */
    fun isFormValid(requiredMsg: String, invalidMsg: String): Boolean {
        if (password.isBlank()) {
            passwordError = requiredMsg
            return false
        }
        if (!password.isValidPasswordRoom()) {
            passwordError = invalidMsg
            return false
        }
        return true
    }

    fun fillUserDetails(userModel: SingleUserModel) {
        // Backs the read-only currentUser property.
        _currentUser = userModel
    }

    /** Loads the profile of [userId], then its relationships, and calls [onSuccess] once both are in. */
    fun getUserProfileView(userId: String, isLoading: Boolean = true, onSuccess: () -> Unit) {
        viewModelScope.launch {
            // Launches on viewModelScope and hands off to the getUserProfileView variant whose
            // parameters start with isLoading.
            getUserProfileView(isLoading, userId, onSuccess)
        }
    }

    /** Fetches this user's relationship list. Calls [callback] when the request went through. */
    fun getRelationships(userId: String, callback: () -> Unit) {
        // Only the newest request may write the list: the previous one is cancelled. A blank id
        // clears the list without a request.
        relationshipsJob?.cancel()
        if (userId.isBlank()) {
            _relationships.value = emptyList()
            return
        }
        // Cleared before the request so the previous user's list doesn't show while this one
        // loads.
        _relationships.value = emptyList()
        relationshipsJob = viewModelScope.launch {
            try {
                val response: RelationshipsListResponse? =
                    when (val result = apiService.getRelationships("1", "20", userId)) {
                        is ApiResult.Success -> result.data
                        is ApiResult.Error -> null
                    }
                if (response?.status.checkForSuccess()) {
                    _relationships.value = response?.oData?.list ?: emptyList()
                } else {
                    _relationships.value = emptyList()
                }
                // Runs after both the success and the failure branch, but not after an exception.
                callback()
            } catch (e: Exception) {
                // Rethrown so that a request cancelled by a newer call doesn't overwrite the newer
                // list with an empty one.
                if (e is CancellationException) throw e
                e.printStackTrace()
                _relationships.value = emptyList()
            }
        }
    }

    /** Reports a message of a room; [onResult] receives whether the report succeeded. */
    fun reportMessage(roomId: String, nodeKey: String, reason: String, onResult: (Boolean) -> Unit = {}) {
        // Reports the message through the room chat repository. The collector gets a shared
        // boolean holder, this view model and onResult. An exception while collecting reports
        // false.
        viewModelScope.launch {
            try {
                commonLoading.apiCall = UiState.Loading
                // Only the first emitted result is handed to the caller
                val handled = Ref.BooleanRef()
                roomChatRepository.reportMessage(roomId, nodeKey, reason)
                    .collect(ReportMessageCollector<Unit>(handled, this@LoveTalksVM, onResult))
            } catch (e: Exception) {
                e.printStackTrace()
                onResult(false)
            }
        }
    }

}
// Keep the old value when this one is null or blank
private fun String?.keep(old: String?): String? = if (this.isNullOrBlank()) old else this
