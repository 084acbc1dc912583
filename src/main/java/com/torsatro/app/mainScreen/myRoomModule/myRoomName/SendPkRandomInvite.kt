/*
 * Sends a random PK invite for a room with the chosen round minutes. On success it shows the
 * invite chat label, reloads sent invites and then calls onSuccess. A failed status or a thrown
 * exception puts the message into commonLoading.alertMessage instead.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs

suspend fun MyRoomVm.sendPkRandomInvite(id: String, minutes: String, onSuccess: () -> Unit) {
    try {
        NetworkLogs("RoomPk", "API rooms/pk/send_random_invite roomId=$id roundMinutes=$minutes")
        val response = when (val result = apiService.sendPkRandomInvite(id, minutes)) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> null
        }
        if (response?.status.checkForSuccess()) {
            showPkInviteChatLabel = true
            loadSentPkInvites(id)
            onSuccess()
        } else {
            // An Error result leaves response null, so this path also covers transport failures,
            // whose message here comes from handleNull on null.
            commonLoading.alertMessage = response?.message.handleNull()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        commonLoading.alertMessage = e.message.handleNull()
    }
}
