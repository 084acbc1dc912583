/*
 * Describes one participant in a live video grid; only isAdmin and isLocallyMuted can change in
 * place, other fields need copy().
 */
package com.torsatro.app.shared.chat

data class LiveVideoTile(
    val userId: String,
    val agoraUid: Int,
    val name: String,
    val image: String,
    val isLocal: Boolean,
    val isHost: Boolean,
    var isAdmin: Boolean = false,
    val videoEnabled: Boolean = true,
    val giftCount: Int = 0,
    var isLocallyMuted: Boolean = false
)
