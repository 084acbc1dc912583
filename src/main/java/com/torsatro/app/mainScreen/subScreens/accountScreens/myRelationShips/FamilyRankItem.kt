/*
 * Display data for one ranked entry, with the score kept as text.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

data class FamilyRankItem(
    val id: String,
    val rank: Int,
    val name: String,
    val bio: String,
    val score: String,
    val imageUrl: String = "",
)
