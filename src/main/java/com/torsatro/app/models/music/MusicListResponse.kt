/*
 * Holds kotlinx.serialization models for a music list response: an envelope with status, message
 * and an oData payload of music lists, a total and pagination. Every property is nullable with a
 * null default, so a missing key decodes to null. Snake_case JSON keys map to camelCase properties
 * through @SerialName.
 */
package com.torsatro.app.models.music

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MusicListResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: MusicOData? = null
) {
    @Serializable
    data class Music(
        val id: String? = null,
        val name: String? = null,
        @SerialName("music_name") val musicName: String? = null,
        @SerialName("arabic_title") val arabicTitle: String? = null,
        @SerialName("music_file") val musicFile: String? = null,
        @SerialName("sort_order") val sortOrder: String? = null,
        @SerialName("created_by") val createdBy: String? = null,
        @SerialName("updated_by") val updatedBy: String? = null,
        @SerialName("deleted_at") val deletedAt: String? = null,
        @SerialName("created_at") val createdAt: String? = null,
        @SerialName("updated_at") val updatedAt: String? = null,
        @SerialName("is_selected") val isSelected: String? = null,
        @SerialName("is_app") val isApp: String? = null,
        @SerialName("music_file_url") val musicFileUrl: String? = null
    )

    /**
     * Any of the three lists may be null independently of the others.
     */
    @Serializable
    data class MusicOData(
        @SerialName("uploaded_musics") val uploadedMusics: List<Music>? = null,
        @SerialName("system_musics") val systemMusics: List<Music>? = null,
        val musics: List<Music>? = null,
        val total: String? = null,
        val pagination: Pagination? = null
    )

    /**
     * Page counts arrive as strings, for example "current_page":"2", and need converting before
     * arithmetic.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        @SerialName("per_page") val perPage: String? = null,
        @SerialName("current_page") val currentPage: String? = null,
        @SerialName("last_page") val lastPage: String? = null
    )
}
