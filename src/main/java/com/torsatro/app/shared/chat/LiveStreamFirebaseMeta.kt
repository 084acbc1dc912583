/*
 * Holds one stream's metadata fields; every field has a default, so each can be built with only
 * some values given.
 */
package com.torsatro.app.shared.chat

data class LiveStreamFirebaseMeta(
    val status: String = "",
    val viewerCount: String = "",
    val hostName: String = "",
    val hostImage: String = "",
    val hostId: String = "",
    val videoParticipants: List<LiveVideoParticipant> = emptyList(),
    val hostVideoEnabled: Boolean = true,
    val hostGiftCount: Int = 0,
)
