/*
 * Lists the two battle sides, Red and Blue, as a closed set of values.
 */
package com.torsatro.app.models.room

enum class BattleTeam {
    Red,
    Blue
}
