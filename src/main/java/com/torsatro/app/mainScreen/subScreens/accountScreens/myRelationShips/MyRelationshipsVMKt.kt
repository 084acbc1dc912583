/*
 * Maps a leaderboard item onto FamilyRankItem and fills in defaults for missing fields.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.family.FamilyLeaderboardResponse

fun FamilyLeaderboardResponse.FamilyLeaderboardItem.toRankItem(): FamilyRankItem {
    // A rank that cannot be parsed as an integer, such as "N/A", becomes 0.
    return FamilyRankItem(
        this.familyId,
        this.rank.toIntOrNull() ?: 0,
        this.name.handleNull(),
        this.bio.handleNull(),
        this.totalPoints,
        this.logoUrl.handleNull()
    )
}
