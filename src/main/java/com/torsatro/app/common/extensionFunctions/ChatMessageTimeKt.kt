package com.torsatro.app.common.extensionFunctions

import kotlin.time.Clock

/**
 * Returns an empty string for every input, including null and 0.
 */
fun Long?.formatChatMessageTimeOrEmpty(): String {
    if (this == null || this == 0L) return ""
    return ""
}

private const val CHAT_MINUTE_MS = 60_000L
private const val CHAT_HOUR_MS = 3_600_000L
private const val CHAT_DAY_MS = 86_400_000L

/**
 * Formats this timestamp as a relative time using the given localized strings.
 * Values below 1_000_000_000_000 are treated as unix seconds.
 */
fun Long?.formatChatMessageTime(
    just_now: String,
    minute_ago: String,
    minutes_ago: String,
    hour_ago: String,
    hours_ago: String,
    day_ago: String,
    days_ago: String,
): String {
    if (this == null) return ""
    // Zero gives just_now here, while formatChatMessageTimeOrEmpty gives an empty string.
    if (this == 0L) return just_now
    val now = Clock.System.now().toEpochMilliseconds()
    // Example: 1_700_000 seconds becomes 1_700_000_000 ms.
    val messageMs = if (this < 1_000_000_000_000L) this * 1000L else this
    // A timestamp in the future gives a negative diff, so it shows just_now.
    val diff = now - messageMs
    return when {
        diff < CHAT_MINUTE_MS -> just_now
        diff < CHAT_HOUR_MS -> {
            // Whole units are rounded down: a diff of 150_000 ms gives "2 " plus minutes_ago.
            val minutes = (diff / CHAT_MINUTE_MS).toInt()
            if (minutes == 1) minute_ago else "$minutes $minutes_ago"
        }
        diff < CHAT_DAY_MS -> {
            val hours = (diff / CHAT_HOUR_MS).toInt()
            if (hours == 1) hour_ago else "$hours $hours_ago"
        }
        else -> {
            val days = (diff / CHAT_DAY_MS).toInt()
            if (days == 1) day_ago else "$days $days_ago"
        }
    }
}
