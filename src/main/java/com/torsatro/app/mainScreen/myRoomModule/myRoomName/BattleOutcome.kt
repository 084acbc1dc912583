package com.torsatro.app.mainScreen.myRoomModule.myRoomName

/**
 * Final outcome of a battle.
 */
private enum class BattleOutcome { Win, Lose, Draw }
