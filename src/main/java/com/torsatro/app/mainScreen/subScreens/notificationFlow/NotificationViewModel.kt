/*
 * Backs the notification list screen by collecting the repository's notification stream into a
 * UiState flow, and turns a tapped notification into one-shot navigation or message events on a
 * shared flow. A click is checked against the notification type in a fixed order: PK invitation,
 * then family, then room, then the push-route table, then a list of explicit types. The first
 * branch that matches returns. Room notifications find their destination through a suspending
 * lookup before they emit. Delete, clear and mark-read pass straight through to the repository.
 */
package com.torsatro.app.mainScreen.subScreens.notificationFlow

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.notifications.NotificationModel
import com.torsatro.app.shared.notifications.NotificationRepository
import com.torsatro.app.shared.notifications.RoomNavigationResult
import com.torsatro.app.shared.notifications.getPushNotificationRoute
import com.torsatro.app.shared.notifications.isPkInvitationNotification
import com.torsatro.app.shared.notifications.resolveRoomNavigationRoute
import com.torsatro.app.shared.notifications.isFamilyJoinRequestedNotification
import com.torsatro.app.shared.notifications.resolveFamilyId
import com.torsatro.app.shared.notifications.resolvePkInvitationRoomId
import com.torsatro.app.shared.notifications.resolveRoomId
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

