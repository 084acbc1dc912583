/*
 * Bundles what a family detail view shows: identity, text, image links, counts kept as strings,
 * owner and request flags, and member and room lists.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips.familyDetailFlow

/**
 * Counts are strings, so arithmetic on them needs parsing first; medalImageUrl and hasPlan have
 * defaults, so callers may leave them out.
 */
internal data class FamilyDetailsDummy(
    val id: String,
    val uid: String,
    val name: String,
    val bio: String,
    val notice: String,
    val imageUrl: String,
    val backgroundImageUrl: String,
    val frameImageUrl: String,
    val memberCount: String,
    val memberMax: String,
    val isOwner: Boolean,
    val canManageRequests: Boolean,
    val pendingRequestsCount: String,
    val members: List<FamilyMemberPreview>,
    val rooms: List<FamilyRoomDummy>,
    val medalImageUrl: String = "",
    val hasPlan: Boolean = false,
)
