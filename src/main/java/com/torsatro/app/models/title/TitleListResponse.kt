/*
 * Models a title-list JSON reply for kotlinx.serialization: status, message and a nested OData
 * with three title lists. Every property is nullable with a null default, so missing keys decode
 * as null.
 */
package com.torsatro.app.models.title

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TitleListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {

    /**
     * The SerialName strings, not the property names, must match the payload keys exactly;
     * changing one breaks decoding of that list.
     */
    @Serializable
    data class OData(
        @SerialName("title_indicies") val titleIndicies: List<TitleIndex>? = null,
        @SerialName("all_titles") val allTitles: List<AllTitle>? = null,
        @SerialName("my_titles") val myTitles: List<MyTitle>? = null
    )

    /**
     * TitleIndex holds MyTitle's six fields plus index; dates, flags and counts stay raw strings
     * for callers to parse.
     */
    @Serializable
    data class TitleIndex(
        @SerialName("user_title_id") val userTitleId: String? = null,
        val id: String? = null,
        val name: String? = null,
        @SerialName("image_url") val imageUrl: String? = null,
        @SerialName("expiry_at") val expiryAt: String? = null,
        @SerialName("is_indexed") val isIndexed: String? = null,
        val index: String? = null
    )

    @Serializable
    data class AllTitle(
        val id: String? = null,
        val name: String? = null,
        @SerialName("image_url") val imageUrl: String? = null,
        @SerialName("no_of_days") val noOfDays: String? = null
    )

    @Serializable
    data class MyTitle(
        @SerialName("user_title_id") val userTitleId: String? = null,
        val id: String? = null,
        val name: String? = null,
        @SerialName("image_url") val imageUrl: String? = null,
        @SerialName("expiry_at") val expiryAt: String? = null,
        @SerialName("is_indexed") val isIndexed: String? = null
    )
}
