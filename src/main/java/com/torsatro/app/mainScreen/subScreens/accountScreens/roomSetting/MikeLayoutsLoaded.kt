/*
 * Puts the oData of a loaded mike layout response into the given Compose state for observers to
 * read.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import androidx.compose.runtime.MutableState

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.room.GetMikeLayoutsResponse

internal suspend fun mikeLayoutsLoaded(
    mikeLayoutData: MutableState<GetMikeLayoutsResponse.MikeLayoutsOData?>,
    mikeLayoutsResponse: GetMikeLayoutsResponse?
) {
    // If the status check fails, the previous value stays unchanged.
    if (checkForSuccess(mikeLayoutsResponse?.status)) {
        val data = mikeLayoutsResponse?.oData
        mikeLayoutData.value = data
    }
}
