/*
 * Fetches the opponent room's details and stores its oData in pkOpponentRoomDetails only when the
 * status checks as successful. Otherwise the message is logged and the earlier value stays as it
 * was.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs

internal suspend fun MyRoomVm.fetchPkOpponentRoomDetails(opponentRoomId: String) {
    try {
        NetworkLogs("RoomPk", "API rooms/get opponentRoomId=$opponentRoomId")
        val result = apiService.getRoomDetailSilent(opponentRoomId)
        // An ApiResult.Error maps to null here, so the failure log then prints the text null as
        // the message.
        val data: RoomDetailsResponse? = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> null
        }
        if (checkForSuccess(data?.status)) {
            pkOpponentRoomDetails = data?.oData
        } else {
            NetworkLogs("RoomPk", "opponent rooms/get failed: ${data?.message}")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
