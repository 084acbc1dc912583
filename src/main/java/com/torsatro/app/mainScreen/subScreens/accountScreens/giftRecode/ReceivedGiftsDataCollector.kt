/*
 * Copies the oData of each emitted gift response into a Compose MutableState, but only when the
 * response status passes checkForSuccess.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.giftRecode

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.gift.SendReceivedGiftsResponse
import kotlinx.coroutines.flow.FlowCollector

class ReceivedGiftsDataCollector(private val receivedGiftsData: MutableState<SendReceivedGiftsResponse.OData?>) :
    FlowCollector<SendReceivedGiftsResponse?> {
    override suspend fun emit(value: SendReceivedGiftsResponse?) {
        // A failing status leaves the state holding the earlier oData; a null value is checked
        // through the nullable receiver as null.
        if (value?.status.checkForSuccess())
        receivedGiftsData.value = value?.oData
    }
}
