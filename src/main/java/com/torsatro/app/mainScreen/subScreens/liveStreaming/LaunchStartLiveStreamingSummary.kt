/*
 * Copies the response's summary into the state only when checkForSuccess accepts the status. A
 * failed status leaves the old value, and a success without a summary writes null.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.live.StreamSummaryResponse

internal fun handleStreamSummaryResponse(
    response: StreamSummaryResponse?,
    summaryData: MutableState<StreamSummaryResponse.Summary?>,
) {
    if (checkForSuccess(response?.status)) {
        summaryData.value = response?.oData?.summary
    }
}
