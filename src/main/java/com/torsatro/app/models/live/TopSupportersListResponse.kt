/*
 * Describes the JSON body of a paged top-supporters list for a stream, decoded with
 * kotlinx.serialization into a wrapper whose page data holds ranked supporters, each with the
 * gifts they sent.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key absent from the JSON decodes to null instead of
 * failing; oData has no SerialName, so its JSON key is exactly oData.
 */
@Serializable
data class TopSupportersListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * Counts and page numbers arrive as strings and must be parsed before numeric use, such as
     * comparing page with lastPage.
     */
    @Serializable
    data class OData(
        @SerialName("stream_id")
        val streamId: String? = null,
        val total: String? = null,
        val page: String? = null,
        val limit: String? = null,
        @SerialName("last_page")
        val lastPage: String? = null,
        @SerialName("top_supporters")
        val topSupporters: List<TopSupporter>? = null
    )

    /**
     * Rank, giftCount and totalValue are strings too, so sorting by rank as text would put "10"
     * before "2".
     */
    @Serializable
    data class TopSupporter(
        val rank: String? = null,
        @SerialName("user_id")
        val userId: String? = null,
        val name: String? = null,
        @SerialName("referral_code")
        val referralCode: String? = null,
        @SerialName("user_image")
        val userImage: String? = null,
        val gender: String? = null,
        @SerialName("gift_count")
        val giftCount: String? = null,
        @SerialName("total_value")
        val totalValue: String? = null,
        val gifts: List<Gift>? = null
    )

    /**
     * One gift type a supporter sent; SerialName maps the snake_case JSON keys to these camelCase
     * properties.
     */
    @Serializable
    data class Gift(
        @SerialName("gift_id")
        val giftId: String? = null,
        val title: String? = null,
        @SerialName("icon_image")
        val iconImage: String? = null,
        val quantity: String? = null,
        @SerialName("total_value")
        val totalValue: String? = null
    )
}
