/*
 * Describes one invitable room; name, uid and viewers are required, and the other fields default
 * to empty strings.
 */
package com.torsatro.app.common.bottomSheets.pkRoomSheet

data class PkInviteRoom(
    val id: String = "",
    val invitationId: String = "",
    val name: String,
    val uid: String,
    val viewers: String,
    val avatarUrl: String = ""
)
