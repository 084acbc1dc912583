/*
 * Holds one gift's display fields, and every field has a default value.
 */
package com.torsatro.app.common.gift

data class GiftData(
    val giftName: String = "",
    val senderName: String = "",
    val giftImageUrl: String? = null,
    val giftCount: Int = 1,
    val giftIcon: String = "🎁"
)
