/*
 * Holds one snapshot of a voice room's realtime database node. Seat settings are maps with string
 * values, and media and battle data are optional. Every field has a default, so missing data
 * becomes an empty map, zero or null.
 */
package com.torsatro.app.shared.room

data class RoomFirebaseState(
    val queueListCount: Int = 0,
    val seatMuteStatus: Map<String, String> = emptyMap(),
    val seatLockStatus: Map<String, String> = emptyMap(),
    val seatRequiresApproval: Map<String, String> = emptyMap(),
    val seatRequiresPayment: Map<String, String> = emptyMap(),
    val seatPrice: Map<String, String> = emptyMap(),
    val seatOccupancy: Map<String, String> = emptyMap(),
    val seatInvites: Map<String, SeatInviteFirebase> = emptyMap(),
    val backgroundImage: String? = null,
    val musicFileUrl: String? = null,
    val teamBattle: TeamBattleFirebase? = null,
    val pkInvite: PkInviteFirebase? = null,
    val pkBattle: PkBattleFirebase? = null
)
