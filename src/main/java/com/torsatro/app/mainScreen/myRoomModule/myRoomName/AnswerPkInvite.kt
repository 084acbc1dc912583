package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult

/**
 * Accepts or declines the room PK invitation this room holds (Rooms/{roomId}/pk_invite). An
 * accepted invitation starts the battle, which the room follows at Rooms/{roomId}/pk_battle.
 */
suspend fun MyRoomVm.answerPkInvite(roomId: String, accept: Boolean) {
    val invitationId = pkInvite?.invitationId ?: return
    try {
        val response = (apiService.answerPkInvite(roomId, invitationId, if (accept) "accept" else "decline")
            as? ApiResult.Success)?.data
        if (!response?.status.checkForSuccess()) commonLoading.alertMessage = response?.message.handleNull()
    } catch (e: Exception) {
        e.printStackTrace()
        commonLoading.alertMessage = e.message.handleNull()
    }
}
