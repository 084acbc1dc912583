package com.torsatro.app.mainScreenAgent.subScreens.agentNotification

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.notifications.NotificationModel
import com.torsatro.app.shared.notifications.NotificationRepository
import com.torsatro.app.shared.notifications.resolveRoomId
import com.torsatro.app.shared.notifications.resolveRoomNavigationRoute
import com.torsatro.app.shared.notifications.RoomNavigationResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * ViewModel for Agent Notification Screen
 *
 * - Loads notifications from repository
 * - Handles notification clicks
 * - Manages deletion and read status
*/
class AgentNotificationViewModel(
    private val notificationRepository: NotificationRepository,
    private val apiService: ApiService,
    val sharedPreferenceManager: SharedPreferenceManager
) : SharedBaseViewModel<AgentNotificationViewModel.ScreenInterface>() {

    /**
     * Screen-specific UI actions
     * Extends [ShareViewModelInterface] for base UI actions
     */
    interface ScreenInterface : ShareViewModelInterface

    // ==================== UI State ====================

    private val _notifications = MutableStateFlow<UiState<List<NotificationModel>>>(UiState.Loading)
    /**
     * This stays Loading until the repository's flow delivers its first list.
     */
    val notifications: StateFlow<UiState<List<NotificationModel>>> = _notifications.asStateFlow()

    /**
     * No replay and no buffer: emit suspends until every current collector takes the event, and an
     * event emitted while nothing is collecting is dropped. The screen must already be collecting
     * when a click happens, or the navigation is lost.
     */
    private val _uiEvent = MutableSharedFlow<NotificationUiEvent>()
    val uiEvent: SharedFlow<NotificationUiEvent> = _uiEvent.asSharedFlow()

    // ==================== Initialization ====================

    init {
        loadNotifications()
    }

    // ==================== Data Loading ====================

    /**
     * Load all agent notifications from repository
     */
    private fun loadNotifications() {
        viewModelScope.launch {
            // Collection lasts for the ViewModel's lifetime, and each new list from the repository
            // replaces the state.
            notificationRepository.getAllAgentNotifications().collect { notificationList ->
                _notifications.value = when {
                    // An empty list becomes Empty rather than Success with no items.
                    notificationList.isEmpty() -> {
                        UiState.Empty
                    }
                    else -> {
                        UiState.Success(notificationList)
                    }
                }
            }
        }
    }

    // ==================== Notification Actions ====================

    /**
     * Handle notification item click
     * Marks the notification as read if it's unread
     * Navigates to appropriate screen based on notification type
     */
    fun onNotificationClicked(item: NotificationModel) {
        // Mark as read if it's unread
        if (item.nodeKey.isNotBlank() && item.read == "0") {
            // This runs before any navigation. The read flag is a string, and only the exact value
            // "0" counts as unread.
            markAsRead(item.nodeKey)
        }

        // Types not listed here emit nothing, but the item is still marked read above.
        when (item.notificationType) {
            "referral_bonus", "recharge_bonus" -> {
                // emit suspends, so it must run inside a coroutine.
                viewModelScope.launch {
                    _uiEvent.emit(NotificationUiEvent.Navigate(AgentDashboardSubScreen.AgentEarningsScreenFlow.route))
                }
            }
            "withdrawal_status" -> {
                viewModelScope.launch {
                    _uiEvent.emit(NotificationUiEvent.Navigate(AgentDashboardSubScreen.AgentWithdrawRecordsScreenFlow.route))
                }
            }
        }
    }

    // ==================== Room Navigation ====================

    /**
     * Handle room-based notifications
     * Resolves the notification's room id, then asks
     * [resolveRoomNavigationRoute] for the destination and emits either
     * the route or the error message.
     */
    private fun handleRoomNotification(item: NotificationModel) {
        val roomId = item.resolveRoomId()
        if (roomId.isNullOrBlank()) {
            return
        }

        viewModelScope.launch {
            when (val result = resolveRoomNavigationRoute(
                roomId = roomId,
                apiService = apiService,
                sharedPreferenceManager = sharedPreferenceManager
            )) {
                is RoomNavigationResult.Navigate -> {
                    _uiEvent.emit(NotificationUiEvent.Navigate(result.route))
                }
                is RoomNavigationResult.Error -> {
                    _uiEvent.emit(NotificationUiEvent.ShowMessage(result.message))
                }
            }
        }
    }

    /**
     * Delete a specific notification
     */
    fun deleteNotification(nodeKey: String) {
        // A blank key is ignored and the repository is never called.
        if (nodeKey.isBlank()) {
            return
        }

        viewModelScope.launch {
            // The completion callback does nothing, so no event reaches the UI for this deletion.
            notificationRepository.deleteAgentNotification(nodeKey) { }
        }
    }

    /**
     * Clear all notifications
     */
    fun clearAllNotifications() {
        viewModelScope.launch {
            notificationRepository.deleteAllAgent { }
        }
    }

    /**
     * Mark a specific notification as read
     */
    fun markAsRead(nodeKey: String) {
        if (nodeKey.isBlank()) {
            return
        }

        // This is called directly rather than launched in viewModelScope.
        notificationRepository.markAsReadAgentNotification(nodeKey)
    }
}
