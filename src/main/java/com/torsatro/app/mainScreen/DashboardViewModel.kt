/*
 * Holds state shared across the main dashboard: Compose-observable fields and StateFlows that
 * screens read and write, plus calls made through ApiService. A profile load goes through
 * fetchProfileAwait, which publishes the answer, stamps profileRefreshTick and saves the user to
 * SharedPreferenceManager; listenForNotifications re-runs it on every change of the pending
 * notification count and copies that count into the toolbar, navigation and loading holders. An
 * event heartbeat loop calls the server every 30 seconds until stopEventHeartbeat, onRoomLeft or
 * onCleared stops it. The home refresh and live-tab requests are flags that stay set until
 * resetRefreshFlag or consumePendingHomeLiveTab clears them.
 */
package com.torsatro.app.mainScreen

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsatro.app.authFlow.login.RequestGoogleLogIn
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.bottomNavigation.NavigationViewModel
import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.mainScreen.toolBar.ToolBarViewModel
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.auth.TempUser
import com.torsatro.app.models.event.EventDetailsResponse
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.chat.group.GroupChatRepository
import com.torsatro.app.shared.map.LocationPicked
import com.torsatro.app.shared.notifications.NotificationRepository
import com.torsatro.app.shared.notifications.RoomNavigationResult
import com.torsatro.app.shared.notifications.resolveRoomNavigationRoute
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalTime::class)
class DashboardViewModel(
    val roomChatRepository: RoomChatRepository,
    val groupChatRepository: GroupChatRepository,
    val sharedPreferenceManager: SharedPreferenceManager,
    internal val apiService: ApiService,
    val commonLoading: CommonLoading,
    private val notificationRepository: NotificationRepository
) : ViewModel() {
    /**
     * Created with updateToolBar(false) already applied; listenForNotifications writes the
     * notification count into this instance.
     */
    var toolBarViewModel: ToolBarViewModel = ToolBarViewModel().apply { updateToolBar(false) }
    var navigationViewModel: NavigationViewModel = NavigationViewModel()

    /**
     * Job of the notification-count collector; listenForNotifications cancels it before starting a
     * new one or resetting the counts.
     */
    var job: Job? = null
    var checkMessagesJob: Job? = null

    /**
     * The heartbeat loop runs while this flag is true and its coroutine is active, so either
     * clearing the flag or cancelling heartbeatJob ends it.
     */
    private var heartbeatJob: Job? = null
    private var isHeartbeatActive = false
    private var currentEventId: String? = null

    var selectedTabGroup by mutableStateOf("1")
    var eventData by mutableStateOf<EventDetailsResponse.EventData?>(null)
    /**
     * Public and mutable, so any caller can publish room details; roomDetailResponse is the
     * read-only view of the same flow.
     */
    val _roomDetailResponse = MutableStateFlow<RoomDetailsResponse?>(null)
    val roomDetailResponse: StateFlow<RoomDetailsResponse?> = _roomDetailResponse
    /** A local image path that, once set, the close-friend cards show instead of their network image. */
    val imagePathFlow = MutableStateFlow<String?>(null)
    var isMicMode by mutableStateOf(false)
    var isShoGIftInChatting by mutableStateOf(false)
    var chatPeerProfile by mutableStateOf<ChatPeerProfile?>(null)

    var pendingChatConversationId by mutableStateOf<String?>(null)
    var pendingGroupChatName by mutableStateOf<String?>(null)
    var pendingGroupImageUurl by mutableStateOf<String?>(null)
    var pendingGroupDetailsName by mutableStateOf<String?>(null)
    var onGroupMessageCallback: (() -> Unit)? = null
    var pendingFamilyPreview by mutableStateOf<PendingFamilyPreview?>(null)

    var currentLocation by mutableStateOf("")
    var selectedTab by mutableStateOf("All")
    var showBottomNavigation by mutableStateOf(true)
    var name by mutableStateOf("")
    var location by mutableStateOf("")
    /**
     * Typed Any so that it can hold whatever value fillUserDetails copies from the user model.
     */
    var userImage by mutableStateOf<Any>("")
    var socialGoogleData by mutableStateOf<RequestGoogleLogIn?>(null)
    var socialTempUser by mutableStateOf<TempUser?>(null)
    var isSocialRegistration by mutableStateOf(false)

    /**
     * Written only by fetchProfileAwait, which sets it to null when the request errors or throws.
     */
    var _profileResponse: MutableStateFlow<ProfileUserModel?> = MutableStateFlow(null)
    val profileResponse: StateFlow<ProfileUserModel?> get() = _profileResponse

    /**
     * Set to the current epoch milliseconds after each profile request that returns without an
     * exception, so observers see a new value even when the profile itself is unchanged.
     */
    private val _profileRefreshTick = MutableStateFlow(0L)
    val profileRefreshTick: StateFlow<Long> = _profileRefreshTick.asStateFlow()

    /**
     * Set by onRoomLeft, requestHomeRefresh and requestHomeLiveTab; only resetRefreshFlag sets it
     * back to false.
     */
    private val _shouldRefreshHome = MutableStateFlow(false)
    val shouldRefreshHome: StateFlow<Boolean> = _shouldRefreshHome.asStateFlow()

    /**
     * Error is set only through updateHeartbeatStatus; a failed heartbeat call logs the failure
     * but leaves the status as it was.
     */
    sealed class HeartbeatStatus {
        object Idle : HeartbeatStatus()
        object Running : HeartbeatStatus()
        object Stopped : HeartbeatStatus()
        data class Error(val message: String) : HeartbeatStatus()
    }

    private val _heartbeatStatus = MutableStateFlow<HeartbeatStatus>(HeartbeatStatus.Idle)
    val heartbeatStatus = _heartbeatStatus.asStateFlow()

    var notificationCount by mutableStateOf(0)
    var viewAllEndPoint by mutableStateOf<String>("")
    var vendorViewAll by mutableStateOf<String>("")

    var request_number by mutableStateOf("")
    var requestMessage by mutableStateOf("")
    var requestDate by mutableStateOf("")

    var pickUpLocation by mutableStateOf<LocationPicked?>(null)
    var dropOffLocation by mutableStateOf<LocationPicked?>(null)

    /**
     * A null seat user clears the peer profile.
     */
    fun setChatPeerFromSeatUser(user: RoomDetailsResponse.User?) {
        chatPeerProfile = user?.toChatPeerProfile()
    }

    fun clearChatPeerProfile() {
        chatPeerProfile = null
    }

    init {
        viewModelScope.launch() {
            delay(10000)
            if (isActive == true) {
            }
        }
    }

    fun updateBottomNavigation(showBottomNavigation: Boolean = true) {
        this.showBottomNavigation = showBottomNavigation
    }

    /**
     * Copies only the name and image; location and the other profile fields stay unchanged.
     */
    fun fillUserDetails(userModel: SingleUserModel) {
        this.name = userModel.name.handleNull()
        this.userImage = userModel.userImage.handleNull()
    }

    /**
     * Sets isSocialRegistration as well, which hasSocialData requires along with non-null Google
     * data.
     */
    fun storeSocialData(googleLogin: RequestGoogleLogIn, tempUser: TempUser? = null) {
        socialGoogleData = googleLogin
        socialTempUser = tempUser
        isSocialRegistration = true
    }

    /**
     * The third element is the temp user's id, or an empty string when there is no temp user.
     */
    fun getSocialData(): Triple<RequestGoogleLogIn?, TempUser?, String> {
        return Triple(socialGoogleData, socialTempUser, socialTempUser?.id ?: "")
    }

    fun getGoogleData(): RequestGoogleLogIn? = socialGoogleData

    fun getTempUser(): TempUser? = socialTempUser

    fun clearSocialData() {
        socialGoogleData = null
        socialTempUser = null
        isSocialRegistration = false
    }

    fun hasSocialData(): Boolean = socialGoogleData != null && isSocialRegistration


    /**
     * Starts the fetch without waiting for it; callers that need the result should call
     * fetchProfileAwait instead.
     */
    fun refreshProfile() {
        viewModelScope.launch { fetchProfileAwait() }

    }

    /** The user that a profile answer holds; without one, the user saved at the last sign-in or refresh. */
    fun responseToUserObject(response: ProfileUserModel?): SingleUserModel =
        response?.oData?.user ?: sharedPreferenceManager.currentUserModel ?: SingleUserModel()


    /**
     * An Error result and a thrown exception both give null, but only the Error case updates the
     * refresh tick. The user is saved to preferences only when the answer carries one, so a failed
     * call keeps the last saved user for responseToUserObject.
     */
    suspend fun fetchProfileAwait(): ProfileUserModel? {
        return try {
            val result = apiService.getUserProfile()
            val response = when (result) {
                is ApiResult.Error -> null

                is ApiResult.Success -> result.data
            }
            _profileResponse.value = response
            _profileRefreshTick.value = Clock.System.now().toEpochMilliseconds()
            response?.oData?.user?.let {
                sharedPreferenceManager.saveCurrentUser(it)
                NetworkLogs("CheckParam", "refreshProfile( ${it.frames?.bubble}")
            }
            response
        } catch (e: Exception) {
            _profileResponse.value = null
            null
        }

    }


    /**
     * Stopping first means two loops never run at once; a blank id therefore leaves the status at
     * Stopped, not Idle.
     */
    fun startEventHeartbeat(eventId: String) {
        stopEventHeartbeat() // Stop any existing heartbeat

        if (eventId.isBlank()) {
            NetworkLogs("Heartbeat", "Cannot start heartbeat: eventId is blank")
            return
        }

        currentEventId = eventId
        isHeartbeatActive = true
        _heartbeatStatus.value = HeartbeatStatus.Running

        NetworkLogs("Heartbeat", "Starting heartbeat for event: $eventId")

        heartbeatJob = viewModelScope.launch {
            // Cancellation thrown by delay is caught below, but isActive is then false, so the
            // loop still ends.
            while (isActive && isHeartbeatActive) {
                try {
                    sendHeartbeat(eventId)
                    // 30 * 1000L is 30000 ms, so each beat starts 30 seconds plus the request time
                    // after the one before.
                    delay(30 * 1000L)
                } catch (e: Exception) {
                    NetworkLogs("Heartbeat", "Error in heartbeat loop: ${e.message}")
                }
            }
        }
    }

    /**
     * Safe to call when nothing is running; it still sets the status to Stopped and clears the
     * event id.
     */
    fun stopEventHeartbeat() {
        isHeartbeatActive = false
        heartbeatJob?.cancel()
        heartbeatJob = null
        currentEventId = null
        _heartbeatStatus.value = HeartbeatStatus.Stopped

        NetworkLogs("Heartbeat", "Heartbeat stopped")
    }

    private suspend fun sendHeartbeat(eventId: String) {
        try {
            NetworkLogs("Heartbeat", "Sending heartbeat for event: $eventId")

            val result = apiService.eventsHeartbeat(eventId)
            val response = when (result) {
                is ApiResult.Error -> null
                is ApiResult.Success -> result.data
            }

            // A missing response counts as a failure here, so an Error result takes the else
            // branch.
            if (response?.status.checkForSuccess()) {
                NetworkLogs("Heartbeat", "Heartbeat successful for event: $eventId")
                _heartbeatStatus.value = HeartbeatStatus.Running
            } else {
                NetworkLogs("Heartbeat", "Heartbeat failed: ${response?.message}")
            }

        } catch (e: Exception) {
            NetworkLogs("Heartbeat", "Heartbeat exception: ${e.message}")
        }
    }

    /**
     * Both must hold: the flag can still be true briefly after the job ends, and the job can still
     * be running after the flag is cleared.
     */
    fun isHeartbeatRunning(): Boolean = isHeartbeatActive && heartbeatJob?.isActive == true

    fun getCurrentHeartbeatEventId(): String? = currentEventId

    fun updateHeartbeatStatus(status: HeartbeatStatus) {
        _heartbeatStatus.value = status
    }

    /**
     * Stops the heartbeat before the leave request is sent. The callback runs only when the
     * response status passes checkForSuccess, and at the same point the home refresh flag is
     * raised.
     */
    fun onRoomLeft(roomId: String, showLoader: Boolean = false, callback: () -> Unit) {
        if (isHeartbeatActive) stopEventHeartbeat()
        viewModelScope.launch {
            try {
                // The loader is shown only on request, but the result is always written to
                // commonLoading.apiCall.
                if (showLoader) commonLoading.apiCall = UiState.Loading
                val result = apiService.roomsLeave(roomId)
                val response = when (result) {
                    is ApiResult.Error -> null
                    is ApiResult.Success -> result.data

                }
                commonLoading.apiCall = UiState.Success(response!!)

                if (response.status.checkForSuccess()) {
                    _shouldRefreshHome.value = true
                    callback()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * viewModelScope is cancelled on clear anyway; this call also clears the event id and reports
     * Stopped.
     */
    override fun onCleared() {
        super.onCleared()
        stopEventHeartbeat()
    }

    fun resetRefreshFlag() {
        _shouldRefreshHome.value = false
    }

    fun requestHomeRefresh() {
        _shouldRefreshHome.value = true
    }

    private val _pendingHomeLiveTab = MutableStateFlow(false)
    val pendingHomeLiveTab: StateFlow<Boolean> = _pendingHomeLiveTab.asStateFlow()

    fun requestHomeLiveTab() {
        _pendingHomeLiveTab.value = true
        _shouldRefreshHome.value = true
    }

    /**
     * Reads and clears in one call, so a request is reported as true at most once.
     */
    fun consumePendingHomeLiveTab(): Boolean {
        val pending = _pendingHomeLiveTab.value
        _pendingHomeLiveTab.value = false
        return pending
    }

    /**
     * Only whether key is empty matters here; the Firebase user key is only logged.
     */
    fun listenForNotifications(key: String = "") {
        val currentUserID = sharedPreferenceManager.getCurrentUser()?.firebaseUserKey ?: ""
        NetworkLogs("CheckParam", "firebaseUserKey $currentUserID")
        job?.cancel()
        checkMessagesJob?.cancel()

        // An empty key clears every notification counter and leaves no collector running.
        if (key.isEmpty()) {
            NetworkLogs("notificationKey", "001")
            notificationCount = 0
            navigationViewModel.notificationCount = 0
            navigationViewModel.allMessagesCount = 0
            toolBarViewModel.notificationCount = 0
            commonLoading.notificationCount = 0
            return
        }

        job = viewModelScope.launch {
            // collectLatest drops handling of an older count when a newer one arrives, but
            // refreshProfile starts its own coroutine, so every count still triggers a profile
            // fetch.
            notificationRepository.listenForAllNotificationsPendingCount()
                .collectLatest { count: Int ->
                    NetworkLogs("notificationKey", "0021- $count")
                    notificationCount = count
                    navigationViewModel.notificationCount = count
                    toolBarViewModel.notificationCount = count
                    commonLoading.notificationCount = count
                    refreshProfile()

                }
        }
    }

    /**
     * Resolves the navigation route for a room push notification and passes it
     * to [onNavigate], or the error message to [onError].
     */
    fun handleRoomPushNotification(
        roomId: String,
        onNavigate: (String) -> Unit,
        onError: (String) -> Unit,
        forceMyRoom: Boolean = false
    ) {
        // Both callbacks run inside a viewModelScope coroutine; a null error message is passed on
        // as an empty string.
        viewModelScope.launch {
            when (val result = resolveRoomNavigationRoute(roomId, apiService, sharedPreferenceManager, forceMyRoom)) {
                is RoomNavigationResult.Navigate -> onNavigate(result.route)
                is RoomNavigationResult.Error -> onError(result.message.orEmpty())
            }
        }
    }

    /**
     * Leaves the currently connected room unless it is already [roomId].
     */
    suspend fun switchRoom(roomId: String) {
        // Returns early when already connected to roomId. Otherwise, if some room is connected, it
        // only starts the leave through onRoomLeft and returns before that request finishes; it
        // never joins roomId itself, and when no room is connected it does nothing.
        val currentRoom = VoiceRoomSessionManager.roomId()
        if (currentRoom == roomId && VoiceRoomSessionManager.isConnected) {
            return
        }

        if (VoiceRoomSessionManager.isConnected) {
            onRoomLeft(currentRoom.orEmpty(), showLoader = false) { }
            return
        }
    }
}
