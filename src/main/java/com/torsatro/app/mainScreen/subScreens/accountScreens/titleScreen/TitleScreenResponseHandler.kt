/*
 * Publishes a successful title-list response's payload into the title screen's Compose state.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.titleScreen

import androidx.compose.runtime.MutableState

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.title.TitleListResponse

fun handleTitleResponse(
    response: TitleListResponse?,
    titlesData: MutableState<TitleListResponse.OData?>
) {
    // A failed or null response leaves the earlier titles unchanged.
    if (checkForSuccess(response?.status)) {
        titlesData.value = response?.oData
    }
}
