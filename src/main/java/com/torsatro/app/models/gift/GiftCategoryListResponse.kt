package com.torsatro.app.models.gift

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes.
 */
@Serializable
data class GiftCategoryListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val list: List<Category>? = null
    )

    @Serializable
    data class Category(
        val id: String? = null,
        val title: String? = null
    )
}
