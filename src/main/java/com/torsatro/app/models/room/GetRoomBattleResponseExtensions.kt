package com.torsatro.app.models.room

import kotlin.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Blank, "0", "null" (any case) and zero-dates starting "0000-00-00" all count as no time set.
 */
private fun isPresentDateTime(value: String): Boolean {
    val text = value.trim()
    if (text.isBlank() || text == "0" || text.equals("null", ignoreCase = true)) {
        return false
    }
    if (text.startsWith("0000-00-00")) {
        return false
    }
    return true
}

/** Battle has a start time and has not ended. */
val GetRoomBattleResponse.Battle.isStarted: Boolean
    get() = isPresentDateTime(startedAt) && !isEnded

/** Battle ended (clock or status). */
val GetRoomBattleResponse.Battle.isEnded: Boolean
    get() = status == "2" || isPresentDateTime(endedAt)

/** Parses a server GMT datetime ("yyyy-MM-dd HH:mm:ss") as a UTC instant; null when absent or malformed. */
fun parseGmtDateTimeToInstant(value: String): Instant? {
    val text = value.trim()
    if (text.isBlank() || text == "0" || text.equals("null", ignoreCase = true)) {
        return null
    }
    return try {
        // The server sends a space between date and time, but ISO parsing needs 'T'; any parse
        // failure yields null.
        LocalDateTime.parse(text.replace(' ', 'T')).toInstant(TimeZone.UTC)
    } catch (_: Exception) {
        null
    }
}

/** Server remaining seconds; falls back to end time vs. now, then to the full round length. */
fun GetRoomBattleResponse.Battle.resolvedSecondsRemaining(): Int {
    // Zero, negative or non-numeric server values fall through to the clock-based estimate.
    val fromApi = secondsRemaining.trim().toIntOrNull()
    if (fromApi != null && fromApi > 0) {
        return fromApi
    }
    val fromClock = remainingSecondsInDeviceTime()
    if (fromClock > 0) {
        return fromClock
    }
    // Last resort while running: roundMinutes "5" gives 300 seconds.
    if (isStarted && !isEnded) {
        val roundMinutes = roundMinutes.toIntOrNull() ?: 0
        if (roundMinutes > 0) {
            return roundMinutes * 60
        }
    }
    return 0
}

/** Seconds until battle end, using server end time parsed in device local time. */
fun GetRoomBattleResponse.Battle.remainingSecondsInDeviceTime(): Int {
    val endMs = endEpochMsInDeviceTime()
    if (endMs > 0) {
        // Integer division truncates toward zero; a past end time goes negative and is clamped to
        // 0.
        val remaining = ((endMs - Clock.System.now().toEpochMilliseconds()) / 1000L).toInt()
        return remaining.coerceAtLeast(0)
    }
    return secondsRemaining.toIntOrNull()?.coerceAtLeast(0) ?: 0
}

/** Epoch ms for battle end using server GMT strings; 0 when unknown. */
fun GetRoomBattleResponse.Battle.endEpochMsInDeviceTime(): Long {
    val tz = TimeZone.currentSystemDefault()
    val startInstant = parseGmtDateTimeToInstant(startedAt)
    val startLocal = startInstant?.toLocalDateTime(tz)?.toInstant(tz)
    val endInstant = parseGmtDateTimeToInstant(endsAt)
    val endLocal = when {
        // An explicit end time wins over start time plus round length.
        endInstant != null -> endInstant
        startLocal != null -> {
            val roundMinutes = roundMinutes.toIntOrNull() ?: 0
            if (roundMinutes > 0) {
                startLocal + roundMinutes.toDuration(DurationUnit.MINUTES)
            } else {
                null
            }
        }

        else -> null
    }
    // 0 means unknown; callers only trust values above 0.
    return endLocal?.toEpochMilliseconds() ?: 0L
}
