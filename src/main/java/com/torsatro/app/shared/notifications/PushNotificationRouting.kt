/*
 * Turns a push payload into a navigation route string. The type comes from notificationType first
 * and then from type. resolvePushDestinationForType tries id-driven matches first: family, PK
 * invitation and room. It then falls back to exact type names. Most fixed routes pass through
 * withPushRefresh, so repeated pushes to the same screen still give distinct strings.
 * isAgentPushDestination recognises the agent routes even with that query suffix.
 */
package com.torsatro.app.shared.notifications

import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.navigationControler.DashboardSubScreen

/** Counter appended as a `refresh` query parameter so each push yields a distinct route. */
private var pushRefreshSeq = 0L

/**
 * Bumps the file-level counter before formatting, so the first call with route "wallet" returns
 * "wallet?refresh=1" and the next returns "wallet?refresh=2".
 */
private fun withPushRefresh(route: String): String {
    pushRefreshSeq += 1
    return "$route?refresh=$pushRefreshSeq"
}

/**
 * Returns null when both type fields are blank or neither one resolves to a destination.
 */
fun resolvePushNotificationDestination(payload: PushNotificationPayload): String? {
    // A result here returns at once; a null result falls through to try the type field instead.
    payload.notificationType.takeIf { it.isNotBlank() }?.let { type ->
        resolvePushDestinationForType(type, payload)?.let { return it }
    }
    val normalizedType = payload.type.takeIf { it.isNotBlank() }
        ?: return null
    // The case-insensitive comparison skips the second attempt when type matches notificationType,
    // which was already tried.
    if (normalizedType.equals(payload.notificationType, ignoreCase = true)) {
        return null
    }
    return resolvePushDestinationForType(normalizedType, payload)
}

/**
 * The order of checks decides precedence. A type that contains both "family" and "room" routes to
 * family when a family id resolves. If a branch's id resolves blank, control falls through to the
 * next check.
 */
