/*
 * Copies oData from a levels-and-ranges response into a supplied MutableState, but only when the
 * response status passes checkForSuccess.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.level

import androidx.compose.runtime.MutableState

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.level.LevelsAndRangesResponse

// Handler for levels and ranges response
class LevelsResponseHandler(private val levelsAndRangesData: MutableState<LevelsAndRangesResponse.OData?>) {
    /**
     * A failing status leaves the held value untouched instead of clearing it.
     */
    suspend fun handle(response: LevelsAndRangesResponse?) {
        if (response?.status.checkForSuccess()) {
            levelsAndRangesData.value = response?.oData
        }
    }
}
