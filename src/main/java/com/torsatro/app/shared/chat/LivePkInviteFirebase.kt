/*
 * Holds a PK invitation record where every field has a default, so it can be built with no
 * arguments. It also gives a pipe-joined signature, an expiry check and an invite-kind flag.
 */
package com.torsatro.app.shared.chat

data class LivePkInviteFirebase(
    val invitationId: String = "",
    val battleId: String = "",
    val fromUserId: String = "",
    val fromUserName: String = "",
    val fromUserImage: String = "",
    val durationMinutes: String = "",
    val expiresAtMs: Long = 0,
    val timestamp: String = "",
    val type: String = ""
) {
    /**
     * Joins id, sender, expiry and type with "|", for example "i1|u2|5000|team_member"; the other
     * fields don't change it.
     */
    val signature: String
        get() = listOf(invitationId, fromUserId, expiresAtMs.toString(), type).joinToString("|")

    fun isExpired(nowMs: Long): Boolean {
        // A zero or negative expiry means the invite never expires.
        if (expiresAtMs <= 0L) return false
        return nowMs >= expiresAtMs
    }

    val isTeamMemberInvite: Boolean
        get() = type.equals("team_member", ignoreCase = true)
}
