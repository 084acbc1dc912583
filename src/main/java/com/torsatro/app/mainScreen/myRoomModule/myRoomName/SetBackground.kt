package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.network.ApiResult

/**
 * Makes [backgroundImage] the room's background; the server publishes it at
 * Rooms/{roomId}/background_image, where the room follows it. A refusal is shown as an alert.
 */
suspend fun MyRoomVm.setBackground(roomId: String, backgroundImage: String) {
    try {
        val response = (apiService.setBackground(roomId, backgroundImage) as? ApiResult.Success)?.data
        if (!response?.status.checkForSuccess()) commonLoading.alertMessage = response?.message.handleNull()
    } catch (e: Exception) {
        e.printStackTrace()
        commonLoading.alertMessage = e.message.handleNull()
    }
}
