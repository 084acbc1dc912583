/*
 * Describes the decoded shape of a paged list of mike skins for kotlinx.serialization: top-level
 * status and message wrap an oData object that holds the skin list and its paging data. Every
 * property is nullable and defaults to null, so a key missing from the payload decodes as null
 * instead of failing, and callers must null-check each level. Snake_case keys are mapped through
 * SerialName, while status, message and oData match their property names as written.
 */
package com.torsatro.app.models.room

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetMikeSkinsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {

    @Serializable
    data class OData(
        @SerialName("mike_skins")
        val mikeSkins: List<MikeSkin>? = null,
        val pagination: Pagination? = null
    )

    /**
     * Every field, including sort order, flags and ids, is held as a String, so numeric sorting
     * needs parsing first; as text, sortOrder "10" sorts before "9".
     */
    @Serializable
    data class MikeSkin(
        val id: String? = null,
        val name: String? = null,

        @SerialName("skin_image")
        val skinImage: String? = null,

        @SerialName("sort_order")
        val sortOrder: String? = null,

        @SerialName("created_by")
        val createdBy: String? = null,

        @SerialName("updated_by")
        val updatedBy: String? = null,

        @SerialName("deleted_at")
        val deletedAt: String? = null,

        @SerialName("created_at")
        val createdAt: String? = null,

        @SerialName("updated_at")
        val updatedAt: String? = null,

        @SerialName("arabic_title")
        val arabicTitle: String? = null,

        @SerialName("skin_2_image")
        val skin2Image: String? = null,

        @SerialName("medal_package_id")
        val medalPackageId: String? = null,

        @SerialName("show_lock_icon")
        val showLockIcon: String? = null,

        @SerialName("is_selected")
        val isSelected: String? = null,

        @SerialName("skin_image_url")
        val skinImageUrl: String? = null,

        @SerialName("skin_2_image_url")
        val skin2ImageUrl: String? = null,

        @SerialName("skin_3_image_url")
        val skin3ImageUrl: String? = null
    )

    /**
     * Paging counters are strings as well, so convert them before comparing currentPage with
     * lastPage.
     */
    @Serializable
    data class Pagination(
        val total: String? = null,

        @SerialName("per_page")
        val perPage: String? = null,

        @SerialName("current_page")
        val currentPage: String? = null,

        @SerialName("last_page")
        val lastPage: String? = null
    )
}
