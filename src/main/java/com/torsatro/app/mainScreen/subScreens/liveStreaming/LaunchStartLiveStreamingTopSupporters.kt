/*
 * Copies the response's oData into the state only when checkForSuccess accepts the status. A
 * failed status leaves the old value, and a success without oData writes null.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.live.TopSupportersListResponse

internal fun handleTopSupportersResponse(
    response: TopSupportersListResponse?,
    topSummaryData: MutableState<TopSupportersListResponse.OData?>,
) {
    if (checkForSuccess(response?.status)) {
        topSummaryData.value = response?.oData
    }
}
