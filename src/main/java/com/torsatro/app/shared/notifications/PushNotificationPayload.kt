/*
 * Carries a push message's routing fields as strings; every field defaults to empty, so absent
 * values are blank rather than null, and routing code tests them with isNotBlank checks.
 */
package com.torsatro.app.shared.notifications

data class PushNotificationPayload(
    val notificationType: String = "",
    val type: String = "",
    val roomId: String = "",
    val targetRoomId: String = "",
    val familyId: String = "",
    val groupId: String = "",
    val groupName: String = "",
    val productCategoryId: String = "",
    val notificationId: String = "",
    val requestId: String = "",
    val conversationId: String = "",
    val senderId: String = "",
    val participant1Id: String = "",
    val participant2Id: String = "",
    val currentUserId: String = "",
    val bookingId: String = "",
    val orderId: String = "",
)
