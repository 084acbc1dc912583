/*
 * Models a paginated voice-effects list response for kotlinx.serialization, nesting items and page
 * info under the "oData" key; every field defaults to null, so absent keys decode as null.
 */
package com.torsatro.app.models.voiceEffects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoiceEffectsListResponse(
    val status: String? = null,
    val message: String? = null,
    @SerialName("oData") val oData: OData? = null
) {
    @Serializable
    data class OData(
        val list: List<VoiceEffect>? = null,
        val pagination: Pagination? = null
    )

    @Serializable
    data class VoiceEffect(
        val id: String? = null,
        val title: String? = null,
        @SerialName("file_url") val fileUrl: String? = null,
        @SerialName("icon_url") val iconUrl: String? = null
    )

    /**
     * Page counts are typed as strings, so callers must parse them before doing arithmetic.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        @SerialName("per_page") val perPage: String? = null,
        @SerialName("current_page") val currentPage: String? = null,
        @SerialName("last_page") val lastPage: String? = null
    )
}
