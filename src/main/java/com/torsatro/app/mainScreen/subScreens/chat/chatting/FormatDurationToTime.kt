package com.torsatro.app.mainScreen.subScreens.chat.chatting

import kotlin.jvm.JvmName

/**
 * A voice note's length in seconds as "m:ss", e.g. 75 gives "1:15". Negative values count as 0.
 */
fun formatDurationToTime(seconds: Long): String {
    val total = seconds.coerceAtLeast(0)
    return "${total / 60}:${(total % 60).toString().padStart(2, '0')}"
}

@JvmName("formatDurationToTimeOf")
fun Long.formatDurationToTime(): String = formatDurationToTime(this)
