package com.torsatro.app.models.store

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes.
 */
@Serializable
data class StoreProductCategoryListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: ProductOData? = null
) {
    @Serializable
    class ProductOData

    @Serializable
    class Product
}
