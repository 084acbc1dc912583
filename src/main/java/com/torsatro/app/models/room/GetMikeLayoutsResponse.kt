/*
 * Describes, for kotlinx.serialization, the shape of a mike-layouts response: a status and message
 * wrapper around a payload holding a list of layouts and pagination details. Every property is
 * nullable and defaults to null, so a key missing from the body decodes to null.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetMikeLayoutsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: MikeLayoutsOData? = null
) {
    @Serializable
    data class MikeLayoutsOData(
        @SerialName("mike_layouts") val mikeLayouts: List<MikeLayout>? = null,
        val pagination: Pagination? = null
    )

    /**
     * Counts, coin amounts, sort order and flag-like fields such as is_selected are all Strings,
     * so callers must parse them before doing numeric or boolean work.
     */
    @Serializable
    data class MikeLayout(
        val id: String? = null,
        val name: String? = null,
        @SerialName("arabic_title") val arabicTitle: String? = null,
        @SerialName("layout_image") val layoutImage: String? = null,
        @SerialName("sort_order") val sortOrder: String? = null,
        @SerialName("created_by") val createdBy: String? = null,
        @SerialName("updated_by") val updatedBy: String? = null,
        @SerialName("deleted_at") val deletedAt: String? = null,
        @SerialName("created_at") val createdAt: String? = null,
        @SerialName("updated_at") val updatedAt: String? = null,
        @SerialName("number_of_seats") val numberOfSeats: String? = null,
        @SerialName("medal_package_id") val medalPackageId: String? = null,
        @SerialName("coins_needed") val coinsNeeded: String? = null,
        @SerialName("show_lock_icon") val showLockIcon: String? = null,
        @SerialName("layout_image_url") val layoutImageUrl: String? = null,
        @SerialName("is_selected") val isSelected: String? = null
    )

    /**
     * The page numbers and totals are Strings too and need parsing before any page arithmetic.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,
        @SerialName("per_page") val perPage: String? = null,
        @SerialName("current_page") val currentPage: String? = null,
        @SerialName("last_page") val lastPage: String? = null
    )
}
