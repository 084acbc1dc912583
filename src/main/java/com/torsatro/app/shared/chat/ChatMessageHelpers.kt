package com.torsatro.app.shared.chat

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
