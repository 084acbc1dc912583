/*
 * Lists the stages a family join action moves through: idle, under review, then joined.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow

internal enum class FamilyJoinActionState {
    Idle,
    Reviewing,
    Joined,
}