class NotificationViewModel(
    private val notificationRepository: NotificationRepository,
    private val apiService: ApiService,
    private val sharedPreferenceManager: SharedPreferenceManager,
) : SharedBaseViewModel<NotificationViewModel.ScreenInterface>() {

    interface ScreenInterface : ShareViewModelInterface

    /**
     * Holds Loading until the repository's first emission; an empty list becomes Empty rather than
     * Success with no items.
     */
    private val _notifications = MutableStateFlow<UiState<List<NotificationModel>>>(UiState.Loading)
    val notifications: StateFlow<UiState<List<NotificationModel>>> = _notifications.asStateFlow()

    /**
     * With no replay, an event emitted while no collector is subscribed is dropped. With a
     * collector, emit suspends until the value is received, which is why every emit here runs
     * inside viewModelScope.launch.
     */
    private val _uiEvent = MutableSharedFlow<NotificationUiEvent>()
    val uiEvent: SharedFlow<NotificationUiEvent> = _uiEvent.asSharedFlow()

    init {
        // Loading starts at construction, so the list is already being collected before the screen
        // subscribes.
        loadNotifications()
    }

    private fun loadNotifications() {
        viewModelScope.launch {
            // collect runs until viewModelScope is cancelled, so every later list the repository
            // emits replaces the state.
            notificationRepository.getAllNotifications().collect { list ->
                _notifications.value = if (list.isEmpty()) {
                    UiState.Empty
                } else {
                    UiState.Success(list)
                }
            }
        }
    }

    fun onNotificationClicked(
        item: NotificationModel,
        dashboardViewModel: DashboardViewModel
    ) {
        NetworkLogs(
            "CheckParam",
            "onNotificationClicked notificationType ${item.notificationType} product_category_id ${item.product_category_id}\ngroup_id ${item.group_id} group_name ${item.group_name}"
        )
        // Only unread items (read == "0") that have a key are marked, so repeat taps on a read
        // item make no repository call.
        if (item.nodeKey.isNotBlank() && item.read == "0") {
            markAsRead(item.nodeKey)
        }

        // Checked ahead of the generic "room" substring test. It passes forceMyRoom and the id
        // from resolvePkInvitationRoomId in place of the default resolveRoomId.
        if (isPkInvitationNotification(item.notificationType)) {
            handleRoomNotification(
                item = item,
                forceMyRoom = true,
                explicitRoomId = item.resolvePkInvitationRoomId()
            )
            return
        }

        // Any type containing "family", in any case, ends handling here even when no family id
        // resolves, so such types never reach the later branches.
        if (item.notificationType?.contains("family", ignoreCase = true) == true) {
            val fid = item.resolveFamilyId()
            if (!fid.isNullOrBlank()) {
                viewModelScope.launch {
                    // Both events for a join request are emitted one after the other in a single
                    // coroutine, so family details is always delivered before the invitation
                    // route.
                    if (isFamilyJoinRequestedNotification(item.notificationType)) {
                        _uiEvent.emit(NotificationUiEvent.Navigate(DashboardSubScreen.FamilyDetailsScreen.createRoute(fid)))
                        _uiEvent.emit(
                            NotificationUiEvent.Navigate(
                                DashboardSubScreen.MyFamilyInvitationScreenFlow.createRoute(fid)
                            )
                        )
                    } else {
                        _uiEvent.emit(NotificationUiEvent.Navigate(DashboardSubScreen.FamilyDetailsScreen.createRoute(fid)))
                    }
                }
            }
            return
        }

        // Checked after the family test, so a type containing both "family" and "room" is handled
        // as family.
        if (item.notificationType?.contains("room", ignoreCase = true) == true) {
            handleRoomNotification(item)
            return
        }

        // Types that have a route in the push-notification table navigate directly. A null type is
        // passed as "" and, like any unmatched type, falls through to the when.
        getPushNotificationRoute(item.notificationType.orEmpty())?.let { route ->
            viewModelScope.launch { _uiEvent.emit(NotificationUiEvent.Navigate(route)) }
            return
        }

        // Types that match nothing here or above, including null, hit the empty else and produce
        // no event.
        when (item.notificationType) {

            "product_purchased",
            "product_gifted",
            "product_gift_recieved" -> {
                // A missing product category id becomes "" in the route.
                viewModelScope.launch {
                    _uiEvent.emit(
                        NotificationUiEvent.Navigate(
                            DashboardSubScreen.MyPurchaseScreenFlow.createRoute(item.product_category_id ?: "")
                        )
                    )
                }
            }

            "public_notification" -> {
                viewModelScope.launch {
                    _uiEvent.emit(
                        NotificationUiEvent.Navigate(
                            DashboardSubScreen.NotificationDetailsScreen
                                .createRoute(handleNull(item.nodeKey))
                        )
                    )
                }
            }
            "chat_message" -> {
                viewModelScope.launch {
                    _uiEvent.emit(
                        NotificationUiEvent.Navigate(DashboardSubScreen.InboxScreen.route)
                    )
                }
            }
            "group_join_requested" -> {
                viewModelScope.launch {
                    // The group name is stored on the dashboard view model before navigating,
                    // because this route carries only the group id.
                    dashboardViewModel.pendingGroupChatName = item.group_name ?: ""
                    _uiEvent.emit(
                        NotificationUiEvent.Navigate(
                            DashboardSubScreen.GroupRequestsListScreen.createRoute(item.group_id ?: "")
                        )
                    )
                }
            }
            "group_request_rejected",
            "group_member_added",
            "group_request_accepted",
            "group_member_removed" -> {
                viewModelScope.launch {
                    dashboardViewModel.pendingGroupChatName = item.group_name ?: ""
                    _uiEvent.emit(
                        NotificationUiEvent.Navigate(
                            DashboardSubScreen.GroupChattingScreen.createRoute(
                                groupId = item.group_id ?: "",
                                name = item.group_name ?: "",
                            )
                        )
                    )
                }
            }

            "user_followed" -> {
                // Follower id is taken from request_id, falling back to booking_id when it is blank
                val followerUserId = item.request_id.orEmpty().ifBlank { item.booking_id ?: "" }
                // When request_id and booking_id are both blank, no event is emitted.
                if (!followerUserId.isNullOrBlank()) {
                    viewModelScope.launch {
                        _uiEvent.emit(
                            NotificationUiEvent.Navigate(
                                DashboardSubScreen.ProfileDetailsScreen.createRoute(followerUserId)
                            )
                        )
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * The default explicitRoomId is evaluated from item.resolveRoomId() at each call; the PK
     * invitation path overrides it.
     */
    private fun handleRoomNotification(
        item: NotificationModel,
        forceMyRoom: Boolean = false,
        explicitRoomId: String? = item.resolveRoomId()
    ) {
        val roomId = explicitRoomId
        // A missing or blank room id ends silently, without a message event.
        if (roomId.isNullOrBlank()) return

        viewModelScope.launch {
            // Suspends while the room route is resolved. A Navigate result becomes a navigation
            // event, and an Error becomes a ShowMessage event carrying its text.
            val result = resolveRoomNavigationRoute(
                roomId = roomId,
                apiService = apiService,
                sharedPreferenceManager = sharedPreferenceManager,
                forceMyRoom = forceMyRoom
            )
            when (result) {
                is RoomNavigationResult.Navigate -> _uiEvent.emit(NotificationUiEvent.Navigate(result.route))
                is RoomNavigationResult.Error -> _uiEvent.emit(NotificationUiEvent.ShowMessage(result.message))
            }
        }
    }

    fun deleteNotification(nodeKey: String) {
        if (nodeKey.isBlank()) return
        viewModelScope.launch {
            // The completion callback is empty, so neither success nor failure reaches the screen.
            notificationRepository.deleteANotification(nodeKey) { }
        }
    }

    fun clearAllNotifications() {
        viewModelScope.launch {
            // As with single deletes, the outcome is ignored.
            notificationRepository.deleteAll { }
        }
    }

    /**
     * Public and also called from the click path; it runs directly rather than in a coroutine.
     */
    fun markAsRead(nodeKey: String) {
        if (nodeKey.isBlank()) return
        notificationRepository.markAsReadNotification(nodeKey)
    }
}
