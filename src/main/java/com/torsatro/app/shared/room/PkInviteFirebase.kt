/*
 * Holds one PK invite; its signature joins the id, source room and expiry, so a different name,
 * owner or round length leaves it unchanged.
 */
package com.torsatro.app.shared.room

data class PkInviteFirebase(
    val invitationId: String = "",
    val fromRoomId: String = "",
    val fromRoomName: String = "",
    val fromOwnerId: String = "",
    val roundMinutes: String = "",
    val expiresAtMs: Long = 0L,
) {
    val signature: String
        get() = listOf(invitationId, fromRoomId, expiresAtMs.toString()).joinToString("|")
}
