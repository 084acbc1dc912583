/*
 * Builds and parses destination strings for push-notification navigation, and turns a room id into
 * a screen route. Room destinations are a fixed prefix plus the room id, and the extract functions
 * reverse this. Live-home destinations carry a rising counter suffix so repeated pushes differ,
 * and any such variant is recognized by its base. resolveRoomNavigationRoute fetches the room and
 * chooses the owner route or the visitor route.
 */
package com.torsatro.app.shared.notifications

import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlin.coroutines.cancellation.CancellationException

const val ROOM_PUSH_DESTINATION_PREFIX = "room_push_notification/"
const val MY_ROOM_PUSH_DESTINATION_PREFIX = "my_room_push_notification/"
const val LIVE_HOME_PUSH_DESTINATION = "live_home"

// Incremented so every live-home push produces a distinct destination.
private var liveHomePushSeq = 0

/**
 * Unknown types give null; "promoter_activated" gives the bare live-home base, which
 * isLiveHomePushDestination still accepts.
 */
fun getPushNotificationRoute(notificationType: String): String? = when (notificationType) {
    "gift_received" -> DashboardSubScreen.giftRecordeScreen.route
    "promoter_activated" -> LIVE_HOME_PUSH_DESTINATION
    "wallet_recharged" -> DashboardSubScreen.WalletScreenFlow.route
    else -> null
}

fun createRoomPushDestination(roomId: String): String {
    return "$ROOM_PUSH_DESTINATION_PREFIX$roomId"
}

fun createMyRoomPushDestination(roomId: String): String {
    return "$MY_ROOM_PUSH_DESTINATION_PREFIX$roomId"
}

fun extractRoomPushRoomId(destination: String?): String? {
    val value = destination ?: return null
    // A destination like "my_room_push_notification/5" fails this check because it starts with
    // "my_", so at most one of the two extractors matches a given string.
    if (!value.startsWith(ROOM_PUSH_DESTINATION_PREFIX)) return null
    return value.removePrefix(ROOM_PUSH_DESTINATION_PREFIX).takeIf { it.isNotBlank() }
}

fun extractMyRoomPushRoomId(destination: String?): String? {
    val value = destination ?: return null
    if (!value.startsWith(MY_ROOM_PUSH_DESTINATION_PREFIX)) return null
    return value.removePrefix(MY_ROOM_PUSH_DESTINATION_PREFIX).takeIf { it.isNotBlank() }
}

fun isPkInvitationNotification(type: String?): Boolean {
    return type.equals("pk_invitation", ignoreCase = true)
}

fun isLiveHomePushDestination(destination: String?): Boolean {
    // For example, "live_home/3?x=1" reduces to "live_home/3" and matches, while "live_homepage"
    // does not match.
    return destination?.substringBefore("?")?.let { base ->
        base == LIVE_HOME_PUSH_DESTINATION || base.startsWith("$LIVE_HOME_PUSH_DESTINATION/")
    } ?: false
}

fun createLiveHomePushDestination(): String {
    // The counter lives only in memory, so the first call after process start returns
    // "live_home/1".
    liveHomePushSeq += 1
    return "$LIVE_HOME_PUSH_DESTINATION/$liveHomePushSeq"
}

fun createNotificationDetailsDestination(notificationId: String?): String? {
    // A null or blank id yields null instead of a route.
    val id = notificationId?.takeIf { it.isNotBlank() } ?: return null
    return DashboardSubScreen.NotificationDetailsScreen.createRoute(id)
}

fun resolvePushRoomId(vararg candidates: String?): String {
    return candidates.firstNotNullOfOrNull { candidate ->
        candidate?.takeIf { it.isNotBlank() }
    }.orEmpty()
}

suspend fun resolveRoomNavigationRoute(
    roomId: String,
    apiService: ApiService,
    sharedPreferenceManager: SharedPreferenceManager,
    forceMyRoom: Boolean = false
): RoomNavigationResult {
    // A blank id skips the network call entirely.
    if (roomId.isBlank()) return RoomNavigationResult.Error(null)

    return try {
        val roomDetailsApiResult = apiService.getRoom(roomId)
        val roomResponse = when (roomDetailsApiResult) {
            is ApiResult.Success -> roomDetailsApiResult.data
            is ApiResult.Error -> null
        }
        val roomSuccess = roomResponse != null && roomResponse.status.checkForSuccess()
        val room = roomResponse?.oData?.room

        // Requiring a non-blank room.id also smart-casts room to non-null for the lines below.
        if (roomSuccess && !room?.id.isNullOrBlank()) {
            val currentUserId = sharedPreferenceManager.currentUserModel?.id.handleNull()
                .ifBlank { sharedPreferenceManager.currentUserIDOnly.handleNull() }
            // The owner id is taken from owner.userId, then owner.user.id, then room.userId, using
            // the first that is non-blank.
            val ownerUserId =
                roomResponse?.oData?.owner?.userId.handleNull()
                    .ifBlank { roomResponse?.oData?.owner?.user?.id.handleNull() }
                    .ifBlank { room.userId.handleNull() }
            // A blank owner id never counts as a match, so a missing owner id and a missing
            // current user id do not mark the user as owner.
            val isOwner = roomResponse?.oData?.room?.isOwner == "1" || (ownerUserId.isNotBlank() && ownerUserId == currentUserId)
            val roomId = room.id.handleNull()
            val roomName = room.name.handleNull()
            val route = if (forceMyRoom || isOwner) {
                DashboardSubScreen.MyRoomNameScreenFlow.createRoute(roomId, roomName)
            } else {
                DashboardSubScreen.LoveTalksScreenFlow.createRoute(roomId, roomName)
            }
            RoomNavigationResult.Navigate(route)
        } else {
            // A blank server message is passed on as null.
            RoomNavigationResult.Error(roomResponse?.message?.takeIf { it.isNotBlank() })
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        RoomNavigationResult.Error(e.message)
    }
}
