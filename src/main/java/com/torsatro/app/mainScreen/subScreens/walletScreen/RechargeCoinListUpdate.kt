/*
 * Stores a recharge coin list response's oData in a Compose state holder, but only when
 * checkForSuccess accepts the response status.
 */
package com.torsatro.app.mainScreen.subScreens.walletScreen

import androidx.compose.runtime.MutableState
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.rechargeCoin.RechargeCoinListResponse

suspend fun updateRechargeCoinList(
    response: RechargeCoinListResponse?,
    rechargeCoinListData : MutableState<RechargeCoinListResponse.OData?>
){
    if (checkForSuccess(response?.status)) {
        // A response that fails the check leaves the previous value in place.
        rechargeCoinListData.value = response?.oData
    }
}
