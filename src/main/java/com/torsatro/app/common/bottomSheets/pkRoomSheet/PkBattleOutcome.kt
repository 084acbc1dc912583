/*
 * Lists the three possible results of a PK battle.
 */
package com.torsatro.app.common.bottomSheets.pkRoomSheet

internal enum class PkBattleOutcome { Win, Lose, Draw }
