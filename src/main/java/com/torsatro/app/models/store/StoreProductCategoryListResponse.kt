package com.torsatro.app.models.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Store products with their categories; every field defaults to null, so a bare status/message
 * answer (a purchase) decodes too.
 */
@Serializable
data class StoreProductCategoryListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: ProductOData? = null
) {
    @Serializable
    data class ProductOData(
        val products: List<Product>? = null,
        val categories: List<Category>? = null
    )

    @Serializable
    data class Product(
        val id: String? = null,
        val name: String? = null,
        val price: String? = null
    )

    /**
     * is_selected is "1" for the category the store opens with.
     */
    @Serializable
    data class Category(
        val id: String? = null,
        @SerialName("is_selected") val isSelected: String? = null,
        val name: String? = null
    )
}
