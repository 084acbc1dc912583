/*
 * Holds a sender id, a call id and an audio-call flag, defaulting to empty or false.
 */
package com.torsatro.app.shared.notifications

data class CallerData(
    val senderId: String = "",
    val call_id: String = "",
    val isAudioCall: Boolean = false
)
