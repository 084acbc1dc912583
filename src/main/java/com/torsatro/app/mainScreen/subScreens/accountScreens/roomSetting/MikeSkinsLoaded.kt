/*
 * Stores the oData of a mike skins response in the given Compose state.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import androidx.compose.runtime.MutableState

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.room.GetMikeSkinsResponse

internal suspend fun mikeSkinsLoaded(
    mikeSkinsData: MutableState<GetMikeSkinsResponse.OData?>,
    mikeSkinsResponse: GetMikeSkinsResponse?
) {
    // If the status passes but oData is null, the state is cleared to null.
    if (checkForSuccess(mikeSkinsResponse?.status)) {
        val data = mikeSkinsResponse?.oData
        mikeSkinsData.value = data
    }
}
