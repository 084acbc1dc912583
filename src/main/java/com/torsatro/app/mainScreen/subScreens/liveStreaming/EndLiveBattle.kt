/*
 * Asks the backend to end a live battle from the view model's scope, then reloads the battle
 * details so local state reflects the result.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.lifecycle.viewModelScope
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs

import kotlinx.coroutines.launch

fun StartLiveStreamingVm.endLiveBattleRequest(battleId: String) {
    viewModelScope.launch {
        try {
            NetworkLogs("LiveBattlePk", "API live-stream-battles/end battleId=$battleId")
            // An API error becomes null, so it takes the failure branch and logs a null message.
            val response = when (val result = apiService.endLiveBattle(battleId)) {
                is ApiResult.Success -> result.data
                is ApiResult.Error -> null
            }
            if (checkForSuccess(response?.status)) {
                loadLiveBattleDetails(battleId)
            } else {
                NetworkLogs("LiveBattlePk", "end failed: ${response?.message}")
            }
        } catch (e: Exception) {
            // Exceptions are only printed, and the user sees no alert.
            e.printStackTrace()
        }
    }
}
