/*
 * Models a gift list reply with paging for kotlinx.serialization; every property is nullable and
 * defaults to null, so keys missing from the JSON decode to null.
 */
package com.torsatro.app.models.gift

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SendReceivedGiftsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null,
) {
    @Serializable
    data class OData(
        val list: List<GiftItem>? = null,
        val pagination: Pagination? = null
    )

    /**
     * Counts, earnings and flags arrive as strings and need parsing before numeric or boolean use.
     */
    @Serializable
    data class GiftItem(
        @SerialName("gift_id") val giftId: String? = null,
        val title: String? = null,
        @SerialName("icon_image_url") val iconImageUrl: String? = null,
        @SerialName("has_animation") val hasAnimation: String? = null,
        @SerialName("limited_edition") val limitedEdition: String? = null,
        @SerialName("gift_count") val giftCount: String? = null,
        @SerialName("total_earnings") val totalEarnings: String? = null,
        val thumbnail_url: String? = null,
    )

    /**
     * Page numbers are strings too, so compare page and lastPage only after parsing.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        val limit: String? = null,
        val page: String? = null,
        @SerialName("last_page") val lastPage: String? = null
    )
}
