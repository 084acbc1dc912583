package com.torsatro.app.mainScreen

import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.family.FamilyLeaderboardResponse

/**
 * uid, name, bio and logoUrl go through handleNull; familyId, memberCount and maxMembers are
 * copied unchanged (as id, memberCount and memberMax).
 */
fun FamilyLeaderboardResponse.FamilyLeaderboardItem.toPendingFamilyPreview(): PendingFamilyPreview {
        return PendingFamilyPreview(
            id = this.familyId,
            uid = this.uid.handleNull(),
            name = this.name.handleNull(),
            bio = this.bio.handleNull(),
            imageUrl = this.logoUrl.handleNull(),
            memberCount = this.memberCount,
            memberMax = this.maxMembers
        )
    }
