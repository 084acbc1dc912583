/*
 * Models the server's reply to a subcategory selection for kotlinx.serialization. Every field has
 * a default, so JSON that omits a key still decodes, to empty text or null.
 */
package com.torsatro.app.models.services

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response for subcategory selection
 */
@Serializable
data class SubcategorySelectionResponse(
    val status: String = "",
    val message: String = "",
    val data: SubcategorySelectionData? = null
) {
    /**
     * The nested payload maps snake_case JSON keys onto camelCase properties. Only currentStep
     * falls back to empty text; the ids and nextStep stay null when absent.
     */
    @Serializable
    data class SubcategorySelectionData(
        @SerialName("request_id")
        val requestId: String? = null,

        @SerialName("current_step")
        val currentStep: String = "",

        @SerialName("category_id")
        val categoryId: String? = null,

        @SerialName("subcategory_id")
        val subcategoryId: String? = null,

        @SerialName("next_step")
        val nextStep: String? = null
    )
}
