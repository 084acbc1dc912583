package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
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
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.chat.AlreadyJoinedEntry
import com.torsatro.app.shared.chat.ChatRepository
import com.torsatro.app.shared.chat.RoomChatModel
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.room.RoomVoiceFirebaseObserver
import com.torsatro.app.shared.room.SeatInviteFirebase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Screen state for the room screen. Fields backed by mutableStateOf recompose Compose readers on
 * write; the MutableStateFlow fields are exposed as read-only StateFlow so that only this
 * ViewModel emits values.
 */
class LoveTalksVM(
    val chatRepository: ChatRepository,
    val sharedPreferenceManager: SharedPreferenceManager,
    val apiService: ApiService,
    val commonLoading: CommonLoading,
    private val roomVoiceFirebaseObserver: RoomVoiceFirebaseObserver,
    private val roomChatRepository: RoomChatRepository
) : SharedBaseViewModel<LoveTalksVM.ScreenInterface>() {

    /**
     * Callbacks the hosting screen implements, on top of the shared base ones, so the ViewModel
     * can request navigation.
     */
    interface ScreenInterface : ShareViewModelInterface {

        fun moveToNextScreen()
    }

    var reportMessage: RoomChatModel? by mutableStateOf(null)

    var currentUserId by mutableStateOf("")

    var isInMicSeat by mutableStateOf(false)

    var isGiftEffect by mutableStateOf(true)

    var soundQuality by mutableStateOf("high")

    var showInvitePopup by mutableStateOf(false)

    var showBackDialogue by mutableStateOf(false)

    var showOnlineUserSheet by mutableStateOf(false)

    var showBottomProfile by mutableStateOf(false)

    var bottomProfileData by mutableStateOf<RoomDetailsResponse.Seat?>(null)

    var showMessageFriendSheet by mutableStateOf(false)

    var showInfoBottomSheet by mutableStateOf(false)

    var showSeatMutedByAdminDialog by mutableStateOf(false)

    var showSeatLockedByAdminDialog by mutableStateOf(false)
    var showFamilyRoomSeatsLockedDialog by mutableStateOf(false)

    var showJoinSeatPaymentDialog by mutableStateOf(false)

    var pendingPaidJoinSeatNumber by mutableStateOf<String?>(null)

    var showSeatInviteDialog by mutableStateOf(false)

    var pendingSeatInvite by mutableStateOf<SeatInviteFirebase?>(null)

    /** True when the current user's family differs from the room's family; room seats are locked. */
    var seatsLockedForFamilyMismatch: Boolean by mutableStateOf(false)
        private set

    /** Room's family details. */
    var roomFamilyDetails: FamilyDetailResponse.OData? by mutableStateOf(null)
        private set

    private var loadedRoomFamilyId: String = ""

    var selectedFilters2 by mutableStateOf("0")

    private var alreadyJoinedObserverJob: Job? = null

    private var dismissedSeatInviteSignature: String? = null

    /**
     * From here on, plain vars are not Compose state, so changing them never triggers
     * recomposition; keep UI-visible values in mutableStateOf instead.
     */
    private var firebaseQueueListCount: Int = 0

    private var firebaseRoomListenerJob: Job? = null

    private var hasAttemptedJoin = false

    private var hasClosedForInactiveParticipant = false

    private var hasReceivedFirebaseRoomSnapshot = false

    private var isFetchingEntryEffect = false

    private var isJoiningSeat = false

    private var lastFirebaseBattleStartedAtMs: Long = 0L

    private var lastFirebasePkStarted = false
    private val _isForcedMuted = MutableStateFlow(false)
    /**
     * Read-only view of the backing flow; collectors cannot write to it.
     */
    val isForcedMuted: StateFlow<Boolean> = _isForcedMuted

    private val _roomDetailsResponse = MutableStateFlow<RoomDetailsResponse.OData?>(null)

    private var lastFirebaseSeatOccupancy: Map<String, String> = emptyMap()

    /** Team PK battle id from Firebase. */
    private var lastFirebaseBattleId: String = ""
    var latestTeamBattle by mutableStateOf<Any?>(null)

    private val _userProfileViewResponse = MutableStateFlow<UserProfileViewResponse?>(null)
    val userProfileViewResponse: StateFlow<UserProfileViewResponse?> = _userProfileViewResponse

    private val _relationships = MutableStateFlow<List<RelationshipsListResponse.RelationshipUser>>(emptyList())
    val relationships: StateFlow<List<RelationshipsListResponse.RelationshipUser>> = _relationships

    var pkSharedChatId by mutableStateOf("")
    var pkBattleStarted by mutableStateOf(false)

    var entryEffectData by mutableStateOf<AlreadyJoinedEntry?>(null)
    private var alreadyJoinedRoomId: String = ""
    /**
     * LinkedHashSet keeps insertion order and drops duplicates, so each index is held at most
     * once.
     */
    private val pendingEntryIndexes: MutableSet<String> = LinkedHashSet()
    /**
     * Kotlin's ArrayDeque is not synchronized; keep reads and writes to it on one thread.
     */
    private val entryEffectQueue = ArrayDeque<AlreadyJoinedEntry>()

    private val _isRefreshed = MutableStateFlow("0")
    /**
     * A StateFlow only emits when the value changes, so setting the same string twice notifies
     * collectors once.
     */
    val isRefreshed: StateFlow<String> = _isRefreshed

    private var lastRefreshedValue: String? = null

    private var lastIsChatLockedValue: String = "0"
    /**
     * The default policy compares values structurally, so assigning a map equal to the current one
     * does not recompose. Replace the whole map to publish changes, since the declared Map type
     * cannot be mutated in place.
     */
    var firebaseSeatMuteStatus by mutableStateOf<Map<String, Any?>>(emptyMap())
    var firebaseSeatLockStatus by mutableStateOf<Map<String, Any?>>(emptyMap())
    var firebaseSeatApprovalStatus by mutableStateOf<Map<String, Any?>>(emptyMap())
    var firebaseSeatPaymentStatus by mutableStateOf<Map<String, Any?>>(emptyMap())
    var firebaseSeatPrice by mutableStateOf<Map<String, Any?>>(emptyMap())
    var firebaseBackgroundImage by mutableStateOf<String?>(null)
    var firebaseMusicFileUrl by mutableStateOf<String?>(null)
    private val _giftCategoryListResponse=MutableStateFlow<GiftCategoryListResponse?>(null)
    val giftCategoryListResponse: StateFlow<GiftCategoryListResponse?> = _giftCategoryListResponse
    private val _honorParticipantsListResponse=MutableStateFlow<HonorParticipantsListResponse.OData?>(null)
    private val _roomAdminListResponse=MutableStateFlow<RoomAdminListResponse.OData?>(null)
    var password by mutableStateOf("")
    var passwordError by mutableStateOf<String?>(null)
    var showPassword by mutableStateOf(false)

    var roomId by mutableStateOf("")
    var roomName by mutableStateOf("")
    var roomImage by mutableStateOf("")

    var showRecharge by mutableStateOf(false)

    /**
     * Private Compose state typed as Any?; any read needs a cast.
     */
    private var _currentUser by mutableStateOf<Any?>(null)

}
