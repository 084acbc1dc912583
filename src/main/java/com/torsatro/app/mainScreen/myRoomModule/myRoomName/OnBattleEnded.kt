/*
 * Launches the scoreboard fetch, and the battle-end call for owners only, without awaiting them,
 * then shows the result dialog after a fixed three-second wait.
 */
package com.torsatro.app.mainScreen.myRoomModule.myRoomName

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun MyRoomVm.onBattleEnded(scope: CoroutineScope, roomId: String) {
    if (roomId.isNotBlank()) {
        scope.launch { fetchPkScoreboard(roomId) }
        if (isRoomOwner) {
            scope.launch { endPkBattle(roomId) }
        }
    }
    // The launched jobs may still be running after this wait.
    delay(3_000L)
    // Check both battleHasEnded and battleEndUiVisible before showing result.
    if (battleHasEnded && battleEndUiVisible) {
        showBattleResultDialog = true
    }
}
