/*
 * Holds the UI state for the agent side of the main screen: Compose-observable fields for the chat
 * peer, bottom navigation, user details and pending social sign-in data, plus flows for room
 * details and the agent profile. refreshProfile fetches the agent profile through the API service
 * into a state flow and stores the profile's bubble frame URL in shared preferences.
 * listenForNotifications sends a pending-notification count from the notification repository to
 * this model, to the navigation and toolbar models it owns, and to the shared loading object,
 * after cancelling any earlier listener. The social-login fields are set together by
 * storeSocialData and cleared together by clearSocialData.
 */
package com.torsatro.app.mainScreenAgent

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.torsatro.app.authFlow.login.RequestGoogleLogIn
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.ChatPeerProfile
import com.torsatro.app.mainScreen.toChatPeerProfile
import com.torsatro.app.mainScreen.toolBar.ToolBarViewModel
import com.torsatro.app.mainScreenAgent.bottomNavigation.AgentNavigationViewModel
import com.torsatro.app.models.agent.BankAccountsListResponse
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.auth.TempUser
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.chat.RoomChatRepository
import com.torsatro.app.shared.notifications.NotificationRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest

class AgentDashboardViewModel(
    val roomChatRepository: RoomChatRepository,
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading,
    private val notificationRepository: NotificationRepository,

    ) : ViewModel() {

    /**
     * roomDetailResponse below is this same flow instance typed as read-only, so both always hold
     * the same value.
     */
    val _roomDetailResponse = MutableStateFlow<RoomDetailsResponse?>(null)
    val roomDetailResponse: StateFlow<RoomDetailsResponse?> = _roomDetailResponse
    var bankAccount by mutableStateOf<BankAccountsListResponse.BankAccount?>(null)
    var isFromWithdrawRequest by mutableStateOf(false)


    init {
        viewModelScope.launch {
            delay(10 * 1000)
            if (isActive) {
            }
        }
    }

    var isMicMode by mutableStateOf(false)
    var isShoGIftInChatting by mutableStateOf(false)

    // Peer profile of the chat row that was clicked.
    var chatPeerProfile by mutableStateOf<ChatPeerProfile?>(null)

    /**
     * Both jobs are cancelled at the start of every listenForNotifications call; only job is
     * assigned in this class.
     */
    var checkMessagesJob: Job? = null
    var job: Job? = null

    /**
     * listenForNotifications writes counts into this instance, so a replacement instance only
     * shows counts set after it is assigned.
     */
    var toolBarViewModel = ToolBarViewModel()
    var pendingChatConversationId by mutableStateOf<String?>(null)

    /**
     * Bind peer info when a chat row (on-stage or off-stage) is clicked.
     */
    fun setChatPeerFromSeatUser(user: RoomDetailsResponse.User?) {
        // A null user clears the peer, the same as clearChatPeerProfile.
        chatPeerProfile = user?.toChatPeerProfile()
    }


    /**
     * Clear the currently bound peer profile.
     */
    fun clearChatPeerProfile() {
        chatPeerProfile = null
    }

    var selectedTab by mutableStateOf("All")


    var navigationViewModel = AgentNavigationViewModel()
    var showBottomNavigation by mutableStateOf(true)
    var currentLocation by mutableStateOf("")

    fun updateBottomNavigation(showBottomNavigation: Boolean = true) {
        this.showBottomNavigation = showBottomNavigation
    }

    fun fillUserDetails(userModel: SingleUserModel) {
        // Only name and image are copied; location keeps its previous value.
        this.name = handleNull(userModel.name)
        this.userImage = handleNull(userModel.userImage)
    }

    //==============================================================================

    var name by mutableStateOf("")
    var location by mutableStateOf("")
    /**
     * Typed Any rather than String, so values other than strings can be assigned here.
     */
    var userImage by mutableStateOf<Any>("")

    //==============================================================================
    var socialGoogleData by mutableStateOf<RequestGoogleLogIn?>(null)
    var socialTempUser by mutableStateOf<TempUser?>(null)
    var isSocialRegistration by mutableStateOf(false)

    fun storeSocialData(googleLogin: RequestGoogleLogIn, tempUser: TempUser? = null) {
        socialGoogleData = googleLogin
        socialTempUser = tempUser
        // hasSocialData needs both this flag and the Google data to be set.
        isSocialRegistration = true
    }

    /**
     * The third element is the temp user's id, falling back to an empty string when there is no
     * temp user; for example, storeSocialData(g) alone gives Triple(g, null, "").
     */
    fun getSocialData(): Triple<RequestGoogleLogIn?, TempUser?, String> =
        Triple(socialGoogleData, socialTempUser, socialTempUser?.id ?: "")

    fun getGoogleData(): RequestGoogleLogIn? = socialGoogleData
    fun getTempUser(): TempUser? = socialTempUser

    fun clearSocialData() {
        socialGoogleData = null
        socialTempUser = null
        isSocialRegistration = false
    }

    /**
     * False after clearSocialData. Also false if isSocialRegistration is set to false directly
     * while Google data remains.
     */
    fun hasSocialData(): Boolean = socialGoogleData != null && isSocialRegistration


    //==============================================================================
    var _profileResponse = kotlinx.coroutines.flow.MutableStateFlow<ProfileUserModel?>(null)
    val profileResponse: kotlinx.coroutines.flow.StateFlow<ProfileUserModel?>
        get() = _profileResponse

    // Flag signalling that home needs a refresh
    private val _shouldRefreshHome = kotlinx.coroutines.flow.MutableStateFlow(false)
    val shouldRefreshHome: kotlinx.coroutines.flow.StateFlow<Boolean> = _shouldRefreshHome.asStateFlow()


    fun refreshProfile() {
        viewModelScope.launch {
            try {

                // An API error maps to null here and a thrown exception also sets null, so any
                // failed refresh replaces the earlier profile rather than keeping it.
                val response = when (val result = apiService.getAgentProfile()) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }
                // The bubble URL below is only written when the response carries a user, so a
                // failed refresh leaves the stored URL unchanged.
                _profileResponse.value = response

                // Save bubble image URL to SharedPreferenceManager
                response?.oData?.user?.let { user ->
                    sharedPreferenceManager.setBubbleImageUrl(handleNull(user.frames?.bubble))
                }
            } catch (e: Exception) {
                _profileResponse.value = null
            }
        }
    }

    /**
     * Collectors of shouldRefreshHome see this change, since that property is a read-only view of
     * the same flow.
     */
    fun resetRefreshFlag() {
        _shouldRefreshHome.value = false
    }


    // Other Variables -----------------------------
    var notificationCount by mutableStateOf(0)
    fun listenForNotifications(key: String = "") {
        val firebaseUserKey = sharedPreferenceManager.getCurrentUser()?.firebaseUserKey ?: ""
        NetworkLogs("CheckParam", "firebaseUserKey ${firebaseUserKey}")

        // Cancelling before the empty-key check means an empty key also stops a running listener,
        // not only zeroes the counts.
        job?.cancel()
        checkMessagesJob?.cancel()

        // If key is empty, reset all count notifications and navigation counts to zero.
        if (key.isEmpty()) {
            NetworkLogs("NotificationCheckParam", "001")

            // Every count holder the listener writes to is reset, so no stale count stays on any
            // of them.
            notificationCount = 0
            navigationViewModel.notificationCount = 0
            navigationViewModel.allMessagesCount = 0

            toolBarViewModel.notificationCount = 0
            commonLoading.setNotificationCount(0)
            return
        }

        // Listen for agent notifications and update counts.
        job = viewModelScope.launch {
            // Any non-empty key starts this same listener; the key value is not passed to the
            // repository. Collection runs until job is cancelled, and each emitted count goes to
            // all four holders. For example, a count of 3 sets this model, the navigation bar, the
            // toolbar and the shared loading state to 3.
            notificationRepository.listenForAgentAllNotificationsPendingCount().collectLatest { count ->
                NetworkLogs("NotificationCheckParam", "Notification Count- ${count}")
                notificationCount = count
                navigationViewModel.notificationCount = count
                toolBarViewModel.notificationCount = count
                commonLoading.setNotificationCount(count)
            }
        }
    }
}
