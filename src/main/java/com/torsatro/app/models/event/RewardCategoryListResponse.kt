/*
 * Decodes a status, a message and an optional list of store categories read from the o_data key.
 */
package com.torsatro.app.models.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardCategoryListResponse(
    val status: String? = null,
    val message: String? = null,
    @SerialName("o_data") val oData: List<StoreCategory>? = null
) {
    /**
     * Each category field is a nullable String defaulting to null, sort_order included.
     */
    @Serializable
    data class StoreCategory(
        val id: String? = null,
        val name: String? = null,
        @SerialName("name_ar") val nameAr: String? = null,
        val slug: String? = null,
        @SerialName("sort_order") val sortOrder: String? = null
    )
}
