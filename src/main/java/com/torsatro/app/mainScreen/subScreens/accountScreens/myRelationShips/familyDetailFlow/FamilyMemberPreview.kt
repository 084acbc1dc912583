/*
 * Pairs a member id with an image URL; visible only within this module.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow

internal data class FamilyMemberPreview(
    val id: String,
    val imageUrl: String
)