private fun resolvePushDestinationForType(
    type: String,
    payload: PushNotificationPayload,
): String? {
    if (type.contains("family", ignoreCase = true)) {
        val familyId = resolvePushRoomId(payload.familyId, payload.requestId)
        if (familyId.isNotBlank()) {
            // Join-request family notifications open the invitation flow; all other family types
            // open the family details screen.
            return if (isFamilyJoinRequestedNotification(type)) {
                DashboardSubScreen.MyFamilyInvitationScreenFlow.createRoute(familyId)
            } else {
                DashboardSubScreen.FamilyDetailsScreen.createRoute(familyId)
            }
        }
    }

    if (isPkInvitationNotification(type)) {
        val pkRoomId = resolvePushRoomId(
            payload.targetRoomId,
            payload.roomId,
            payload.bookingId,
            payload.requestId,
        )
        if (pkRoomId.isNotBlank()) {
            return createMyRoomPushDestination(pkRoomId)
        }
    }

    // This is a substring test, so any type containing "room" in any case lands here once a
    // candidate id resolves.
    if (type.contains("room", ignoreCase = true)) {
        val roomId = resolvePushRoomId(
            payload.roomId,
            payload.bookingId,
            payload.requestId,
            payload.conversationId,
            payload.orderId,
        )
        if (roomId.isNotBlank()) {
            return createRoomPushDestination(roomId)
        }
    }

    // These are exact, case-sensitive matches. Types that no branch catches are handed to
    // getPushNotificationRoute.
    return when (type) {
        "public_notification" -> createNotificationDetailsDestination(
            resolvePushRoomId(payload.notificationId, payload.requestId),
        )
        "gift_received" -> withPushRefresh(DashboardSubScreen.giftRecordeScreen.route)
        "product_purchased", "product_gifted", "product_gift_recieved" ->
            withPushRefresh(
                DashboardSubScreen.MyPurchaseScreenFlow.createRoute(payload.productCategoryId),
            )
        "withdrawal_status" ->
            withPushRefresh(AgentDashboardSubScreen.AgentWithdrawRecordsScreenFlow.route)
        "referral_bonus", "recharge_bonus" ->
            withPushRefresh(AgentDashboardSubScreen.AgentEarningsScreenFlow.route)
        "wallet_recharged" ->
            withPushRefresh(DashboardSubScreen.WalletScreenFlow.route)
        "chat_message", "message_deleted" -> {
            // Here return leaves resolvePushDestinationForType with null, so the caller may still
            // retry using the type field.
            val senderId = resolveChatSenderId(payload) ?: return null
            withPushRefresh(DashboardSubScreen.CheatingScreenFlow.createRoute(senderId))
        }
        "promoter_activated" -> createLiveHomePushDestination()
        "group_join_requested" ->
            withPushRefresh(DashboardSubScreen.GroupRequestsListScreen.createRoute(payload.groupId))
        "group_request_accepted", "group_request_rejected" ->
            withPushRefresh(DashboardSubScreen.GroupChattingScreen.createRoute(payload.groupId, payload.groupName))
        "group_member_added" ->
            withPushRefresh(DashboardSubScreen.GroupChattingScreen.createRoute(payload.groupId, payload.groupName))
        "group_member_removed" ->
            withPushRefresh(DashboardSubScreen.GroupChattingScreen.createRoute(payload.groupId, payload.groupName))
        "group_message" ->
            withPushRefresh(DashboardSubScreen.GroupChattingScreen.createRoute(payload.groupId, payload.groupName))
        "lamma_team_message" ->
            withPushRefresh(DashboardSubScreen.AdminChatting.createRoute("LammaTeam"))
        "my_agency_message" ->
            withPushRefresh(DashboardSubScreen.AdminChatting.createRoute("Agency"))
        "event_promo_message" ->
            withPushRefresh(DashboardSubScreen.AdminChatting.createRoute("EventPromo"))
        "admin_one_to_message" ->
            withPushRefresh(DashboardSubScreen.AdminChatting.createRoute("OnlineChat"))
        "reward_chat_message" ->
            withPushRefresh(DashboardSubScreen.AdminChatting.createRoute("Rewards"))
        else -> getPushNotificationRoute(type)
    }
}

/**
 * Checks in a fixed order: the explicit sender first, then the other participant of the current
 * user, then conversationId, requestId and participant ids. For example, with currentUserId "u1",
 * participant1Id "u1" and participant2Id "u2", the result is "u2".
 */
fun resolveChatSenderId(payload: PushNotificationPayload): String? {
    return when {
        payload.senderId.isNotBlank() -> payload.senderId
        // When the current user matches a participant but the other participant is blank, this
        // branch yields null instead of trying the later branches.
        payload.currentUserId.isNotBlank() &&
            payload.currentUserId == payload.participant1Id ->
            payload.participant2Id.takeIf { it.isNotBlank() }
        payload.currentUserId.isNotBlank() &&
            payload.currentUserId == payload.participant2Id ->
            payload.participant1Id.takeIf { it.isNotBlank() }
        payload.conversationId.isNotBlank() -> payload.conversationId
        payload.requestId.isNotBlank() -> payload.requestId
        payload.participant1Id.isNotBlank() -> payload.participant1Id
        payload.participant2Id.isNotBlank() -> payload.participant2Id
        else -> null
    }
}

/**
 * A null destination is false.
 */
fun isAgentPushDestination(destination: String?): Boolean {
    // Dropping the query lets "…?refresh=3" match the bare route; the prefix checks with "/" also
    // accept sub-paths of the two agent routes.
    val route = destination?.substringBefore("?") ?: return false
    return route == AgentDashboardSubScreen.AgentWithdrawRecordsScreenFlow.route ||
        route == AgentDashboardSubScreen.AgentEarningsScreenFlow.route ||
        route.startsWith("${AgentDashboardSubScreen.AgentWithdrawRecordsScreenFlow.route}/") ||
        route.startsWith("${AgentDashboardSubScreen.AgentEarningsScreenFlow.route}/")
}
