/*
 * Queries the API for rooms matching a PK invite search and replaces pkInviteRooms with the mapped
 * results. An error result becomes a null response and is logged as a failure, which leaves the
 * list unchanged. Exceptions are only printed.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.common.bottomSheets.pkRoomSheet.PkInviteRoom
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs

suspend fun MyRoomVm.searchPkInviteRooms(query: String) {
    try {
        NetworkLogs("RoomPk", "API rooms/pk/search_rooms query=$query")
        val response = when (val result = apiService.searchPkRooms(query)) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> null
        }
        if (response?.status.checkForSuccess()) {
            // Each field falls back when blank. The avatar uses the owner image or else the room
            // avatar, the name uses the room name or else the owner name, and the uid uses the
            // owner referral code or else the owner id. A blank viewer count becomes "0".
            pkInviteRooms = response?.oData?.rooms.orEmpty().map { room ->
                PkInviteRoom(
                    id = room.id,
                    avatarUrl = room.owner?.userImage.orEmpty().ifBlank { room.avatar.orEmpty() },
                    name = room.name.ifBlank { room.owner?.name.orEmpty() },
                    uid = room.owner?.referralCode.orEmpty().ifBlank { room.owner?.id.orEmpty() },
                    viewers = room.activeMemberCount.ifBlank { "0" }
                )
            }
        } else {
            NetworkLogs("RoomPk", "rooms/pk/search_rooms failed: ${response?.message}")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
