/*
 * Has the same body as roomDetailsLoaded: when checkForSuccess accepts the status, the room state
 * is replaced by the response's oData.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import androidx.compose.runtime.MutableState

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.room.RoomDetailsResponse

internal suspend fun roomDetailsReloaded(
    roomData: MutableState<RoomDetailsResponse.OData?>,
    roomDetailsResponse: RoomDetailsResponse?
) {
    // A failing status keeps the current room state.
    if (checkForSuccess(roomDetailsResponse?.status)) {
        roomData.value = roomDetailsResponse?.oData
    }
}
