package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.network.ApiResult

/** Loads the sound effects the room can play; a failed load keeps the list already shown. */
suspend fun MyRoomVm.getVoiceEffects() {
    try {
        val response = (apiService.getVoiceEffects() as? ApiResult.Success)?.data
        if (response?.status.checkForSuccess()) _voiceEffectsListResponse.value = response!!
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
