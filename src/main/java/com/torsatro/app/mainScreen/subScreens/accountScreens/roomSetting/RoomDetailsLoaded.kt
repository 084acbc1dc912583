/*
 * Publishes the room details oData into the given Compose state when checkForSuccess accepts the
 * response status.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import androidx.compose.runtime.MutableState

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.room.RoomDetailsResponse

internal suspend fun roomDetailsLoaded(
    roomData: MutableState<RoomDetailsResponse.OData?>,
    roomDetailsResponse: RoomDetailsResponse?
) {
    if (checkForSuccess(roomDetailsResponse?.status)) {
        // Any earlier value is replaced, not merged.
        roomData.value = roomDetailsResponse?.oData
    }
}
