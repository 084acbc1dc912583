/*
 * Refreshes PK battle state from the scoreboard endpoint. The battle record updates the stored
 * details and scores, and the scoreboard drives MVP assignment. The winner comes from the server
 * or, when it gives none, from comparing the current scores. All of this state lives in MyRoomVm
 * fields shared with the other PK functions.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.models.room.GetPkBattleResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.NetworkLogs

internal suspend fun MyRoomVm.fetchPkScoreboard(id: String) {
    try {
        NetworkLogs("RoomPk", "API rooms/pk/scoreboard roomId=$id")
        val result = apiService.getPkBattleScoreboard(id)
        val data: GetPkBattleResponse? = when (result) {
            is ApiResult.Success -> result.data
            is ApiResult.Error -> null
        }

        if (checkForSuccess(data?.status)) {
            val response = data?.oData
            response?.battle?.let { battle ->
                pkBattleDetails = battle
                applyPkBattleScores(battle)
                // A blank winner id, or the literal "null" in any letter case, is ignored and
                // leaves pkWinnerRoomId unchanged.
                battle.winnerRoomId.trim().takeIf { it.isNotBlank() && !it.equals("null", true) }?.let {
                    pkWinnerRoomId = it
                }
            }
            pkScoreboard = response?.scoreboard
            // Falls back to the previously stored pkBattleDetails when this response carries no
            // battle.
            applyPkBattleMvps(response?.scoreboard, response?.battle ?: pkBattleDetails)

            // No winner reported: decide from the current scores
            if (pkWinnerRoomId.isBlank()) {
                // Non-numeric scores count as 0. For example, mine "5" and opponent "abc" give 5 >
                // 0, so this room wins, while equal scores give "draw".
                val mine = pkMyScore.toIntOrNull() ?: 0
                val opp = pkOpponentScore.toIntOrNull() ?: 0
                pkWinnerRoomId = when {
                    mine > opp -> roomId
                    opp > mine -> pkGiftRoomId()
                    else -> "draw"
                }
            }
        } else {
            NetworkLogs("RoomPk", "rooms/pk/scoreboard failed: ${data?.message}")
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
