package com.torsatro.app.shared

/** The RTC connection states that the live controllers report through VideoCallEvent. */
enum class VideoCallConnectionState {
    CONNECTED,
    FAILED
}
