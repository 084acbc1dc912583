/*
 * Describes a room with its thumbnail, list of avatar URLs and active count; callers may omit
 * ownerId.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow

internal data class FamilyRoomDummy(
    val id: String,
    val name: String,
    val thumbnailUrl: String,
    val memberAvatars: List<String>,
    val activeCount: Int,
    val ownerId: String = ""
)
