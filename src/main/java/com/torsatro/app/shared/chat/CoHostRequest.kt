/*
 * Holds one live co-host request. Every field has a default, so it can be built with no arguments,
 * starting with video enabled and the host not muted.
 */
package com.torsatro.app.shared.chat

data class CoHostRequest(
    val requestId: String = "",
    val isAdmin: Boolean = false,
    val userId: String = "",
    val userName: String = "",
    val userImage: String = "",
    val status: String = "", // pending, accepted, rejected
    val requestedAt: String = "",
    val videoEnabled: Boolean = true,
    val hostMuted: Boolean = false,
    val giftCount: Int = 0
)
