/*
 * Loads the room's PK battle and passes battle and scoreboard to the view model's setters and
 * apply steps, touching no loading UI state and only logging failures.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs

internal suspend fun MyRoomVm.loadPkBattle(roomId: String) {
    try {
        NetworkLogs("RoomPk", "API rooms/pk/get roomId=$roomId")
        val call = apiService.getPkBattle(roomId)
        val resp = when (call) {
            is ApiResult.Success -> call.data
            is ApiResult.Error -> null
        }
        // On an Error, resp is null and the safe calls pass null to checkForSuccess instead of
        // throwing.
        if (resp?.status.checkForSuccess()) {
            val o = resp?.oData
            val battle = o?.battle
            // battle and scoreboard may still be null here and are passed on as they are.
            setPkBattleDetails(battle)
            setPkScoreboard(o?.scoreboard)
            applyPkBattleScores(battle)
            applyPkBattleMvps(o?.scoreboard, battle)
            applyPkBattleTimer(battle)
        } else {
            NetworkLogs("RoomPk", "rooms/pk/get failed: ${resp?.message}")
        }
    } catch (e: Exception) {
        // Exceptions are only printed, so existing PK state is left unchanged.
        e.printStackTrace()
    }
}
