/*
 * Turns raw realtime-database notification maps into NotificationModel objects and derives
 * navigation targets from them. toNotificationModel copies each known key as text through
 * stringValue, and accepts both snake_case and camelCase spellings for the room, target room and
 * family ids. The resolve helpers then pick the first non-blank id from an ordered list of
 * candidate fields. familyNotificationDestination maps a type string plus a family id to a
 * dashboard route.
 */
package com.torsatro.app.shared.notifications

import com.torsatro.app.extensionFunctions.makeNull
import com.torsatro.app.navigationControler.DashboardSubScreen

/**
 * Tries room_id, then booking_id, then request_id, and treats blank values as missing. A blank
 * room_id with booking_id b1 gives b1, and if all three are null or blank the result is null.
 */
fun NotificationModel.resolveRoomId(): String? {
    return listOf(room_id, booking_id, request_id)
        .firstOrNull { !it.isNullOrBlank() }
}

/**
 * Uses the same rule as resolveRoomId, but target_room_id is checked first, so a model with
 * target_room_id t1 and room_id r1 yields t1.
 */
fun NotificationModel.resolvePkInvitationRoomId(): String? {
    return listOf(target_room_id, room_id, booking_id, request_id)
        .firstOrNull { !it.isNullOrBlank() }
}

/**
 * Reads product_id through makeNull; no request field is consulted here despite the name.
 */
fun NotificationModel.getLocalRequestID(): String? {
    return makeNull(product_id)
}

/**
 * Prefers family_id and falls back to request_id, skipping null and blank values.
 */
fun NotificationModel.resolveFamilyId(): String? {
    return listOf(family_id, request_id)
        .firstOrNull { !it.isNullOrBlank() }
}

/**
 * Uses a case-insensitive substring match, so a type such as X_FAMILY_JOIN_REQUESTED also counts;
 * a null type yields false.
 */
fun isFamilyJoinRequestedNotification(type: String?): Boolean {
    return type?.contains("family_join_requested", ignoreCase = true) == true
}

/**
 * The order of checks matters: join-requested types also contain family, so testing them first is
 * what sends them to the invitation flow instead of the details screen.
 */
fun familyNotificationDestination(type: String?, familyId: String?): String? {
    // A null or blank family id returns null before the type is looked at.
    val safeFamilyId = familyId?.takeIf { it.isNotBlank() } ?: return null
    return when {
        isFamilyJoinRequestedNotification(type) -> DashboardSubScreen.MyFamilyInvitationScreenFlow.createRoute(safeFamilyId)
        // Any other type containing family, in any case, opens the family details; types without
        // it yield null.
        type?.contains("family", ignoreCase = true) == true -> DashboardSubScreen.FamilyDetailsScreen.createRoute(safeFamilyId)
        else -> null
    }
}

/**
 * Builds a model from one node's map, with nodeKey set to the node's key. Keys missing from the
 * map leave their fields null.
 */
fun Map<*, *>.toNotificationModel(nodeKey: String): NotificationModel {
    return NotificationModel().apply {
        this.nodeKey = nodeKey
        booking_id = this@toNotificationModel.stringValue("booking_id")
        offer_id = this@toNotificationModel.stringValue("offer_id")
        order_item_id = this@toNotificationModel.stringValue("order_item_id")
        offer_price_id = this@toNotificationModel.stringValue("offer_price_id")
        order_id = this@toNotificationModel.stringValue("order_id")
        createdAt = this@toNotificationModel.stringValue("createdAt")
        product_id = this@toNotificationModel.stringValue("product_id")
        createdDate = this@toNotificationModel.stringValue("createdDate")
        url = this@toNotificationModel.stringValue("url")
        description = this@toNotificationModel.stringValue("description")
        description_ar = this@toNotificationModel.stringValue("description_ar")
        description_en = this@toNotificationModel.stringValue("description_en")
        imageURL = this@toNotificationModel.stringValue("imageURL")
        notificationType = this@toNotificationModel.stringValue("notificationType")
        request_id = this@toNotificationModel.stringValue("request_id")
        read = this@toNotificationModel.stringValue("read")
        seen = this@toNotificationModel.stringValue("seen")
        title = this@toNotificationModel.stringValue("title")
        title_en = this@toNotificationModel.stringValue("title_en")
        title_ar = this@toNotificationModel.stringValue("title_ar")
        // When both spellings exist the snake_case key wins; the camelCase one is read only if the
        // snake_case key is missing or null. The same holds for the next two lines.
        room_id = this@toNotificationModel.stringValue("room_id") ?: this@toNotificationModel.stringValue("roomId")
        target_room_id = this@toNotificationModel.stringValue("target_room_id") ?: this@toNotificationModel.stringValue("targetRoomId")
        family_id = this@toNotificationModel.stringValue("family_id") ?: this@toNotificationModel.stringValue("familyId")
        product_category_id = this@toNotificationModel.stringValue("product_category_id")
        group_id = this@toNotificationModel.stringValue("group_id")
        group_name = this@toNotificationModel.stringValue("group_name")
    }
}

/**
 * A missing key or null value gives null, and a non-string value becomes its toString text, so a
 * stored number 1700 becomes the text 1700.
 */
private fun Map<*, *>.stringValue(key: String): String? {
    val value = get(key) ?: return null
    return if (value is String) value else value.toString()
}

/**
 * One notification node of the realtime database. Every value is kept as text, and the no-argument
 * constructor plus settable fields let the database fill it in; nodeKey is the node's own key.
 */
data class NotificationModel(
    var nodeKey: String = "",
    var booking_id: String? = null,
    var offer_id: String? = null,
    var order_item_id: String? = null,
    var offer_price_id: String? = null,
    var order_id: String? = null,
    var createdAt: String? = null,
    var product_id: String? = null,
    var createdDate: String? = null,
    var url: String? = null,
    var description: String? = null,
    var description_ar: String? = null,
    var description_en: String? = null,
    var imageURL: String? = null,
    var notificationType: String? = null,
    var request_id: String? = null,
    var read: String? = null,
    var seen: String? = null,
    var title: String? = null,
    var title_en: String? = null,
    var title_ar: String? = null,
    var room_id: String? = null,
    var target_room_id: String? = null,
    var family_id: String? = null,
    var product_category_id: String? = null,
    var group_id: String? = null,
    var group_name: String? = null
)
