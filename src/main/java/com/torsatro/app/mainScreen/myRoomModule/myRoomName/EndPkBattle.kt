/*
 * Asks the server to end a PK battle for a room and logs any non-success status; exceptions are
 * printed, not rethrown.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.CommonAPIResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs

internal suspend fun MyRoomVm.endPkBattle(id: String) {
    try {
        NetworkLogs("RoomPk", "API rooms/pk/end roomId=$id")
        val result = apiService.endPkBattle(id)
        val data: CommonAPIResponse? = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> null
        }
        if (!checkForSuccess(data?.status)) {
            NetworkLogs("RoomPk", "rooms/pk/end failed: ${data?.message}")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Runs on every outcome, including a thrown exception, so pkEndInFlight is always cleared.
        pkEndInFlight = false
    }
}
