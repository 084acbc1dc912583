package com.torsatro.app.mainScreen.subScreens.liveStreaming

/**
 * Elapsed live time as "MM:SS", or "H:MM:SS" from one hour up; negative values read as 0.
 */
fun formatLiveElapsed(totalSeconds: Int): String {
    val s = totalSeconds.coerceAtLeast(0)
    val hours = s / 3600
    val minutes = (s % 3600) / 60
    val seconds = s % 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%02d:%02d".format(minutes, seconds)
}
