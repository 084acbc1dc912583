/*
 * Describes the serializable shape of a family plan list response: a status, a message, and plans
 * nested under oData whose snake_case keys map to camelCase properties.
 */
package com.torsatro.app.models.family

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All properties are nullable with null defaults, so decoding does not fail when a key is absent.
 */
@Serializable
data class FamilyPlansResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * Callers reach the plans through two nullable levels, oData then list.
     */
    @Serializable
    data class OData(
        val list: List<FamilyPlan>? = null
    )

    /**
     * Limits and price are kept as strings, so numeric use needs parsing that handles null.
     */
    @Serializable
    data class FamilyPlan(
        val id: String? = null,
        val name: String? = null,
        @SerialName("member_limit") val memberLimit: String? = null,
        @SerialName("room_limit") val roomLimit: String? = null,
        @SerialName("admin_limit") val adminLimit: String? = null,
        @SerialName("coin_price") val coinPrice: String? = null,
        @SerialName("medal_image_url") val medalImageUrl: String? = null,
        @SerialName("frame_image_url") val frameImageUrl: String? = null,
        @SerialName("background_image_url") val backgroundImageUrl: String? = null,
        @SerialName("member_limit_image_url") val memberLimitImageUrl: String? = null,
        @SerialName("room_limit_image_url") val roomLimitImageUrl: String? = null,
        @SerialName("admin_limit_image_url") val adminLimitImageUrl: String? = null
    )
}
