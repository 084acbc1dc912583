package com.torsatro.app.common.bottomSheets.sendGift

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.gift.GiftListResponse

/**
 * On failure the current list stays as is; on success oData is passed through even if null.
 */
class SendGiftGiftListLambda(val sendGiftVm: SendGiftVm) {
    // Updates the gift list only when the response status reports success
    val invoke: suspend (GiftListResponse?) -> Unit = { response ->
        if (response?.status.checkForSuccess())
            sendGiftVm.updateGiftList(response?.oData)
    }
}
