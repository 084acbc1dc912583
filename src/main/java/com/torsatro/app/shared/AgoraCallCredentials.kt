package com.torsatro.app.shared

/**
 * What the RTC engine needs to join one channel: app id, token, channel name and uid.
 */
data class AgoraCallCredentials(
    val appId: String,
    val token: String,
    val channel: String,
    val uid: Int
)
