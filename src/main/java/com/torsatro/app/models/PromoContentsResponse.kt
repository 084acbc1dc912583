package com.torsatro.app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Promotions shown in an admin chat; every field defaults to null, and a null Arabic text falls
 * back to the default one.
 */
@Serializable
data class PromoContentsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val promos: List<Promo>? = null
    )

    /**
     * createdAtHuman is the creation time already written for display (e.g. "2 hours ago").
     */
    @Serializable
    data class Promo(
        val id: String? = null,
        val title: String? = null,
        @SerialName("title_ar") val titleAr: String? = null,
        val description: String? = null,
        @SerialName("description_ar") val descriptionAr: String? = null,
        @SerialName("image_url") val imageUrl: String? = null,
        @SerialName("created_at_human") val createdAtHuman: String? = null
    )
}
