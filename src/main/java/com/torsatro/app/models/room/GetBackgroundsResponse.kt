package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so missing keys still decode; both lists may hold null entries.
 */
@Serializable
data class GetBackgroundsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        @SerialName("system_backgrounds")
        val systemBackgrounds: List<Background?>? = null,
        @SerialName("uploaded_backgrounds")
        val uploadedBackgrounds: List<Background?>? = null
    )

    /**
     * backgroundImage is the stored value a room keeps; backgroundImageUrl is the full picture URL.
     */
    @Serializable
    data class Background(
        val id: String? = null,
        val name: String? = null,
        @SerialName("arabic_title") val arabicTitle: String? = null,
        @SerialName("background_image") val backgroundImage: String? = null,
        @SerialName("background_image_url") val backgroundImageUrl: String? = null
    )
}
