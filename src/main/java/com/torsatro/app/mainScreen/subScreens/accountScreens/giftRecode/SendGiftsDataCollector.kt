/*
 * Works like the received collector for sent gifts: each emitted response whose status passes
 * checkForSuccess replaces sendGiftsData with its oData.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.giftRecode

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.gift.SendReceivedGiftsResponse
import kotlinx.coroutines.flow.FlowCollector

class SendGiftsDataCollector(private val sendGiftsData: MutableState<SendReceivedGiftsResponse.OData?>) :
    FlowCollector<SendReceivedGiftsResponse?> {
    override suspend fun emit(value: SendReceivedGiftsResponse?) {
        // On a failing status the earlier oData stays in place.
        if (value?.status.checkForSuccess())
            // A passing response with null oData sets the state to null.
            sendGiftsData.value = value?.oData
    }

}
