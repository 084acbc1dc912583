/*
 * Models the JSON response for a paginated list of related users, decoded with
 * kotlinx.serialization. The nested types describe the "oData" payload, its page metadata and each
 * user entry. Every field is nullable and defaults to null, so a missing key decodes to null
 * instead of failing.
 */
package com.torsatro.app.models.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RelationshipsListResponse(
    val status:  String? = null,
    val message: String? = null,
    @SerialName("oData") val oData: OData? = null,
) {
    /**
     * A missing list decodes to null rather than an empty list, so callers must handle both.
     */
    @Serializable
    data class OData(
        val list:       List<RelationshipUser>? = null,
        val pagination: Pagination?             = null,
    )

    /**
     * The page counters arrive as strings, so parse them before comparing currentPage with
     * lastPage.
     */
    @Serializable
    data class Pagination(
        val total:                    String? = null,
        @SerialName("per_page") val perPage:     String? = null,
        @SerialName("current_page") val currentPage: String? = null,
        @SerialName("last_page") val lastPage:    String? = null,
    )

    /**
     * Flags and points are kept as raw strings, including isCloseFriend.
     */
    @Serializable
    data class RelationshipUser(
        @SerialName("user_id")           val userId:       String? = null,
        val name:                        String? = null,
        val username:                    String? = null,
        @SerialName("user_image")        val userImage:    String? = null,
        val gender:                      String? = null,
        @SerialName("referral_code")     val referralCode: String? = null,
        @SerialName("relationship_points") val relationshipPoints: String? = null,
        @SerialName("is_close_friend")   val isCloseFriend: String? = null,
        @SerialName("level_name")        val levelName:    String? = null,
        @SerialName("level_icon")        val levelIcon:    String? = null,
    )
}
