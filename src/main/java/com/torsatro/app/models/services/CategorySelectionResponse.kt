/*
 * Models the JSON reply to a category selection: status, message and optional data holding the
 * request, steps, category id and subcategories, with snake_case keys mapped through SerialName.
 */
package com.torsatro.app.models.services

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so missing keys still decode; data stays null when absent.
 */
@Serializable
data class CategorySelectionResponse(
    val status: String = "",
    val message: String = "",
    val data: CategorySelectionData? = null
) {
    @Serializable
    data class CategorySelectionData(
        @SerialName("request_id") val requestId: String = "",
        @SerialName("current_step") val currentStep: String = "",
        @SerialName("category_id") val categoryId: String = "",
        val subcategories: List<Subcategory> = emptyList(),
        @SerialName("next_step") val nextStep: String? = null  // ✅ Nullable - "next_step": null
    )

    /**
     * isSelected falls back to false when the key is missing.
     */
    @Serializable
    data class Subcategory(
        val id: String = "",
        val name: String = "",
        // Mappe le champ JSON "icon" vers la propriété "image" au lieu de "icon"
        @SerialName("icon") val image: String = "",
        val description: String = "",
        @SerialName("is_selected") val isSelected: Boolean = false
    )
}
