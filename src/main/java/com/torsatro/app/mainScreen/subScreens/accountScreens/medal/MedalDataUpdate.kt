/*
 * Writes a medal list response's data into Compose state when checkForSuccess accepts its status.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.medal

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.medals.MedalsListResponse

fun updateMedalsData(
    response: MedalsListResponse?,
    medalsData: MutableState<MedalsListResponse.OData?>
) {
    // Otherwise the state keeps its earlier value.
    if(checkForSuccess(response?.status)){
        medalsData.value = response?.oData
    }
}
