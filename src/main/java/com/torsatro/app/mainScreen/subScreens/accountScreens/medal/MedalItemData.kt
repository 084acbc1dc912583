/*
 * Immutable record of one medal's ids, display fields, earned flag and slot index.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.medal

data class MedalItemData(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val expiryAt: String?,
    val isEarned: Boolean,
    val slotIndex: Int,
    val isIndexed: String,
    val user_medal_id: String
)
