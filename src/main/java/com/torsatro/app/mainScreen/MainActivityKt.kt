/*
 * Extension functions that read notification fields from a Bundle of push extras. Each ID lookup
 * tries several alternative key names in a fixed priority order. It returns the first non-blank
 * value, or null when none is found.
 */
package com.torsatro.app.mainScreen

import android.os.Bundle
import com.torsatro.app.extensionFunctions.makeNull
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.utility.getExtraOrNull

fun Bundle.getNotificationType(): String? {
    for (key in keySet()) {
        // Every key and its value goes to NetworkLogs before the type lookup, so the whole payload
        // is recorded.
        NetworkLogs("notificationData", "$key = \"${getExtraOrNull<Any>(key)}\"")
    }

    // notificationType is tried before type; the fallback happens only when the first result after
    // makeNull is null.
    return getExtraOrNull<String>("notificationType")
        .makeNull() ?: getExtraOrNull<String>("type").makeNull()
}

fun Bundle.extractNotificationIdFromPush(): String? {
    return listOf(
        getExtraOrNull("notificationID"),
        getExtraOrNull("notificationId"),
        getExtraOrNull("notification_id"),
        getExtraOrNull("id"),
        getExtraOrNull("nodeKey"),
        getExtraOrNull("node_key"),
        getExtraOrNull("request_id")
    ).firstOrNull { !it.isNullOrBlank() }
}

fun Bundle.extractRoomIdFromPush(): String? {
    return listOf(
        getExtraOrNull("room_id"),
        getExtraOrNull("roomId"),
        getExtraOrNull("booking_id"),
        getExtraOrNull("request_id"),
        getExtraOrNull("conversationId"),
        getExtraOrNull("order_id")
    ).firstOrNull { !it.isNullOrBlank() }
}

/**
 * The target room keys rank above the plain room keys here.
 */
fun Bundle.extractPkInvitationRoomId(): String? {
    return listOf(
        getExtraOrNull("target_room_id"),
        getExtraOrNull("targetRoomId"),
        getExtraOrNull("room_id"),
        getExtraOrNull("roomId"),
        getExtraOrNull("booking_id"),
        getExtraOrNull("request_id")
    ).firstOrNull { !it.isNullOrBlank() }
}

fun Bundle.extractFamilyIdFromPush(): String? =
    listOf(
        getExtraOrNull("family_id"),
        getExtraOrNull("familyId")
    ).firstOrNull { !it.isNullOrBlank() }
