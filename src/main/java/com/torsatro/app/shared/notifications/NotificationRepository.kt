/*
 * Sets out the contract for stored notifications and live notification signals, with separate user
 * and agent versions of listing, counting, marking read and deleting. Continuous data such as
 * counts, lists and the FCM token comes from suspend functions that return a Flow. One-off lookups
 * and deletions report their result through a callback instead.
 */
package com.torsatro.app.shared.notifications

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface NotificationRepository {
    /**
     * As a StateFlow it always holds a current value for new collectors, whereas the SharedFlow
     * below delivers only emissions made after subscription unless it replays.
     */
    val stopAllServices: StateFlow<Boolean?>
    val refreshRingList: SharedFlow<Int>

    fun stopService()
    fun refreshRing()

    suspend fun isApplicationNewVersionAvailable(): Flow<Boolean?>
    suspend fun getAllNotifications(): Flow<List<NotificationModel>>
    fun getSingleNotification(nodeName: String, result: (NotificationModel?) -> Unit)
    fun deleteANotification(nodeName: String, result: (Boolean) -> Unit)
    fun deleteAgentNotification(nodeName: String, result: (Boolean) -> Unit)
    fun deleteAll(result: (Boolean) -> Unit)
    fun deleteRequests(nodeName: String, result: (Boolean) -> Unit)
    fun deleteAllAgent(result: (Boolean) -> Unit)
    fun markAllSeen()
    fun markAllSeenAgent()
    fun markAsReadNotification(nodeName: String)

    fun markAsReadAgentNotification(nodeName: String)
    suspend fun getLiveFcmToken(): Flow<String?>
    suspend fun listenForAllNotificationsPendingCount(): Flow<Int>
    suspend fun listenForNewNotificationType(): Flow<String?>
    suspend fun getAllAgentNotifications(): Flow<List<NotificationModel>>
    suspend fun listenForAgentAllNotificationsPendingCount(): Flow<Int>
    suspend fun listenForRequestsCount(): Flow<Int>

}
