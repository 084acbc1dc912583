/*
 * Holds one ranked entry, with rank stored as an Int but score kept as a String.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow

data class FamilyRankItem(
    val id: String,
    val rank: Int,
    val name: String,
    val bio: String,
    val score: String,
    val imageUrl: String = ""
)
