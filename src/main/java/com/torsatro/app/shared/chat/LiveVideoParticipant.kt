/*
 * All fields have defaults, so partial records still build a participant, with video enabled
 * unless set.
 */
package com.torsatro.app.shared.chat

data class LiveVideoParticipant(
    val userId: String = "",
    val agoraUid: Int = 0,
    val name: String = "",
    val image: String = "",
    val joinedAt: Long = 0L,
    val videoEnabled: Boolean = true,
    val isAdmin: Boolean = false,
    val giftCount: Int = 0,
)
