package com.torsatro.app.di

import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.extensionFunctions.handleNullList
import com.torsatro.app.extensionFunctions.toIntLocal
import com.torsatro.app.models.partner.auth.VerifyOtpPartnerResponse
import com.torsatro.app.network.NetworkLogs

/**
 * A staff login whose partner has a null key returns null, not the user key.
 */
fun SharedPreferenceManager.commmonFirebaseKey(): String? {
    // Staff logins use the partner key, otherwise fall back to the user key
    if (isStaffLogin()) {
        currentPartnerModel?.let { return it.firebaseUserKey }
    }
    return currentUserModel?.firebaseUserKey
}

/**
 * Keeps the signed-in user as the partner of a staff session, whose key [commmonFirebaseKey] and the
 * notification repositories read.
 */
fun SharedPreferenceManager.saveCurrentUserAsPartner() {
    currentUserModel?.let { saveCurrentPartner(VerifyOtpPartnerResponse.OData(it.id, it.firebaseUserKey)) }
}

fun SharedPreferenceManager.allChatMembers(conversationId: String): ArrayList<String> {
    // Stays empty when the id neither splits into two parts nor yields a booking id.
    val list = arrayListOf<String>()

    // Invoice chat -> direct split
    val directParts = conversationId.split("_").filter { it.isNotBlank() }
    if (directParts.size == 2) {
        list.addAll(directParts)
        return list
    }

    // Booking chat -> strip the booking part before splitting
    this.removeBooking(conversationId) {
        list.addAll(it.split("_").handleNullList())
    }

    return list
}

/**
 * The receiver is the booking id. Sorting lets both participants build the same id whatever order
 * they pass, giving "<low>_<high>_b<booking>".
 */
fun String.CreateBookingConversationID(
    firstUser: String, secondUser: String
): String {
    val parts = listOf(firstUser, secondUser)
        .map { it.toIntLocal() }
        .sorted()

    return parts.firstOrNull().toString() + "_" + parts.lastOrNull()
        .toString() + "_b" + this // here this is the  booking id
}

fun SharedPreferenceManager.getOtherUserFromConversationID(
    conversationId: String
): String? {
    NetworkLogs("conversationId_input", conversationId)

    val users = conversationId
        .split("_")
        .filter { it.isNotBlank() }

    NetworkLogs("conversationId_users", users.toString())

    // Expected: [user1, user2] OR [user1, user2, bookingId]
    if (users.size !in 2..3) {
        NetworkLogs("conversationId_error", "Expected 2 or 3 parts")
        return null
    }

    // The booking part is only returned when both user parts match the current user.
    val otherUser = users.firstOrNull { it != getCurrentUserIDOnly() }

    NetworkLogs("conversationId_output", otherUser ?: "NULL")

    return otherUser
}

fun SharedPreferenceManager.createBookingConversation(user: String, booking: String): String {
    // Argument order does not matter because CreateBookingConversationID sorts the pair.
    val currentUserId = getCurrentUserIDOnly().handleNull()

    return booking.CreateBookingConversationID(user, currentUserId)
}

/**
 * callBack runs at most once and synchronously. It does not run for ids without exactly three
 * parts or with an empty booking id.
 */
fun SharedPreferenceManager.getBookingId(
    conversationId: String,
    callBack: (String) -> Unit
) {
    NetworkLogs("conversationId_input", conversationId)

    // Parse conversation IDs
    val conversationIdList = conversationId
        .split("_")
        .filter { it.isNotBlank() }

    NetworkLogs("conversationId_users", conversationIdList.toString())

    // Expected: [user1, user2, bookingId]
    if (conversationIdList.size != 3) {
        NetworkLogs("conversationId_error", "Not 2 users")
        return
    }

    // The last part that isn't the current user holds the booking id
    val otherUserId = conversationIdList.lastOrNull { it != getCurrentUserIDOnly() }
    NetworkLogs("conversationId_output", otherUserId ?: "NULL")

    // Return booking id without its "b" marker
    val bookingId = otherUserId?.removePrefix("b").handleNull()
    if (bookingId.isNotEmpty()) {
        callBack(bookingId)
    }
}

fun SharedPreferenceManager.removeBooking(
    conversationId: String,
    callBack: (String) -> Unit
) {
    // Get booking ID and remove it from conversation
    this.getBookingId(conversationId) { bookingId ->
        val cleanedConversationId = conversationId.removeSuffix("_b$bookingId")
        callBack(cleanedConversationId)
    }
}
