package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow

/**
 * File-private, so only code in this file can build or read it.
 */
private data class FamilyMemberPreview(
    val id: String,
    val imageUrl: String
)
