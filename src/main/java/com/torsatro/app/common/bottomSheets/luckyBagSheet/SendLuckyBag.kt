package com.torsatro.app.common.bottomSheets.luckyBagSheet

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.network.ApiResult

/**
 * Sends the lucky bag chosen in [LuckyBagSheet] to the room: the server takes [coinAmount] coins from the sender and,
 * at the draw time (null: at once), shares them at random among the room's eligible users. [onSent] follows a
 * success; a refusal is shown as an alert.
 */
suspend fun MyRoomVm.sendLuckyBag(
    roomId: String, coinAmount: Int, quantity: Int, drawTimeMinutes: Int?, eligibility: LuckyBagEligibility, onSent: () -> Unit,
) {
    try {
        val response = (apiService.sendLuckyBag(roomId, coinAmount, quantity, drawTimeMinutes, eligibility) as? ApiResult.Success)?.data
        if (response?.status.checkForSuccess()) onSent() else commonLoading.alertMessage = response?.message.handleNull()
    } catch (e: Exception) {
        e.printStackTrace()
        commonLoading.alertMessage = e.message.handleNull()
    }
}
