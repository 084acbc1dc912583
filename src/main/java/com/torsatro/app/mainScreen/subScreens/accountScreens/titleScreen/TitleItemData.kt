/*
 * Plain value holder for one title entry, with a nullable image URL and expiry and a slot index.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.titleScreen

data class TitleItemData(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val expiryAt: String?,
    val isEarned: Boolean,
    val slotIndex: Int,
    val isIndexed: String,
    val user_title_id: String
)
