package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

fun chatLastMessagePreview(
    messageTypes: MessageTypes,
    message: String,
    totalDurationSeconds: Int?,
): String {
    return when (messageTypes) {
        MessageTypes.audio -> formatAudioDurationLabel(totalDurationSeconds)
        MessageTypes.image -> "Photo"
        MessageTypes.gift -> "Gift"
        MessageTypes.announcements -> message.ifBlank { "Announcement" }
        MessageTypes.text -> message
    }
}

/** The preview of a stored message whose text is blank, by its messageType as the send wrote it; an unknown type reads "Photo". */
fun storedMessagePreview(rawData: Map<*, *>?, message: String): String =
    MessageTypes.values().firstOrNull { it.name == rawData?.get("messageType") }
        ?.let { chatLastMessagePreview(it, message, (rawData?.get("totalDuration") as? Number)?.toInt()) } ?: "Photo"

/**
 * Adds one to the counter stored as text at this path, read and written in one transaction: "4"
 * becomes "5", and a missing or non-numeric value becomes "1". Returns the new value.
 */
suspend fun DatabaseReference.incrementTextCounter(): String = suspendCancellableCoroutine { cont ->
    runTransaction(object : Transaction.Handler {
        override fun doTransaction(currentData: MutableData): Transaction.Result {
            currentData.value = ((currentData.value?.toString()?.toIntOrNull() ?: 0) + 1).toString()
            return Transaction.success(currentData)
        }

        override fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?) {
            when {
                error != null -> cont.resumeWithException(error.toException())
                committed -> cont.resume(currentData?.value?.toString().orEmpty())
                else -> cont.resumeWithException(IllegalStateException("Transaction not committed"))
            }
        }
    })
}

fun chatNotificationBody(messageTypes: MessageTypes, message: String): String {
    return when (messageTypes) {
        MessageTypes.image -> "Sent an image"
        MessageTypes.audio -> "Sent a voice message"
        MessageTypes.gift -> "Sent a gift"
        else -> message
    }
}

/**
 * 75 gives "Voice message (1:15)" and 5 gives "Voice message (0:05)". Null, zero or negative input
 * gives the plain label.
 */
fun formatAudioDurationLabel(totalDurationSeconds: Int?): String {
    val totalSeconds = totalDurationSeconds ?: 0
    return if (totalSeconds > 0) {
        val minutes = totalSeconds / 60
        val seconds = (totalSeconds % 60).toString().padStart(2, '0')
        if (minutes > 0) "Voice message ($minutes:$seconds)" else "Voice message (0:$seconds)"
    } else {
        "Voice message"
    }
}

// Values above 10000 are taken as already in milliseconds, smaller ones as seconds.
fun audioDurationMs(totalDuration: Long?): Long {
    val seconds = totalDuration ?: 0L
    // 90 becomes 90000 and 15000 stays 15000. Exactly 10000 counts as seconds.
    return if (seconds > 10_000) seconds else seconds * 1000
}
