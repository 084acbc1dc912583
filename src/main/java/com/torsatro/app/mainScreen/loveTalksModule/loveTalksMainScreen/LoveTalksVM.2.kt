/*
 * Keeps a voice room screen in sync with a live room stream and a chat repository.
 * startFirebaseRoomListener collects debounced room snapshots and turns each one into background,
 * forced-mute and music settings, PK battle state and seat-invite sets. It keeps the last-seen
 * values in private fields so it can tell when something has changed. stopFirebaseRoomListener
 * cancels that collection and resets every tracker, and onCleared also runs it. A second observer
 * queues already-joined entries by their index, and the refresh-counter helpers read and bump
 * counters through ChatRepository, refetching the room when the counter moves.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.EntryEffectData
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.models.family.FamilyDetailResponse
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.AlreadyJoinedEntry
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserver
import com.torsatro.app.shared.room.TeamBattleFirebase
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.get

/**
 * Dependencies are resolved through Koin's get() when the view model is built, so each must
 * already be registered before construction.
 */
class LoveTalksVM : SharedBaseViewModel<LoveTalksVM.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToNextScreen()
    }

    val chatRepository: ChatRepository = get()
    private val roomVoiceFirebaseObserver: RoomVoiceFirebaseObserver = get()
    private val roomChatRepository: RoomChatRepository = get()
    private val roomFamilyDetailsState = mutableStateOf<FamilyDetailResponse.OData?>(null)
    /**
     * Read-only view of the state holder above, so composables that read it recompose when the
     * holder changes.
     */
    val roomFamilyDetails: FamilyDetailResponse.OData? get() = roomFamilyDetailsState.value

    var selectedFilters2 by mutableStateOf("")

    private val _isRefreshed = MutableStateFlow<String?>(null)
    val isRefreshed: StateFlow<String?> = _isRefreshed
    /**
     * Baseline for checkAndHandleIsRefreshed; while it is null, the next value read only seeds it
     * and triggers no room refetch.
     */
    private var lastRefreshedValue: String? = null

    /**
     * Last is_chat_locked value read, or null before the first successful read.
     */
    var lastIsChatLockedValue: String? = null

    private var firebaseRoomListenerJob: Job? = null
    private val _roomDetailsResponse = MutableStateFlow<RoomDetailsResponse.OData?>(null)
    val roomDetailsResponse: StateFlow<RoomDetailsResponse.OData?> get() = _roomDetailsResponse
    /**
     * Seat map from the previous processed snapshot, passed to checkSeatInviteExpiredFromFirebase
     * so it can compare old and new occupancy.
     */
    private var lastFirebaseSeatOccupancy: Map<String, String> = emptyMap()
    private var hasReceivedFirebaseRoomSnapshot = false
    /**
     * These three fields remember the battle seen last, so a new battle id or a new clock start
     * can be told apart from repeats of the same battle.
     */
    private var lastFirebaseBattleId: String = ""
    private var lastFirebaseBattleStartedAtMs = 0L
    private var lastFirebasePkStarted: Boolean = false
    private val latestTeamBattleState = mutableStateOf<TeamBattleFirebase?>(null)
    /**
     * Backed by Compose state with a private setter, so only this view model writes it while the
     * UI observes it; the two properties below follow the same pattern.
     */
    var latestTeamBattle: TeamBattleFirebase?
        get() = latestTeamBattleState.value
        private set(value) { latestTeamBattleState.value = value }
    private val pkSharedChatIdState = mutableStateOf("")
    var pkSharedChatId: String
        get() = pkSharedChatIdState.value
        private set(value) { pkSharedChatIdState.value = value }

    private val pkBattleStartedState = mutableStateOf(false)
    var pkBattleStarted: Boolean
        get() = pkBattleStartedState.value
        private set(value) { pkBattleStartedState.value = value }


    /**
     * Stops any earlier listener first, so only one collection runs at a time and no trackers
     * carry over from a previous room. debounce(400) delivers only the latest snapshot after 400
     * ms with no new emission, so a burst of quick updates is handled once.
     */
    fun startFirebaseRoomListener(roomId: String) {
        stopFirebaseRoomListener()
        firebaseQueueListCount = 0
        lastFirebaseSeatOccupancy = emptyMap()
        lastFirebaseBattleId = ""
        lastFirebaseBattleStartedAtMs = 0L
        lastFirebasePkStarted = false
        hasReceivedFirebaseRoomSnapshot = false
        firebaseRoomListenerJob = viewModelScope.launch {
            roomVoiceFirebaseObserver.observe(roomId)
                .debounce(400L)
                .collect { snapshot ->
                    // Ignore empty initial snapshots before setting persisted background
                    val isEmptyInitialSnapshot = !hasReceivedFirebaseRoomSnapshot && snapshot.perBottomImage.isEmpty()
                    if (isEmptyInitialSnapshot) {
                        // Only the very first snapshot can skip the background this way; later
                        // snapshots with an empty background are processed normally. This
                        // snapshot still updates seats and battle state.
                        hasReceivedFirebaseRoomSnapshot = true
                    }
                    // From here on the flag is true for every snapshot, including the very first
                    // one.
                    hasReceivedFirebaseRoomSnapshot = true

                    val previousSeats = lastFirebaseSeatOccupancy

                    val newSeats = snapshot.seats.mapValues { (_, userId) -> userId }
                    val newTeamBattle = snapshot.teamBattle
                    if (!isEmptyInitialSnapshot) {
                        // A blank background is passed on as null rather than as an empty string.
                        setFirebaseBackgroundImage(snapshot.perBottomImage.takeIf { it.isNotBlank() })
                    }

                    // Handle speaker mute only in "questions" mode
                    val perTag = snapshot.perRoomTag ?: ""
                    val isTeamBattleActive = newTeamBattle != null && newTeamBattle.clockStartedAt > 0L
                    // Mute and music are only touched in "questions" mode. A battle counts as
                    // active once clockStartedAt is above zero, and then the speaker is
                    // force-muted. With no active battle the mute is lifted and the music URL is
                    // applied, with a blank URL passed as null. Any other tag leaves both
                    // unchanged.
                    if (perTag == "questions" && isTeamBattleActive) {
                        setIsForcedMuted(true)
                    } else if (perTag == "questions" && !isTeamBattleActive) {
                        setIsForcedMuted(false)
                        setFirebaseMusicFileUrl(snapshot.perMusicFileUrl?.takeIf { it.isNotBlank() })
                    }

                    // Detect new PK battle start (transition from not-started to started)
                    val battleId = newTeamBattle?.battleId ?: ""
                    val battleStartedAtMs = newTeamBattle?.clockStartedAt ?: 0L
                    val pkStarted = battleId.isNotEmpty()
                    // A battle triggers when none was active before, or when the id or the start
                    // time differs from the last one seen. Example: ("b1", 0) triggers on first
                    // sight. ("b1", 5000) triggers again because the start time changed. A repeat
                    // of ("b1", 5000) falls to the final else branch, which only refreshes the
                    // battle object and the shared chat id.
                    val shouldTriggerPkBattle = pkStarted && (
                        !lastFirebasePkStarted ||
                            (battleId.isNotEmpty() && battleId != lastFirebaseBattleId) ||
                            battleStartedAtMs != lastFirebaseBattleStartedAtMs
                        )

                    if (shouldTriggerPkBattle) {
                        lastFirebasePkStarted = true
                        lastFirebaseBattleId = battleId
                        lastFirebaseBattleStartedAtMs = battleStartedAtMs
                        latestTeamBattle = newTeamBattle
                        pkSharedChatId = snapshot.sharedChatId
                        // Only open PK chat for the team host who started the battle
                        val isTeamBattleStarter = (snapshot.teamBattle?.starterUserId?.toString() ?: "").let {
                            // Both ids are compared as strings. A missing starter id becomes empty
                            // and never matches, so pkBattleStarted is true only for the user who
                            // started the battle.
                            it.isNotEmpty() && it == (prefManager.userData?.user_id ?: "").toString()
                        }
                        val shouldOpenPkChat = isTeamBattleStarter
                        pkBattleStarted = shouldOpenPkChat
                    } else if (!pkStarted) {
                        lastFirebasePkStarted = false
                        lastFirebaseBattleId = ""
                        lastFirebaseBattleStartedAtMs = 0L
                        latestTeamBattle = null
                        pkSharedChatId = ""
                        pkBattleStarted = false
                    } else {
                        latestTeamBattle = newTeamBattle
                        pkSharedChatId = snapshot.sharedChatId
                    }

                    if (hasReceivedFirebaseRoomSnapshot) {
                        val userId = prefManager.userData?.user_id ?: ""
                        checkSeatInviteExpiredFromFirebase(previousSeats, newSeats, userId)
                        // A seat counts as free when its occupant is "no_one" or blank. The
                        // excluding set keeps only free seats with numeric keys that appear in
                        // neither the requested list nor the frame-user list. Example: seats
                        // {"1":"no_one","2":"u5","3":""} with requested [3] give free {"1","3"}
                        // and excluding {"1"}.
                        _seatAvailable4Invite.value = newSeats.filter { it.value == "no_one" || it.value.isBlank() }.keys
                        val sentToXPositions = _seatRequestedXList.value.toSet()
                        val receivedFromXPositions = _seatFrameUserXList.value.toSet()
                        _seatAvailable4InviteExcluding.value = _seatAvailable4Invite.value.filter {
                            val x = it.toIntOrNull()
                            x != null && x !in sentToXPositions && x !in receivedFromXPositions
                        }.toSet()
                        // Stored only after the expiry check above has used the previous map.
                        lastFirebaseSeatOccupancy = newSeats
                    }
                }

        }
    }

    private var firebaseQueueListCount = 0

    /**
     * Resets everything that startFirebaseRoomListener tracks, so it is safe to call even when no
     * listener is running. The music URL is cleared only when VoiceRoomSessionManager reports no
     * connection, which leaves the music setting in place for a connected voice session.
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
        setFirebaseBackgroundImage(null)
        clearSeatInviteState()
        if(!VoiceRoomSessionManager.isConnected()) {
            setFirebaseMusicFileUrl(null)
        }
        stopObservingAlreadyJoined()
    }

    /**
     * WhileSubscribed(5000) keeps the upstream running for 5 seconds after the last collector
     * leaves, and the value starts as false until the first emission.
     */
    val isForcedMuted: StateFlow<Boolean> = getIsForcedMuted()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    override fun onCleared() {
        // Runs before super.onCleared(), while the listener jobs are still held here, so they are
        // cancelled and the background and seat state are reset.
        stopFirebaseRoomListener()
        super.onCleared()
        lastRefreshedValue = null
    }

    var entryEffectData by mutableStateOf<EntryEffectData?>(null)
        private set

    private var alreadyJoinedObserverJob: Job? = null
    private var alreadyJoinedRoomId: String? = null
    private val pendingEntryIndexes = mutableSetOf<String>()
    private val entryEffectQueue = ArrayDeque<AlreadyJoinedEntry>()
    private var isFetchingEntryEffect = false

    /**
     * Returns early for a blank id, or when the same room already has an active observer, so
     * calling it again is a no-op. Otherwise it drops the old observer and empties the queue, the
     * index set and the current effect.
     */
    fun startObservingAlreadyJoined(roomId: String) {
        if (roomId.isBlank()) return
        if (alreadyJoinedRoomId == roomId && alreadyJoinedObserverJob?.isActive == true) return
        stopObservingAlreadyJoined()
        alreadyJoinedRoomId = roomId
        pendingEntryIndexes.clear()
        entryEffectQueue.clear()
        entryEffectData = null
        isFetchingEntryEffect = false
        alreadyJoinedObserverJob = viewModelScope.launch {
            roomChatRepository.observeAlreadyJoined(roomId).collect { entries ->
                val nonNull = entries.filterNotNull()
                // Identify new entries we haven't queued yet
                val fresh = nonNull.filter { it.index !in pendingEntryIndexes }

                // Enqueue the new entries
                fresh.forEach {
                    entryEffectQueue.addLast(it)
                    pendingEntryIndexes.add(it.index)
                }
            }
        }
    }

    /**
     * The first value read only sets the baseline. After that, any change, such as "3" to "4",
     * refetches the room through getRoom with an empty callback. A null read leaves the baseline
     * null, so the next read is again treated as the first. Failures are logged and swallowed.
     */
    private fun checkAndHandleIsRefreshed(roomId: String) {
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
                    getRoom(roomId) { }
                }
            } catch (e: Exception) {
                NetworkLogs("CheckParam", "Error checking is_refreshed: ${e.message}")
            }
        }
    }
    /**
     * Only records the new value and logs it. Because there is no baseline step, the first
     * non-null read always counts as a change from null.
     */
    private fun checkAndHandleIsChatLocked(roomId: String) {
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
     * A success logs the new value and a failed Result logs its error, while an exception thrown
     * by the call itself is caught and logged separately.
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

}
