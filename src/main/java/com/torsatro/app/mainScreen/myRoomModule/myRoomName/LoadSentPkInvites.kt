/*
 * Fetches the PK invites this room sent and maps each one to a PkInviteRoom in pkSentInvites,
 * falling back field by field to the invite id or the owner's data when the invited room's own
 * value is blank. On a failed status, pkSentInvites is left unchanged and only the message is
 * logged.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.common.bottomSheets.pkRoomSheet.PkInviteRoom
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs

internal suspend fun MyRoomVm.loadSentPkInvites(roomId: String) {
    try {
        NetworkLogs("RoomPk", "API rooms/pk/sent_invites roomId=$roomId")
        val response = (apiService.getSentPkInvites(roomId) as? ApiResult.Success)?.data
        if (response?.status.checkForSuccess()) {
            // A missing invites list becomes an empty list, replacing any earlier invites.
            pkSentInvites = (response?.oData?.invites ?: emptyList()).map { item ->
                PkInviteRoom(
                    id = item.invitedRoomId.ifBlank { item.id },
                    invitationId = item.id,
                    name = item.invitedRoomName.ifBlank {
                        item.invitedRoomOwner?.name ?: ""
                    },
                    uid = (item.invitedRoomOwner?.referralCode ?: "").ifBlank {
                        item.invitedRoomOwner?.id ?: ""
                    },
                    viewers = "0",
                    avatarUrl = (item.invitedRoomAvatar ?: "").ifBlank {
                        item.invitedRoomOwner?.userImage ?: ""
                    },
                )
            }
        } else {
            NetworkLogs("RoomPk", "rooms/pk/sent_invites failed: ${response?.message}")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
