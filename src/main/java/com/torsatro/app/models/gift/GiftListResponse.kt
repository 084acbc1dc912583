/*
 * Describes the JSON reply for a gift list: status and message wrap oData, which holds one page of
 * gift items plus paging counters. Every field defaults to null, so keys missing from the JSON
 * decode to null instead of failing.
 */
package com.torsatro.app.models.gift

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GiftListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val list: List<GiftItem>? = null,
        val pagination: Pagination? = null
    )

    /**
     * Counts arrive as strings and must be parsed before doing arithmetic.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        val limit: String? = null,
        val page: String? = null,
        @SerialName("last_page")
        val lastPage: String? = null
    )

    /**
     * SerialName maps snake_case keys to these properties, except thumbnail_url, whose key is its
     * property name.
     */
    @Serializable
    data class GiftItem(
        val id: String? = null,
        val title: String? = null,
        val description: String? = null,
        val price: String? = null,
        val points: String? = null,
        @SerialName("icon_image_url")
        val iconImageUrl: String? = null,
        @SerialName("has_animation")
        val hasAnimation: String? = null,
        @SerialName("limited_edition")
        val limitedEdition: String? = null,
        @SerialName("category_id")
        val categoryId: String? = null,
        val thumbnail_url: String? = null
    )
}
